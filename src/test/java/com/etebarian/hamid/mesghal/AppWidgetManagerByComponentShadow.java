package com.etebarian.hamid.mesghal;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Test side of the home screen: Robolectric's AppWidgetManager ignores updateAppWidget by
 * ComponentName, the only form the widget uses, so this applies the views to every widget of
 * that provider, as a launcher does.
 */
@Implements(AppWidgetManager.class)
public class AppWidgetManagerByComponentShadow extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
