/*
 * Runs a home-screen app widget that shows four rows of stored prices under one of three tabs and
 * refreshes those prices from the network. The static state_view holds the selected tab and is
 * read by the provider, the update service and the background task alike. Each of them builds a
 * RemoteViews, colours the tab buttons with setTextViewColor, fills the rows from the database
 * with UpdateDisplayOffline, wires clicks with setIntents and pushes the result to every instance.
 * Tab buttons broadcast back to onReceive, which switches tabs using stored data only, while
 * onUpdate and the refresh button start WidgetTask downloads that store new prices and then
 * redraw.
 */
package com.etebarian.hamid.mesghal;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * One provider serves every placed instance, because all pushes target its ComponentName rather
 * than single widget ids.
 */
public class WidgetProvider extends AppWidgetProvider {


    public static String WIDGET_BUTTON ="com.etebarian.hamid.mesghal.WidgetProvider";
    /**
     * Action strings for the click broadcasts; onReceive compares them with equals, so they must
     * differ from each other and from the system widget actions that fall through to super.
     */
    public static String ACTION_ARZ="ARZ";
    public static String ACTION_SEKKE="SEKKE";
    public static String ACTION_TALA="TALA";
    public static String ACTION_REFRESH="REFRESH";
    /**
     * Set on the activity intent that opens MainActivity from the row area.
     */
    public static String ACTION_STARTAPP="STARTAPP";
    public static String ACTION_GETDATA="GETDATA";


    public Context _c;
    /**
     * Tab codes compared against state_view; a value outside 0..2 matches no branch, so colours
     * and row texts stay as the layout defines them.
     */
    public static int VIEW_ARZ = 0;
    public static int VIEW_SEKKE = 1;
    public static int VIEW_TALA = 2;

    /**
     * Selected tab, shared statically by the provider, service and task; it starts at VIEW_ARZ
     * whenever the class is loaded and is kept only in memory.
     */
    public static int state_view = VIEW_ARZ;


    /**
     * Runs when the first instance is placed: draws the current tab from stored data and installs
     * the click handlers; no download starts here.
     */
    @Override
    public void onEnabled(Context context) {

        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        if (state_view == VIEW_ARZ) {
            state_view = VIEW_ARZ;
            setTextViewColor(state_view, context, views);
            UpdateDisplayOffline(state_view, context, views);
        } else if (state_view == VIEW_SEKKE) {
            state_view = VIEW_SEKKE;
            setTextViewColor(state_view, context, views);
            UpdateDisplayOffline(state_view, context, views);

        } else if (state_view == VIEW_TALA) {
            state_view = VIEW_TALA;
            setTextViewColor(state_view, context, views);
            UpdateDisplayOffline(state_view, context, views);

        }
        // setIntents pushes the view itself, so the rows filled above reach the widget again
        // together with the click handlers.
        setIntents(context, views);
        super.onEnabled(context);
    }

