package com.etebarian.hamid.mesghal;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pricesite.PriceSite;

/**
 * What the host gives the app in these tests: the stand-in price site (a copy of stubs/prices.txt)
 * behind the JVM's proxy settings, AsyncTasks that run when {@link #finishTasks()} says, and the
 * app's static state as a new process has it.
 */
public class AppHost extends ExternalResource {

    Path data;
    private HttpServer site;
    private NetworkInfo network;
    private final PausedExecutorService tasks = new PausedExecutorService();

    @Override
    protected void before() throws Exception {
        data = Files.createTempFile("prices", ".txt");
        Files.copy(Paths.get("stubs/prices.txt"), data, StandardCopyOption.REPLACE_EXISTING);
        site = PriceSite.start(data);
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        MainActivity.ontime_all = false;
        MainActivity.firsttime = false;
        MainActivity.gettingData = false;
        MainActivity.dlg = null;
        MainActivity.dlg_ver = null;
        WidgetProvider.state_view = WidgetProvider.VIEW_ARZ;
    }

    @Override
    protected void after() {
        site.stop(0);
    }

    /** Runs the queued background work, then what it posts to the main thread. */
    void finishTasks() {
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void stopSite() {
        site.stop(0);
    }

    void setOnline(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        if (network == null) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    /** Changes a price of the stand-in's data, which its next page shows. */
    void setPrice(String oldPrice, String newPrice) throws Exception {
        String text = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
        Files.write(data, text.replace("|" + oldPrice + "|", "|" + newPrice + "|").getBytes(StandardCharsets.UTF_8));
    }

    /** Ends the stand-in's data after the first line that starts with prefix: a site that lists fewer items. */
    void cutAfter(String prefix) throws Exception {
        List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        int i = 0;
        while (!lines.get(i).startsWith(prefix)) {
            i++;
        }
        Files.write(data, lines.subList(0, i + 1), StandardCharsets.UTF_8);
    }

    /** The root view of page i (0-3) of the pager. */
    static ViewGroup page(MainActivity a, int i) {
        String tag = "android:switcher:" + R.id.pager + ":" + i;
        return (ViewGroup) ((ViewGroup) a.getSupportFragmentManager().findFragmentByTag(tag).getView()).getChildAt(0);
    }

    /** The texts of a row's TextViews, joined by " | ". */
    static String cells(View row) {
        StringBuilder sb = new StringBuilder();
        ViewGroup g = (ViewGroup) row;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof TextView) {
                sb.append(sb.length() > 0 ? " | " : "").append(((TextView) g.getChildAt(i)).getText());
            }
        }
        return sb.toString();
    }

    /** Row r of page i's list, as its adapter draws it. */
    static String row(MainActivity a, int i, int r) {
        ListView lv = (ListView) page(a, i).getChildAt(2);
        return cells(lv.getAdapter().getView(r, null, lv));
    }
}
