/*
 * Drives MainActivity through Robolectric, with AppHost resetting its static fields. Because the
 * download is never run here, it checks only what the user sees before prices arrive: the shaped
 * title, the four pager titles and list headers, the first-launch help and versions dialogs, the
 * menu's dialogs and store link, and Back. Dialogs are reached through MainActivity's static
 * fields and through ShadowDialog's latest dialog. Checks therefore depend on which dialog was
 * shown last.
 */
package com.etebarian.hamid.mesghal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen, first launch, menu and Back, as MainActivity and its fragments run them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * No finishTasks here, so the queued download never runs in these tests.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(MainActivity a, int id) {
        return Farsi.Convert(a.getString(id));
    }

    /**
     * Reads from whichever dialog was shown last, so call it right after opening the dialog in
     * question.
     */
    private String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTitlePagesAndHeaders() {
        MainActivity a = start();
        TextView title = (TextView) a.getSupportActionBar().getCustomView().findViewById(R.id.action_title);
        assertEquals(text(a, R.string.app_name), title.getText().toString());

        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        // The strip's child 1 is the current page's title, between the previous and next titles.
        // Idling the main looper lets the strip update after each setCurrentItem.
        ViewGroup strip = (ViewGroup) pager.getChildAt(0);
        int[] titles = {R.string.title_section1, R.string.title_section2, R.string.title_section3,
                R.string.title_section4};
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(text(a, titles[i]), ((TextView) strip.getChildAt(1)).getText().toString());
        }
        // Pages 0 and 2 have buy and sell columns; pages 1 and 3 have a single price column.
        String kharid = text(a, R.string.kharid), forosh = text(a, R.string.forosh), price = text(a, R.string.price);
        assertEquals(kharid + " | " + forosh + " | " + text(a, R.string.arz), AppHost.cells(AppHost.page(a, 0).getChildAt(0)));
        assertEquals(price + " | " + text(a, R.string.arz), AppHost.cells(AppHost.page(a, 1).getChildAt(0)));
        assertEquals(kharid + " | " + forosh + " | " + text(a, R.string.tarh), AppHost.cells(AppHost.page(a, 2).getChildAt(0)));
        assertEquals(price + " | " + text(a, R.string.tarh), AppHost.cells(AppHost.page(a, 3).getChildAt(0)));
    }

    @Test
    public void firstLaunchShowsHelpOverVersionsOnce() {
        MainActivity a = start();
        // On first launch the help dialog opens last, over the versions dialog, and the firstTime
        // preference is stored as false.
        assertSame(MainActivity.dlg, ShadowDialog.getLatestDialog());
        assertTrue(MainActivity.dlg.isShowing() && MainActivity.dlg_ver.isShowing());
        assertEquals(text(a, R.string.screeninfo), dialogText(R.id.tv_screenshot));
        assertEquals(text(a, R.string.versions),
                ((TextView) MainActivity.dlg_ver.findViewById(R.id.tv_versions)).getText().toString());
        assertFalse(a.getSharedPreferences("MyPref", 0).getBoolean("firstTime", true));
        // The progress dialog stays hidden while the first-launch dialogs are up.
        assertFalse(MainActivity.dialog.isShowing());

        // cancelling the versions dialog while the pages are still being fetched shows the progress
        MainActivity.gettingData = true;
        MainActivity.dlg_ver.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainActivity.firsttime);
        assertTrue(MainActivity.dialog.isShowing());

        // The second start finds the stored preference, so it shows no new dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void menuItemsOpenTheirDialogs() {
        MainActivity a = start();
        // Versions and help reuse the dialogs kept in MainActivity's static fields.
        shadowOf(a).clickMenuItem(R.id.action_versions);
        assertSame(MainActivity.dlg_ver, ShadowDialog.getLatestDialog());
        shadowOf(a).clickMenuItem(R.id.action_help);
        assertSame(MainActivity.dlg, ShadowDialog.getLatestDialog());

        shadowOf(a).clickMenuItem(R.id.action_about);
        assertEquals(text(a, R.string.noskhe), dialogText(R.id.tv_noskhe));
        assertEquals(text(a, R.string.hamid), dialogText(R.id.tv_hamid));
        assertEquals(text(a, R.string.tarah), dialogText(R.id.tv_tarah));
        assertEquals(text(a, R.string.email), dialogText(R.id.tv_email));
        assertEquals(text(a, R.string.address_dotees), dialogText(R.id.tv_dotess_address));

        shadowOf(a).clickMenuItem(R.id.action_oursoftwares);
        Dialog ours = ShadowDialog.getLatestDialog();
        assertEquals(text(a, R.string.oursoftware), dialogText(R.id.tv_dlg_oursoftwary));
        ours.findViewById(R.id.bt_dlg_oursoftwary).performClick();
        // Activity checking is still off, so the store intent is recorded as started even though
        // no app resolves it.
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("bazaar://details?id=com.example.dambel", store.getDataString());

        // no app takes the bazaar link: the web page opens instead
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.cafebazaar.ir/app/com.example.dambel"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an intent that no app resolves fails. Only the web
        // intent registered above can start, so the button falls back to it.
        shadowOf(a.getApplication()).checkActivities(true);
        ours.findViewById(R.id.bt_dlg_oursoftwary).performClick();
        assertEquals(web.getData(), shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    public void backSendsTheTaskAway() {
        MainActivity a = start();
        // Back finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
