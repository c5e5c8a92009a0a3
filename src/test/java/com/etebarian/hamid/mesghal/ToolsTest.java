/*
 * Tests Tools directly on Robolectric's application context. It covers thousands grouping with
 * white comma spans, the yen row left ungrouped, the gold list's reordering, and rial-to-toman
 * conversion. It also covers the last-update text built from the stored date or a day gap, and the
 * parsing of built HTML tables into the four tables. The parse steps share state on the Tools
 * instance: isFroshLargeKharid sets isFirstLargerSecond, arzBazar takes the document, and the
 * later parsers take none. Tests therefore call them in a fixed order, and reset sb before each
 * DateAsistance call.
 */
package com.etebarian.hamid.mesghal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the price jobs rest on: number formatting, the last-update text and the page parsing. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private final Context c = RuntimeEnvironment.getApplication();
    /**
     * One Tools per test instance, so fields it keeps carry over between calls within a test.
     */
    private final Tools t = new Tools(c);

    /** Asserts that s shows grouped and that each non-empty white span covers exactly one comma. */
    private static void assertSeparators(String grouped, Spanned s) {
        assertEquals(grouped, s.toString());
        int spans = 0;
        for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            // Empty spans are skipped; only spans that cover text must cover a comma.
            if (s.getSpanEnd(span) > s.getSpanStart(span)) {
                assertEquals(",", s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString());
                spans++;
            }
        }
        // The expected span count is the comma count. Split with -1 keeps trailing pieces, so
        // "1,234,567" gives 3 pieces and 2 spans, and "123" gives 1 piece and 0 spans.
        assertEquals(grouped.split(",", -1).length - 1, spans);
    }

    @Test
    public void pricesGetWhiteThousandsSeparators() {
        // Lengths 3, 4, 7 and 8 cover no comma, one comma, even groups and a short two-digit
        // leading group.
        List<ArzMarja> rows = t.getSepratedArzMarja(Arrays.asList(new ArzMarja("123", "a", 0),
                new ArzMarja("1234", "b", 0), new ArzMarja("1234567", "c", 0), new ArzMarja("12345678", "d", 0)));
        assertSeparators("123", rows.get(0).getSpannableStringForosh());
        assertSeparators("1,234", rows.get(1).getSpannableStringForosh());
        assertSeparators("1,234,567", rows.get(2).getSpannableStringForosh());
        assertSeparators("12,345,678", rows.get(3).getSpannableStringForosh());

        List<Sekke> coins = t.getSepratedSekke(Arrays.asList(new Sekke("41200000", "41500000", "x")));
        assertSeparators("41,200,000", coins.get(0).getSpannableStringKharid());
        assertSeparators("41,500,000", coins.get(0).getSpannableStringForosh());
    }

    @Test
    public void yenRowStaysUngroupedAndOthersGroup() {
        // The yen row is matched by its name and keeps raw digits, while names come back shaped.
        List<ArzBazar> rows = t.getSepratedArzBazar(Arrays.asList(new ArzBazar("3820", "3850", "ين ژاپن", 0),
                new ArzBazar("58000", "58200", "دلار آمریکا", 0)));
        assertEquals("3820", rows.get(0).getSpannableStringKharid().toString());
        assertEquals("3850", rows.get(0).getSpannableStringForosh().toString());
        assertEquals(Farsi.Convert("ين ژاپن"), rows.get(0).getArz());
        assertSeparators("58,000", rows.get(1).getSpannableStringKharid());
        assertSeparators("58,200", rows.get(1).getSpannableStringForosh());
    }

    @Test
    public void lastGoldRowMovesToTheNinthPlace() {
        // Ids and names 1-17 make positions traceable. g17 moves to index 8, g9-g16 shift down to
        // indexes 9-16, and the size stays 17.
        List<Tala> gold = new ArrayList<Tala>();
        for (int i = 1; i <= 17; i++) {
            gold.add(new Tala(i, "1000", "g" + i));
        }
        List<Tala> shown = t.getSepratedTala(gold);
        assertEquals(17, shown.size());
        assertEquals("g17", shown.get(8).getArz());
        assertEquals("g9", shown.get(9).getArz());
        assertEquals("g16", shown.get(16).getArz());
    }

    @Test
    public void rialsWithCommasBecomeToman() {
        // removeVa drops the commas. The toman value is the rial value divided by ten, so 34560000
        // becomes 3456000, and empty input stays empty.
        assertEquals("34560000", t.removeVa("34,560,000"));
        assertEquals("3456000", t.convertRialToToman(t.removeVa("34,560,000")));
        assertEquals("", t.convertRialToToman(""));
    }

    private String lastUpdate(String rest) {
        return Farsi.Convert(c.getString(R.string.lastUpdate) + " " + rest);
    }

    /**
     * Writes a date amount units of field before now into the single date row: it adds the row the
     * first time, then updates id 1. It returns Tools' text for that date.
     */
    private String storedAgo(int field, int amount, int hour, int minute) {
        Calendar d = Calendar.getInstance();
        // Calendar.add rolls back across months and years, so going back a month in January lands
        // in December of the year before.
        d.add(field, -amount);
        DateTime dt = new DateTime();
        dt.setYear(d.get(Calendar.YEAR));
        // The +1 turns Calendar's 0-based month into the form DateTime stores.
        dt.setMonth(d.get(Calendar.MONTH) + 1);
        dt.setDay(d.get(Calendar.DAY_OF_MONTH));
        dt.setHour(hour);
        dt.setMinute(minute);
        DatabaseHandler db = new DatabaseHandler(c);
        if (db.getDateCount() == 0) {
            db.addDate(dt);
        } else {
            dt.setId(1);
            db.updateDate(dt);
        }
        return t.getDate();
    }

    @Test
    public void lastUpdateTextFromTheStoredDate() {
        // With no stored date the text is a single space.
        assertEquals(" ", t.getDate());
        // Today's text pads hour and minute to two digits, so 9 and 5 give 09:05.
        assertEquals(lastUpdate(c.getString(R.string.today) + " 09:05"), storedAgo(Calendar.DATE, 0, 9, 5));
        assertEquals(lastUpdate("1 " + c.getString(R.string.monthsAgo)), storedAgo(Calendar.MONTH, 1, 9, 5));
        assertEquals(lastUpdate("3 " + c.getString(R.string.yearsAgo)), storedAgo(Calendar.YEAR, 3, 9, 5));

        // December of last year: months counted across the new year, or in December a year
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Going back as many months as the current month number always lands in December of last
        // year. For month 5 that reads "5 months"; in December the gap is 12 months and reads "1
        // year".
        String expected = month < 12 ? month + " " + c.getString(R.string.monthsAgo) : "1 " + c.getString(R.string.yearsAgo);
        assertEquals(lastUpdate(expected), storedAgo(Calendar.MONTH, month, 9, 5));
    }

    private String gap(int days, int month) {
        // sb is replaced before each call so earlier text cannot carry into the result.
        t.sb = new StringBuilder();
        // The arguments are the day gap, hour 23, minute 7 and a month value.
        return t.DateAsistance(days, 23, 7, month);
    }

    @Test
    public void dayGapsFallIntoTheirBands() {
        String week = c.getString(R.string.weeksAgo);
        // A gap of 1 day shows yesterday with the time and 3 days counts days. Weeks change at 12
        // and 19, months start at 25, and 29 with month value 2 gives a single space.
        assertEquals(Farsi.Convert(c.getString(R.string.yesterday) + " 23:07"), gap(1, 1));
        assertEquals(Farsi.Convert("3 " + c.getString(R.string.daysAgo)), gap(3, 1));
        assertEquals(Farsi.Convert("1 " + week), gap(7, 1));
        assertEquals(Farsi.Convert("1 " + week), gap(11, 1));
        assertEquals(Farsi.Convert("2 " + week), gap(12, 1));
        assertEquals(Farsi.Convert("2 " + week), gap(18, 1));
        assertEquals(Farsi.Convert("3 " + week), gap(19, 1));
        assertEquals(Farsi.Convert("3 " + week), gap(24, 1));
        assertEquals(Farsi.Convert("1 " + c.getString(R.string.monthsAgo)), gap(25, 1));
        assertEquals(Farsi.Convert("1 " + c.getString(R.string.monthsAgo)), gap(31, 1));
        assertEquals(" ", gap(29, 2));
    }

    /** A first page of 96 rows with the given currency cells (rows 2-26) and coin cells (rows 75-79). */
    private static Document page(String currency, String coin) {
        // Rows 2-26 give 25 currency rows, 28-58 give 31 one-price rows, 75-79 give five coins and
        // 80-95 give sixteen gold rows. All other rows are headers.
        StringBuilder html = new StringBuilder("<table>");
        for (int r = 0; r < 96; r++) {
            String cells = r >= 2 && r <= 26 ? "n" + r + "|" + currency
                    : r >= 28 && r <= 58 ? "n" + r + "|500"
                    : r >= 75 && r <= 79 ? coin + "|n" + r
                    : r >= 80 ? "600|n" + r : "header";
            // Pipes become cell boundaries, so "n2|200|100" makes three cells.
            html.append("<tr><td>").append(cells.replace("|", "</td><td>")).append("</td></tr>");
        }
        return Jsoup.parse(html.append("</table>").toString());
    }

    private DatabaseHandler parse(Document doc) {
        // Order matters: the first call reads the first currency row to set isFirstLargerSecond,
        // which the later steps use.
        t.isFroshLargeKharid(doc);
        t.arzBazar(doc);
        t.arzMarja();
        t.sekke();
        t.tala();
        return new DatabaseHandler(c);
    }

    @Test
    public void cellOrderFollowsTheFirstCurrencyRow() {
        // Here the first value is larger (200|100), so currency cells are swapped into buy 100 and
        // sell 200, while coins keep their cell order. In the next case (100|200) currency keeps
        // its order and coins are swapped instead.
        DatabaseHandler db = parse(page("200|100", "300|400"));
        assertTrue(t.isFirstLargerSecond);
        assertEquals("100", db.getAllArzBazar().get(0).getKharid());
        assertEquals("200", db.getAllArzBazar().get(0).getForosh());
        assertEquals("300", db.getAllSekke().get(0).getKharid());
        assertEquals("400", db.getAllSekke().get(0).getForosh());

        db = parse(page("100|200", "300|400"));
        assertFalse(t.isFirstLargerSecond);
        assertEquals(25, db.getArzBazarCount());
        assertEquals("100", db.getAllArzBazar().get(0).getKharid());
        assertEquals("200", db.getAllArzBazar().get(0).getForosh());
        assertEquals("400", db.getAllSekke().get(0).getKharid());
        assertEquals("300", db.getAllSekke().get(0).getForosh());
        // n30 is the third one-price row, since those rows start at 28. n95 is the sixteenth gold
        // row, since those start at 80.
        assertEquals("n30", db.getAllArzMarja().get(2).getArz());
        assertEquals("n95", db.getAllTala().get(15).getArz());
    }

    @Test
    public void secondPageAddsCoinSixAndGoldSeventeenOnce() {
        DatabaseHandler db = parse(page("200|100", "300|400"));
        String any = c.getString(R.string.any);
        // Run twice with different gold prices: the second call rewrites coin 6 and gold 17
        // instead of adding rows, so the counts stay 6 and 17.
        for (String rials : new String[] {"34,560,000", "35,000,000"}) {
            // Row 0 is a header. Row 1 gives the coin, with a sell price only, and row 2 gives the
            // gold price in rials.
            t.onc(Jsoup.parse("<table><tr><td>h</td></tr><tr><td>41,650,000</td><td>coin</td></tr>"
                    + "<tr><td>" + rials + "</td><td>gold</td></tr></table>"));
            assertEquals(6, db.getSekkeCount());
            assertEquals(17, db.getTalaCount());
            Sekke coin = db.getAllSekke().get(5);
            assertEquals(6, coin.getID());
            assertEquals("-|41650000|coin", coin.getKharid() + "|" + coin.getForosh() + "|" + coin.getArz());
            Tala gold = db.getAllTala().get(16);
            assertEquals(17, gold.getID());
            // The gold price is stored in toman, so 34,560,000 becomes 3456000. The coin's
            // 41,650,000 only loses its commas.
            assertEquals(t.convertRialToToman(t.removeVa(rials)), gold.getForosh());
            assertEquals(any + " gold", gold.getArz());
        }
    }
}