    /**
     * Redraws from stored data at once, then hands the ids of all instances of this provider, not
     * only the appWidgetIds passed in, to MyUpdateService, which starts the downloads.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

        if (state_view == VIEW_ARZ) {
            state_view = VIEW_ARZ;
            setTextViewColor(state_view, context, views);
            UpdateDisplayOffline(state_view, context, views);
        } else if (state_view == VIEW_SEKKE) {
            state_view = VIEW_SEKKE;
            setTextViewColor(state_view, context, views);
            UpdateDisplayOffline(state_view, context, views);

        } else if (state_view == VIEW_TALA) {
            state_view = VIEW_TALA;
            setTextViewColor(state_view, context, views);
            UpdateDisplayOffline(state_view, context, views);

        }
        setIntents(context, views);
        // buildRemoteView reads the ids from this extra and falls back to a bare layout when it is
        // absent.
        Intent i = new Intent(context.getApplicationContext(), MyUpdateService.class);
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        context.startService(i);


        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Handles the four click actions itself; every other action goes to the base class, which
     * dispatches the system widget broadcasts to onUpdate, onEnabled and the rest.
     */
    @Override
    public void onReceive(Context context, Intent intent) {


        // Handlers are attached before any branch, so after every broadcast, system ones included,
        // the buttons are live.
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        setIntents(context, views);

        // Switching tabs only redraws from the database, so a tab shows whatever the last
        // successful fetch stored.
        if (intent.getAction().equals(ACTION_ARZ)) {

            state_view = VIEW_ARZ;
            setTextViewColor(state_view, context, views);
            UpdateDisplayOffline(state_view, context, views);

        } else if (intent.getAction().equals(ACTION_SEKKE)) {
            state_view = VIEW_SEKKE;
            setTextViewColor(state_view, context, views);
            UpdateDisplayOffline(state_view, context, views);

        } else if (intent.getAction().equals(ACTION_TALA)) {
            state_view = VIEW_TALA;
            setTextViewColor(state_view, context, views);
            UpdateDisplayOffline(state_view, context, views);

        } else if (intent.getAction().equals(ACTION_REFRESH)) {
            // Refresh downloads with toasts on; the redraw follows in onPostExecute on the main
            // thread.
            new WidgetTask(context,true).execute();

        }else {
            super.onReceive(context, intent);
        }


    }


