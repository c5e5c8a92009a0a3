/*
 * Runs MainActivity end to end against the local price site that AppHost serves. start builds the
 * activity and then runs the queued download and what it posts to the main thread. After that the
 * tests read the latest toast, the table counts and the rows as the list adapters draw them.
 * Between downloads the tests change the site's data, stop the server or drop the network to check
 * refresh, the error toasts, and that stored rows are updated in place.
 */
package com.etebarian.hamid.mesghal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** MyTask downloads both pages through the stand-in, Tools stores them, the pages show them. */
@RunWith(RobolectricTestRunner.class)
public class FetchTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * The download queued during setup does not run until finishTasks, so both steps are needed
     * before any price is shown.
     */
    private MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.finishTasks();
        return a;
    }

    /**
     * Expected texts go through Farsi.Convert because the app shows shaped strings.
     */
    private String text(MainActivity a, int id) {
        return Farsi.Convert(a.getString(id));
    }

    /** The README's start command: prints what the four pages show after the first download. */
    @Test
    public void firstDownloadFillsEveryPage() {
        MainActivity a = start();
        StringBuilder screen = new StringBuilder("toast: " + ShadowToast.getTextOfLatestToast());
        // Each page has its header row as child 0 and its list as child 2.
        for (int i = 0; i < 4; i++) {
            ViewGroup page = AppHost.page(a, i);
            screen.append("\n== ").append(a.mSectionsPagerAdapter.getPageTitle(i))
                    .append("\n").append(AppHost.cells(page.getChildAt(0)))
                    .append("\n").append(((TextView) page.findViewById(R.id.tv_date)).getText());
            ListView lv = (ListView) page.getChildAt(2);
            for (int r = 0; r < lv.getAdapter().getCount(); r++) {
                screen.append("\n").append(AppHost.row(a, i, r));
            }
        }
        // The printout is only for reading; the assertions below do the checking.
        System.out.println(screen);

        assertEquals(text(a, R.string.getPrice), ShadowToast.getTextOfLatestToast());
        DatabaseHandler db = new DatabaseHandler(a);
        // The stored counts per table must match what each page's adapter reports.
        assertEquals(25, db.getArzBazarCount());
        assertEquals(31, db.getArzMarjaCount());
        assertEquals(6, db.getSekkeCount());
        assertEquals(17, db.getTalaCount());
        assertEquals(25, MainActivity.lv_a_b.getAdapter().getCount());
        assertEquals(31, MainActivity.lv_a_m.getAdapter().getCount());
        assertEquals(6, MainActivity.lv_s.getAdapter().getCount());
        assertEquals(17, MainActivity.lv_t.getAdapter().getCount());
        // Prices show grouped, so 58000 reads 58,000. A coin with no buy price shows "-".
        assertEquals("58,000 | 58,200 | " + Farsi.Convert("دلار آمریکا"), AppHost.row(a, 0, 0));
        assertEquals("- | 41,650,000 | " + Farsi.Convert("سکه امامی تک‌فروشی"), AppHost.row(a, 2, 5));
        // Row 8 of the gold page holds the last stored gold row, which the list moves to the ninth
        // place.
        assertEquals("3,456,000 | " + Farsi.Convert("هر گرم طلای ۱۸ عیار"), AppHost.row(a, 3, 8));

        // the last-update line reads today's time, its 16-character label white
        CharSequence date = MainActivity.tv_date_1.getText();
        assertTrue(date.toString().startsWith(Farsi.Convert(a.getString(R.string.lastUpdate) + " "
                + a.getString(R.string.today) + " ")));
        // The first span is the white label, and it ends at index 16 of the shaped text.
        ForegroundColorSpan[] white = ((Spanned) date).getSpans(0, date.length(), ForegroundColorSpan.class);
        assertEquals(Color.WHITE, white[0].getForegroundColor());
        assertEquals(16, ((Spanned) date).getSpanEnd(white[0]));
    }

    @Test
    public void refreshUpdatesTheSameRows() throws Exception {
        MainActivity a = start();
        // Each old price must appear between pipes in the data, or setPrice changes nothing and
        // the checks below fail.
        host.setPrice("58200", "59100");
        host.setPrice("41500000", "41800000");
        shadowOf(a).clickMenuItem(R.id.action_refresh);
        host.finishTasks();

        assertEquals(text(a, R.string.getPrice), ShadowToast.getTextOfLatestToast());
        DatabaseHandler db = new DatabaseHandler(a);
        assertEquals(25, db.getArzBazarCount());
        assertEquals(6, db.getSekkeCount());
        assertEquals(17, db.getTalaCount());
        // Id 1 for the first row after a second download shows the rows were updated, not appended
        // after the first 25.
        assertEquals(1, db.getAllArzBazar().get(0).getID());
        assertEquals("58,000 | 59,100 | " + Farsi.Convert("دلار آمریکا"), AppHost.row(a, 0, 0));
        // Row 0 of the coin page keeps its buy price, while its sell price moves from 41,500,000
        // to 41,800,000.
        assertEquals("41,200,000 | 41,800,000 | " + Farsi.Convert("امامی"), AppHost.row(a, 2, 0));
    }

    @Test
    public void offlineToastTellsWhetherPricesAreStored() {
        // With no network and nothing stored, the toast is the no-database variant. After one
        // online refresh has stored prices, going offline gives the plain variant.
        host.setOnline(false);
        MainActivity a = start();
        assertEquals(text(a, R.string.checkInternetNoDatabase), ShadowToast.getTextOfLatestToast());

        host.setOnline(true);
        shadowOf(a).clickMenuItem(R.id.action_refresh);
        host.finishTasks();
        host.setOnline(false);
        shadowOf(a).clickMenuItem(R.id.action_refresh);
        host.finishTasks();
        assertEquals(text(a, R.string.checkInternet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadSaysSo() {
        // With the server stopped the download fails before any page is read.
        host.stopSite();
        MainActivity a = start();
        assertEquals(text(a, R.string.errorInDownload), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortPageSaysSoAndKeepsWhatItGot() throws Exception {
        // The data now ends at the first line starting "4606000|", so the page is short. The toast
        // reports an error, but the rows already parsed are stored.
        host.cutAfter("4606000|");
        assertEquals(text(start(), R.string.errorInDownload), ShadowToast.getTextOfLatestToast());

        // two gold rows are stored, fewer than the ninth place the last one moves to
        MainActivity a = start();
        assertEquals(5, MainActivity.lv_s.getAdapter().getCount());
        assertEquals(2, MainActivity.lv_t.getAdapter().getCount());
        assertEquals("4,606,000 | " + Farsi.Convert("طلای ۲۴ عیار (گرم)"), AppHost.row(a, 3, 1));

        // the next full page fills in the rows the short one left out
        Files.copy(Paths.get("stubs/prices.txt"), host.data, StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).clickMenuItem(R.id.action_refresh);
        host.finishTasks();
        assertEquals(6, MainActivity.lv_s.getAdapter().getCount());
        assertEquals(17, MainActivity.lv_t.getAdapter().getCount());
        assertEquals("3,456,000 | " + Farsi.Convert("هر گرم طلای ۱۸ عیار"), AppHost.row(a, 3, 8));
    }
}
