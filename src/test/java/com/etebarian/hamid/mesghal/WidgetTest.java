/*
 * Drives the home-screen price widget under Robolectric. Each test places a widget on a shadow
 * home screen and runs the widget's download task through the AppHost rule. It then reads the
 * inflated rows and tab colours back from the view that the shadow manager holds. Tests that read
 * rows straight away call storePrices before place. Clicks are followed by idling the main looper
 * so their effects land before the assertions.
 */
package com.etebarian.hamid.mesghal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** The home-screen widget, its update service and its download task. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppWidgetManagerByComponentShadow.class)
public class WidgetTest {

    /**
     * Shared by every test: setPrice, setOnline, stopSite and cutAfter change what later downloads
     * see, and finishTasks is called before any check that depends on a download.
     */
    @Rule
    public AppHost host = new AppHost();

    private Application app;
    /**
     * Shadow of the widget manager; it creates the widget and hands back the inflated view that
     * the row and colour helpers read.
     */
    private ShadowAppWidgetManager home;
    /**
     * Set only by place(), so click, row and assertSelected must not run before it.
     */
    private int id;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        home = shadowOf(AppWidgetManager.getInstance(app));
    }

    private void place() {
        id = home.createWidget(WidgetProvider.class, R.layout.widget);
    }

    private void storePrices() {
        // Runs the task directly, with false as its second argument, and finishes it, so a newly
        // placed widget shows stored prices without a refresh click.
        new WidgetProvider.WidgetTask(app, false).execute();
        host.finishTasks();
    }

    private void click(int view) {
        home.getViewFor(id).findViewById(view).performClick();
        // Idling delivers whatever the click fired (a broadcast or an activity start); without it
        // the next assertion would still see the old state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String row(int r) {
        // Row r is the r-th child of the rows container, flattened to text by AppHost.cells.
        return AppHost.cells(((ViewGroup) home.getViewFor(id).findViewById(R.id.widget_ll_allofrows)).getChildAt(r));
    }

    private String line(String kharid, String forosh, String name) {
        // Expected row text in the order the cells read: for example, line("58,000", "58,200",
        // name) gives "58,000 | 58,200 | " followed by the converted name.
        return kharid + " | " + forosh + " | " + Farsi.Convert(name);
    }

    private void assertSelected(int selected) {
        for (int tab : new int[] {R.id.widget_bt_arz, R.id.widget_bt_sekke, R.id.widget_bt_tala}) {
            // Only the selected tab carries black text and the other two carry transparentblack,
            // so one loop checks all three buttons.
            int color = app.getResources().getColor(tab == selected ? R.color.black : R.color.transparentblack);
            assertEquals(color, ((TextView) home.getViewFor(id).findViewById(tab)).getCurrentTextColor());
        }
    }

    @Test
    public void placedWidgetShowsCurrenciesAndStartsItsService() throws Exception {
        storePrices();
        place();
        assertEquals(line("58,000", "58,200", "دلار آمریکا"), row(0));
        assertEquals(line("64,200", "64,500", "یورو"), row(1));
        assertEquals(line("74,500", "74,800", "پوند انگلیس"), row(2));
        assertEquals(line("15,800", "15,850", "درهم امارات"), row(3));
        assertSelected(R.id.widget_bt_arz);

        // the system's APPWIDGET_UPDATE reaches onUpdate too, which starts the service with every id
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        shadowOf(Looper.getMainLooper()).idle();
        // The captured start intent is reused to build the service below, so the service receives
        // the same widget ids.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(WidgetProvider.MyUpdateService.class.getName(), start.getComponent().getClassName());
        assertArrayEquals(new int[] {id}, start.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));

        // Only the second price changes, so after the service's download row 0 reads 58,000 and
        // 59,100.
        host.setPrice("58200", "59100");
        WidgetProvider.MyUpdateService service = Robolectric.buildService(WidgetProvider.MyUpdateService.class, start)
                .create().startCommand(0, 1).get();
        // The service stops itself after starting its work, and finishTasks then completes the
        // download it set off.
        assertTrue(shadowOf(service).isStoppedBySelf());
        host.finishTasks();
        assertEquals(line("58,000", "59,100", "دلار آمریکا"), row(0));
        // A tab click after the service update checks that the buttons still respond.
        click(R.id.widget_bt_sekke);
        assertSelected(R.id.widget_bt_sekke);
    }

    @Test
    public void tabButtonsSwitchRowsAndColours() {
        storePrices();
        place();
        click(R.id.widget_bt_sekke);
        assertSelected(R.id.widget_bt_sekke);
        assertEquals(line("41,200,000", "41,500,000", "امامی"), row(0));
        assertEquals(line("38,900,000", "39,200,000", "بهار آزادی"), row(1));
        assertEquals(line("22,100,000", "22,400,000", "نیم"), row(2));
        // A dash fills the first column of a row that has no first price.
        assertEquals(line("-", "41,650,000", "سکه امامی تک‌فروشی"), row(3));

        click(R.id.widget_bt_tala);
        assertSelected(R.id.widget_bt_tala);
        assertEquals(line("-", "4,222,000", "طلای ۲۲ عیار (گرم)"), row(0));
        assertEquals(line("-", "3,456,000", "هر گرم طلای ۱۸ عیار"), row(1));
        assertEquals(line("-", "410,000", "سکه پارسیان ۱۰۰ سوت"), row(2));
        assertEquals(line("-", "1,650,000", "پلاتین (گرم)"), row(3));

        click(R.id.widget_bt_arz);
        assertSelected(R.id.widget_bt_arz);
        assertEquals(line("58,000", "58,200", "دلار آمریکا"), row(0));
    }

    @Test
    public void refreshReportsEachOutcome() throws Exception {
        place();
        host.setOnline(false);
        // With no connection and nothing stored, the downloading toast shows first, then
        // checkInternetNoDatabase once the task finishes.
        click(R.id.widget_bt_refresh);
        assertEquals(Farsi.Convert(app.getString(R.string.DownloadingPrice)), ShadowToast.getTextOfLatestToast());
        host.finishTasks();
        assertEquals(Farsi.Convert(app.getString(R.string.checkInternetNoDatabase)), ShadowToast.getTextOfLatestToast());

        host.setOnline(true);
        click(R.id.widget_bt_refresh);
        host.finishTasks();
        assertEquals(Farsi.Convert(app.getString(R.string.getPrice)), ShadowToast.getTextOfLatestToast());
        assertEquals(line("58,000", "58,200", "دلار آمریکا"), row(0));

        // Offline again, but prices are now stored, so the message becomes checkInternet instead.
        host.setOnline(false);
        click(R.id.widget_bt_refresh);
        host.finishTasks();
        assertEquals(Farsi.Convert(app.getString(R.string.checkInternet)), ShadowToast.getTextOfLatestToast());

        host.setOnline(true);
        // Online but with the site stopped, the download fails and errorInDownload is shown.
        host.stopSite();
        click(R.id.widget_bt_refresh);
        host.finishTasks();
        assertEquals(Farsi.Convert(app.getString(R.string.errorInDownload)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortPageSaysSoAndTabsStillSwitch() throws Exception {
        // The page ends after the cell 22100000: the download reports errorInDownload, yet row 0
        // still shows the currency prices.
        host.cutAfter("22100000|");
        place();
        click(R.id.widget_bt_refresh);
        host.finishTasks();
        assertEquals(Farsi.Convert(app.getString(R.string.errorInDownload)), ShadowToast.getTextOfLatestToast());
        assertEquals(line("58,000", "58,200", "دلار آمریکا"), row(0));

        // three coins are stored, fewer than the widget's fourth row (position 5) needs
        click(R.id.widget_bt_sekke);
        // Switching back to currencies must still work after opening the short coin tab.
        click(R.id.widget_bt_arz);
        assertSelected(R.id.widget_bt_arz);
        assertEquals(line("58,000", "58,200", "دلار آمریکا"), row(0));
    }

    @Test
    public void rowsOpenTheAppAndDambelTheStore() throws Exception {
        // a device with the store app, which takes bazaar: links
        ComponentName storeApp = new ComponentName("store.app", "store.app.Details");
        IntentFilter bazaar = new IntentFilter(Intent.ACTION_VIEW);
        bazaar.addCategory(Intent.CATEGORY_DEFAULT);
        bazaar.addDataScheme("bazaar");
        // Registering an activity with this filter lets the dambel button's bazaar link resolve to
        // something that can be started.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(storeApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(storeApp, bazaar);
        place();
        click(R.id.widget_ll_allofrows);
        // This local named app hides the field of the same name, hence this.app on the following
        // lines.
        Intent app = shadowOf(this.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), app.getComponent().getClassName());
        assertEquals(WidgetProvider.ACTION_STARTAPP, app.getAction());

        click(R.id.widget_bt_dambel);
        Intent store = shadowOf(this.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The dambel button opens the details page for com.example.dambel through the bazaar
        // scheme.
        assertEquals("bazaar://details?id=com.example.dambel", store.getDataString());
    }
}