    /**
     * Attaches click handlers to the tab, refresh and extra buttons and the row area, then pushes
     * the view to all instances. All broadcast intents share request code 0 and flag 0, yet get
     * separate PendingIntents because their actions differ and the action counts in intent
     * matching.
     */
    public static void setIntents(Context context, RemoteViews views) {

        try {
            Intent intent_arz = new Intent(context, WidgetProvider.class);
            intent_arz.setAction(ACTION_ARZ);
            PendingIntent pendingIntent_arz = PendingIntent.getBroadcast(context, 0, intent_arz, 0);
            views.setOnClickPendingIntent(R.id.widget_bt_arz, pendingIntent_arz);

            Intent intent_sekke = new Intent(context, WidgetProvider.class);
            intent_sekke.setAction(ACTION_SEKKE);
            PendingIntent pendingIntent_sekke = PendingIntent.getBroadcast(context, 0, intent_sekke, 0);
            views.setOnClickPendingIntent(R.id.widget_bt_sekke, pendingIntent_sekke);

            Intent intent_tala = new Intent(context, WidgetProvider.class);
            intent_tala.setAction(ACTION_TALA);
            PendingIntent pendingIntent_tala = PendingIntent.getBroadcast(context, 0, intent_tala, 0);
            views.setOnClickPendingIntent(R.id.widget_bt_tala, pendingIntent_tala);

            Intent intent_refresh = new Intent(context, WidgetProvider.class);
            intent_refresh.setAction(ACTION_REFRESH);
            PendingIntent pendingIntent_refresh = PendingIntent.getBroadcast(context, 0, intent_refresh, 0);
            views.setOnClickPendingIntent(R.id.widget_bt_refresh, pendingIntent_refresh);


            // Tapping the rows opens MainActivity instead of broadcasting.
            Intent intent_sa = new Intent(context, MainActivity.class);
            intent_sa.setAction(ACTION_STARTAPP);
            PendingIntent pendingIntent_sa = PendingIntent.getActivity(context, 0, intent_sa, 0);
            views.setOnClickPendingIntent(R.id.widget_ll_allofrows, pendingIntent_sa);


            // The app-scheme URI is tried first; a null from resolveActivity means no installed
            // app handles it, and the thrown exception routes to the http fallback in the catch.
            Intent intent_dambel;
            try {
                intent_dambel = new Intent(Intent.ACTION_VIEW, Uri.parse("bazaar://details?id=com.example.dambel"));
                if (intent_dambel.resolveActivity(context.getPackageManager()) == null) throw new ActivityNotFoundException();
            } catch (ActivityNotFoundException e) {
                intent_dambel = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.cafebazaar.ir/app/com.example.dambel"));
            }
            PendingIntent pendingIntent_dambel = PendingIntent.getActivity(context, 0, intent_dambel, 0);
            views.setOnClickPendingIntent(R.id.widget_bt_dambel, pendingIntent_dambel);


            // Finally update the Ui with new intents
            ComponentName widget = new ComponentName(context, WidgetProvider.class);
            // Pushing by ComponentName applies the same view to every instance at once.
            AppWidgetManager.getInstance(context).updateAppWidget(widget, views);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Marks the selected tab by giving its button black text and the other two transparentblack;
     * it changes only the RemoteViews and pushes nothing, so callers push afterwards. Example:
     * VIEW_SEKKE gives sekke black, arz and tala faded.
     */
    public static void setTextViewColor(int state, Context c, RemoteViews views) {
        try {
            if (state == VIEW_ARZ) {
                views.setTextColor(R.id.widget_bt_arz, c.getResources().getColor(R.color.black));
                views.setTextColor(R.id.widget_bt_sekke, c.getResources().getColor(R.color.transparentblack));
                views.setTextColor(R.id.widget_bt_tala, c.getResources().getColor(R.color.transparentblack));

            } else if (state == VIEW_SEKKE) {
                views.setTextColor(R.id.widget_bt_arz, c.getResources().getColor(R.color.transparentblack));
                views.setTextColor(R.id.widget_bt_sekke, c.getResources().getColor(R.color.black));
                views.setTextColor(R.id.widget_bt_tala, c.getResources().getColor(R.color.transparentblack));

            } else if (state == VIEW_TALA) {
                views.setTextColor(R.id.widget_bt_arz, c.getResources().getColor(R.color.transparentblack));
                views.setTextColor(R.id.widget_bt_sekke, c.getResources().getColor(R.color.transparentblack));
                views.setTextColor(R.id.widget_bt_tala, c.getResources().getColor(R.color.black));

            }
        } catch (NullPointerException e) {

        }
    }

    // Fills the widget's four rows with fixed entries of the stored lists
    public static void UpdateDisplayOffline(int state, Context c, RemoteViews views) {

        // A NullPointerException anywhere in here, or a stored list shorter than the positions
        // below, ends the method silently, without pushing the view.
        try {
            // A new handler is opened on each call, and the rows come straight from what is
            // stored.
            DatabaseHandler db1 = new DatabaseHandler(c);

            Tools t = new Tools(c);

            if (state == VIEW_ARZ) {


                // Positions 0, 1, 3 and 15 fill the four widget rows, so this tab needs at least
                // 16 entries to be pushed; an empty list returns before any text is set.
                List<ArzBazar> la = t.getSepratedArzBazar(db1.getAllArzBazar());
                if (la.size() == 0) {
                    return;
                }


                ArzBazar ab = la.get(0);
                views.setTextViewText(R.id.widget_tv_a0_arz, Farsi.Convert(ab.getArz()));
                views.setTextViewText(R.id.widget_tv_a0_forosh, Farsi.Convert(ab.getForosh()));
                views.setTextViewText(R.id.widget_tv_a0_kharid, Farsi.Convert(ab.getKharid()));

                ArzBazar ab1 = la.get(1);
                views.setTextViewText(R.id.widget_tv_a1_arz, Farsi.Convert(ab1.getArz()));
                views.setTextViewText(R.id.widget_tv_a1_forosh, Farsi.Convert(ab1.getForosh()));
                views.setTextViewText(R.id.widget_tv_a1_kharid, Farsi.Convert(ab1.getKharid()));

                ArzBazar ab2 = la.get(3);
                views.setTextViewText(R.id.widget_tv_a2_arz, Farsi.Convert(ab2.getArz()));
                views.setTextViewText(R.id.widget_tv_a2_forosh, Farsi.Convert(ab2.getForosh()));
                views.setTextViewText(R.id.widget_tv_a2_kharid, Farsi.Convert(ab2.getKharid()));


                ArzBazar ab3 = la.get(15);
                views.setTextViewText(R.id.widget_tv_a3_arz, Farsi.Convert(ab3.getArz()));
                views.setTextViewText(R.id.widget_tv_a3_forosh, Farsi.Convert(ab3.getForosh()));
                views.setTextViewText(R.id.widget_tv_a3_kharid, Farsi.Convert(ab3.getKharid()));


            } else if (state == VIEW_SEKKE) {

                // The coin tab reads positions 0, 1, 2 and 5, so it needs at least 6 entries; it
                // writes into the same text views as the currency tab.
                List<Sekke> la = t.getSepratedSekke(db1.getAllSekke());
                if (la.size() == 0) {
                    return;
                }

                Sekke ab = la.get(0);
                views.setTextViewText(R.id.widget_tv_a0_arz, Farsi.Convert(ab.getArz()));
                views.setTextViewText(R.id.widget_tv_a0_forosh, Farsi.Convert(ab.getForosh()));
                views.setTextViewText(R.id.widget_tv_a0_kharid, Farsi.Convert(ab.getKharid()));

                Sekke ab1 = la.get(1);
                views.setTextViewText(R.id.widget_tv_a1_arz, Farsi.Convert(ab1.getArz()));
                views.setTextViewText(R.id.widget_tv_a1_forosh, Farsi.Convert(ab1.getForosh()));
                views.setTextViewText(R.id.widget_tv_a1_kharid, Farsi.Convert(ab1.getKharid()));

                Sekke ab2 = la.get(2);
                views.setTextViewText(R.id.widget_tv_a2_arz, Farsi.Convert(ab2.getArz()));
                views.setTextViewText(R.id.widget_tv_a2_forosh, Farsi.Convert(ab2.getForosh()));
                views.setTextViewText(R.id.widget_tv_a2_kharid, Farsi.Convert(ab2.getKharid()));

                Sekke ab3 = la.get(5);
                views.setTextViewText(R.id.widget_tv_a3_arz, Farsi.Convert(ab3.getArz()));
                views.setTextViewText(R.id.widget_tv_a3_forosh, Farsi.Convert(ab3.getForosh()));
                views.setTextViewText(R.id.widget_tv_a3_kharid, Farsi.Convert(ab3.getKharid()));


            } else if (state == VIEW_TALA) {


                // The gold tab reads positions 7, 8, 10 and 16 and so needs 17 entries; its kharid
                // column always shows a dash.
                List<Tala> la = t.getSepratedTala(db1.getAllTala());

                if (la.size() == 0) {
                    return;
                }
                Tala ab = la.get(7);
                views.setTextViewText(R.id.widget_tv_a0_arz, Farsi.Convert(ab.getArz()));
                views.setTextViewText(R.id.widget_tv_a0_forosh, Farsi.Convert(ab.getForosh()));
                views.setTextViewText(R.id.widget_tv_a0_kharid, "-");

                Tala ab1 = la.get(8);
                views.setTextViewText(R.id.widget_tv_a1_arz, Farsi.Convert(ab1.getArz()));
                views.setTextViewText(R.id.widget_tv_a1_forosh, Farsi.Convert(ab1.getForosh()));
                views.setTextViewText(R.id.widget_tv_a1_kharid, "-");

                Tala ab2 = la.get(10);
                views.setTextViewText(R.id.widget_tv_a2_arz, Farsi.Convert(ab2.getArz()));
                views.setTextViewText(R.id.widget_tv_a2_forosh, Farsi.Convert(ab2.getForosh()));
                views.setTextViewText(R.id.widget_tv_a2_kharid, "-");

                Tala ab3 = la.get(16);
                views.setTextViewText(R.id.widget_tv_a3_arz, Farsi.Convert(ab3.getArz()));
                views.setTextViewText(R.id.widget_tv_a3_forosh, Farsi.Convert(ab3.getForosh()));
                views.setTextViewText(R.id.widget_tv_a3_kharid, "-");
            }

            // Finally update the widget with the new texts
            ComponentName widget = new ComponentName(c, WidgetProvider.class);
            // Reached when the chosen list had enough entries, or when state matched no branch, in
            // which case the view goes out with the layout texts.
            AppWidgetManager.getInstance(c).updateAppWidget(widget, views);

        } catch (NullPointerException | IndexOutOfBoundsException e) {

        }
    }


    /**
     * Short-lived started service launched by onUpdate: onStart builds the view through
     * buildRemoteView, which also starts the downloads, redraws the current tab and stops itself.
     * onBind returns null, so it cannot be bound.
     */
    public static class MyUpdateService extends Service {


        @Override
        public void onCreate() {
            super.onCreate();

        }
        /**
         * Stored by onStart before buildRemoteView runs, since that method reads the widget ids
         * from it.
         */
        private Intent serviceIntent;
        /**
         * Runs on the main thread; everything here is quick, because the network work is left to
         * the WidgetTask instances.
         */
        @Override
        public void onStart(Intent intent, int startId) {
            serviceIntent=intent;
            RemoteViews views = buildRemoteView(getApplicationContext());


            // Same redraw as in the provider, applied to the view returned for the last id.
            if (WidgetProvider.state_view == WidgetProvider.VIEW_ARZ) {
                WidgetProvider.state_view = WidgetProvider.VIEW_ARZ;
                WidgetProvider.setTextViewColor(WidgetProvider.state_view, getApplicationContext(), views);
                UpdateDisplayOffline(WidgetProvider.state_view, getApplicationContext(), views);


            } else if (WidgetProvider.state_view == WidgetProvider.VIEW_SEKKE) {
                WidgetProvider.state_view = WidgetProvider.VIEW_SEKKE;
                WidgetProvider.setTextViewColor(WidgetProvider.state_view, getApplicationContext(), views);
                UpdateDisplayOffline(WidgetProvider.state_view, getApplicationContext(), views);

            } else if (WidgetProvider.state_view == WidgetProvider.VIEW_TALA) {
                WidgetProvider.state_view = WidgetProvider.VIEW_TALA;
                WidgetProvider.setTextViewColor(WidgetProvider.state_view, getApplicationContext(), views);
                UpdateDisplayOffline(WidgetProvider.state_view, getApplicationContext(), views);

            }


            setIntents(getApplicationContext(), views);
            ComponentName widget = new ComponentName(getApplicationContext(), WidgetProvider.class);
            AppWidgetManager.getInstance(getApplicationContext()).updateAppWidget(widget, views);
            // Stopping the service does not stop the WidgetTask started in buildRemoteView; its
            // onPostExecute still redraws when the download ends.
            stopSelf();


        }
        /**
         * Builds a layout with click handlers for each id and pushes it; only the view from the
         * last pass is returned. Example: ids {4, 9} give two views, two pushes and two downloads,
         * and the view for 9 comes back. With an empty array the loop never runs and null is
         * returned; a missing intent or extra lands in the catch and yields a bare layout.
         */
        public RemoteViews buildRemoteView(Context context) {
            RemoteViews view=null;


            try {
                int[] allWidgetIds = serviceIntent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);

                for ( int i = 0; i < allWidgetIds.length; ++i ) {

                    int appWidgetId = allWidgetIds[i];

                    view = new RemoteViews(context.getPackageName(),
                            R.layout.widget);

                    Intent intent_arz = new Intent(context, WidgetProvider.class);
                    intent_arz.setAction(ACTION_ARZ);
                    intent_arz.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    PendingIntent pendingIntent_arz = PendingIntent.getBroadcast(context, 0, intent_arz, 0);
                    view.setOnClickPendingIntent(R.id.widget_bt_arz, pendingIntent_arz);

                    Intent intent_sekke = new Intent(context, WidgetProvider.class);
                    intent_sekke.setAction(ACTION_SEKKE);
                    intent_sekke.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    PendingIntent pendingIntent_sekke = PendingIntent.getBroadcast(context, 0, intent_sekke, 0);
                    view.setOnClickPendingIntent(R.id.widget_bt_sekke, pendingIntent_sekke);

                    Intent intent_tala = new Intent(context, WidgetProvider.class);
                    intent_tala.setAction(ACTION_TALA);
                    intent_tala.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    PendingIntent pendingIntent_tala = PendingIntent.getBroadcast(context, 0, intent_tala, 0);
                    view.setOnClickPendingIntent(R.id.widget_bt_tala, pendingIntent_tala);

                    Intent intent_refresh = new Intent(context, WidgetProvider.class);
                    intent_refresh.setAction(ACTION_REFRESH);
                    intent_refresh.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    PendingIntent pendingIntent_refresh = PendingIntent.getBroadcast(context, 0, intent_refresh, 0);
                    view.setOnClickPendingIntent(R.id.widget_bt_refresh, pendingIntent_refresh);


                    Intent intent_sa = new Intent(context,MainActivity.class );
                    intent_sa.setAction(ACTION_STARTAPP);
                    intent_sa.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    PendingIntent pendingIntent_sa = PendingIntent.getActivity(context, 0, intent_sa, 0);
                    view.setOnClickPendingIntent(R.id.widget_ll_allofrows, pendingIntent_sa);


                    Intent intent_dambel;
                    try {
                        intent_dambel = new Intent(Intent.ACTION_VIEW, Uri.parse("bazaar://details?id=com.example.dambel"));
                        if (intent_dambel.resolveActivity(context.getPackageManager()) == null) throw new ActivityNotFoundException();
                    } catch (ActivityNotFoundException e) {
                        intent_dambel = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.cafebazaar.ir/app/com.example.dambel"));
                    }
                    PendingIntent pendingIntent_dambel = PendingIntent.getActivity(context, 0, intent_dambel, 0);
                    view.setOnClickPendingIntent(R.id.widget_bt_dambel, pendingIntent_dambel);


                    // Started inside the loop, so each widget id triggers its own download, all
                    // without toasts.
                    new WidgetTask(context,false).execute();


                    // Finally update the Ui with new intents
                    ComponentName widget = new ComponentName(context, WidgetProvider.class);
                    AppWidgetManager.getInstance(context).updateAppWidget(widget, view);

                }
            } catch (NullPointerException e) {
                view = new RemoteViews(context.getPackageName(),

                        R.layout.widget);
            }
            return view;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
        }
    }


    /**
     * Downloads prices off the main thread and stores them through Tools, then redraws the current
     * tab and, when showToast is set, reports the outcome. The result string is success, offline
     * or error.
     */
    public static class WidgetTask extends AsyncTask<Void, Void, String> {


        private Context context;

        /**
         * Refresh clicks pass true for b and service starts pass false.
         */
        public WidgetTask(Context c ,boolean b) {
            context=c;
            showToast=b;

        }


        /**
         * Field initializers run before the constructor body, so the false here is always replaced
         * by the argument.
         */
        boolean showToast=false;
        /**
         * onPostExecute reads this field rather than its result parameter; both hold the same
         * value when doInBackground returns normally.
         */
        String title = "";
        Boolean checkIntenet;
        /**
         * Assigned in doInBackground and read again in onPostExecute for the stored row count.
         */
        DatabaseHandler db;
        @Override
        protected void onPreExecute() {
            // Shown on the main thread before the background work begins.
            if(showToast){
            Toast.makeText(context, Farsi.Convert(context.getResources().getString(R.string.DownloadingPrice)), Toast.LENGTH_LONG).show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            try{
                Tools t = new Tools(context);
                // When offline, nothing is fetched and the stored data stays as it was.
                checkIntenet = t.isOnline();
                db =new DatabaseHandler(context);
                if (checkIntenet) {

                    // Each connect waits up to 10000 ms; a timeout raises IOException and the
                    // result becomes error.
                    Document doc = Jsoup.connect("http://mesghaal.com/").timeout(10000).get();
                    Log.d("Internet","Widgetmesghal"+"After");
                    // The Tools calls run in this order; if one throws, the rest and the second
                    // page are skipped.
                    t.isFroshLargeKharid(doc);
                    t.arzBazar(doc);
                    t.arzMarja();
                    t.sekke();
                    t.tala();
                    t.date();

                    // The second page is fetched only after the first one was parsed without an
                    // exception, and it feeds onc.
                    Document doc_on3 = Jsoup.connect("http://on3.ir/showservice.php?get=coin&&items=item5,item6,&options=&base_color=ebebeb&border_color=000000&text_color=000000&&width=500").timeout(10000).get();
                    Log.d("Internet","Widgeton3" + "After");
                    t.onc(doc_on3);
                    // success is set only after both pages were fetched and parsed.
                    title = "success";
                } else {

                    title = "offline";

                }
            }catch (IOException | IndexOutOfBoundsException e){
                e.printStackTrace();
                // IOException and a page with fewer rows than the parse reads are turned into
                // "error". Any other exception ends the task before a result is set.
                title = "error";

            }
            return title;
        }

        @Override
        protected void onPostExecute(String result) {

            // A second handler counts stored rows so the offline message can tell whether older
            // prices exist.
            DatabaseHandler dbb =new DatabaseHandler(context);
            final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

            // Redraws only when currency rows are stored, so a failed first download leaves the
            // layout untouched.
            if(db.getArzBazarCount()!=0) {
                if (WidgetProvider.state_view == WidgetProvider.VIEW_ARZ) {
                    WidgetProvider.setTextViewColor(WidgetProvider.VIEW_ARZ, context, views);
                    WidgetProvider.UpdateDisplayOffline(WidgetProvider.VIEW_ARZ, context, views);
                } else if (WidgetProvider.state_view == WidgetProvider.VIEW_SEKKE) {
                    WidgetProvider.setTextViewColor(WidgetProvider.VIEW_SEKKE, context, views);
                    WidgetProvider.UpdateDisplayOffline(WidgetProvider.VIEW_SEKKE, context, views);
                } else if (WidgetProvider.state_view == WidgetProvider.VIEW_TALA) {
                    WidgetProvider.setTextViewColor(WidgetProvider.VIEW_TALA, context, views);
                    WidgetProvider.UpdateDisplayOffline(WidgetProvider.VIEW_TALA, context, views);
                }
            }

            // Only refresh clicks report: success confirms new prices, offline warns with or
            // without stored data to fall back on, and error reports the failed download.
            if(showToast) {

                if (title.equals("success")) {

                    Toast.makeText(context, Farsi.Convert(context.getResources().getString(R.string.getPrice)), Toast.LENGTH_LONG).show();


                } else if (title.equals("offline") && dbb.getArzBazarCount() == 0) {
                    Toast.makeText(context, Farsi.Convert(context.getResources().getString(R.string.checkInternetNoDatabase)), Toast.LENGTH_LONG).show();


                } else if (title.equals("offline") && dbb.getArzBazarCount() != 0) {
                    Toast.makeText(context, Farsi.Convert(context.getResources().getString(R.string.checkInternet)), Toast.LENGTH_LONG).show();

                } else if (title.equals("error")) {
                    Toast.makeText(context, Farsi.Convert(context.getResources().getString(R.string.errorInDownload)), Toast.LENGTH_LONG).show();

                }
            }
            super.onPostExecute(result);

        }

    }
}
