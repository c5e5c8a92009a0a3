/*
 * Scrapes rows of a parsed HTML table into database tables through DatabaseHandler, and later
 * formats the stored values for display with comma grouping and white spans on the commas.
 * isFroshLargeKharid sets the column-order flag from row 2. arzBazar then selects the rows into e
 * and opens db; arzMarja, sekke and tala reuse both, so they must run after arzBazar on the same
 * instance. onc reads a second document into one extra sekke and tala row. date and getDate store
 * and describe the last update time, and createSeprate leaves comma positions in the static start
 * array for the getSeprated methods to read right after each call.
 */
package com.etebarian.hamid.mesghal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Tools {

	Context context;
	/**
	 * Opened by arzBazar, date and getDate; arzMarja, sekke, tala and onc use whatever instance is
	 * already here.
	 */
	DatabaseHandler db;
	/**
	 * Rows from the last isFroshLargeKharid or arzBazar call; arzMarja, sekke and tala index into
	 * it by fixed row numbers.
	 */
	Elements e;
	/**
	 * Shared by getDate and DateAsistance: getDate puts the label in it and DateAsistance appends
	 * to the same builder, so DateAsistance needs getDate to have set it first.
	 */
	StringBuilder sb;
	/**
	 * Indexes into the output string of each comma that the last createSeprate call put. Example:
	 * "1234567" gives "1,234,567" and start = {1, 5, 0, 0}. Four slots fit inputs of up to 15
	 * characters.
	 */
	private static int[] start = new int[4];
	/**
	 * Cell texts of the row being parsed, overwritten for each row.
	 */
	String title = "";
	String kharid = "";
	String forosh = "";
	String arz = "";
	/**
	 * Decides which price column becomes forosh in arzBazar and sekke; keeps its previous value if
	 * parsing in isFroshLargeKharid fails.
	 */
	public boolean isFirstLargerSecond = false;
	/**
	 * Shared by all instances once getYekanFont loads it.
	 */
	private static Typeface tf;

	public Tools(Context c) {
		this.context = c;
	}		

	/**
	 * check if forosh larger than kharid
	 * 
	 * @param document
	 */
	public void isFroshLargeKharid(Document document) {

		e = document.select("table");
		e = e.select("tbody");
		e = e.select("tr");
		// Row 2 is read as arz followed by the two prices that are compared.
		Element e2 = e.get(2);
		Elements e3 = e2.select("td");
		Iterator<Element> ite = e3.iterator();
		arz = ite.next().text();
		forosh = ite.next().text();
		kharid = ite.next().text();

		// Integer.valueOf throws on text with commas or spaces, which the catch swallows;
		// otherwise, for example, 52000 against 51800 sets the flag true.
		try {
			if (Integer.valueOf(forosh) > Integer.valueOf(kharid))
				isFirstLargerSecond = true;
			else
				isFirstLargerSecond = false;
		} catch (Exception e) {

		}

	}

	public void arzBazar(Document document) {

		e = document.select("table");
		e = e.select("tbody");
		e = e.select("tr");
		Elements e2;
		Iterator<Element> ite;

		db = new DatabaseHandler(context);
		// An empty table gets inserts. Otherwise row c updates id c - 1, and is inserted when no
		// row has that id yet, as after a first download that stopped short.
		if (db.getArzBazarCount() == 0) // add
		{
			// Rows 2 to 26 are 25 rows, one per entry of flag_ab.
			for (int c = 2; c <= 26; c++)
			{
				Element e1 = e.get(c);
				e2 = e1.select("td");
				ite = e2.iterator();

				arz = ite.next().text();
				// With the flag set the second cell goes to forosh, otherwise to kharid, so forosh
				// takes whichever column was larger in row 2.
				if (isFirstLargerSecond) {
					forosh = ite.next().text();
					kharid = ite.next().text();
				} else {
					kharid = ite.next().text();
					forosh = ite.next().text();
				}

				ArzBazar arzbazar = new ArzBazar(kharid, forosh, arz,
						flag_ab[c - 2]);
				db.addArzBazar(arzbazar);
			}

		} else // edit
		{

			for (int c = 2; c <= 26; c++)
			{
				int n = c - 1;
				Element e1 = e.get(c);
				e2 = e1.select("td");
				ite = e2.iterator();

				arz = ite.next().text();
				if (isFirstLargerSecond) {
					forosh = ite.next().text();
					kharid = ite.next().text();
				} else {
					kharid = ite.next().text();
					forosh = ite.next().text();
				}

				ArzBazar a = new ArzBazar(n, kharid, forosh, arz,
						flag_ab[c - 2]);
				if (db.updateArzBazar(a) == 0)
					db.addArzBazar(a);
			}

		}

	}

	/**
	 * Needs arzBazar to have run first on this instance, since it reads e and db without setting
	 * them.
	 */
	public void arzMarja() {

		if (db.getArzMarjaCount() == 0) {
			// Rows 28 to 58 are 31 rows, one per entry of flag_am, stored as ids 1 to 31 in the
			// edit branch.
			for (int c = 28; c <= 58; c++)
			{
				Element e1 = e.get(c);
				Elements e2 = e1.select("td");
				Iterator<Element> ite = e2.iterator();

				arz = ite.next().text();
				forosh = ite.next().text();

				ArzMarja arzmarja = new ArzMarja(forosh, arz,
						flag_am[c - 28]);
				db.addArzMarja(arzmarja);
			}

		} else {
			for (int c = 28; c <= 58; c++)
			{
				int n = c - 27;
				Element e1 = e.get(c);
				Elements e2 = e1.select("td");
				Iterator<Element> ite = e2.iterator();

				arz = ite.next().text();
				forosh = ite.next().text();

				ArzMarja a = new ArzMarja(n, forosh, arz,
						flag_am[c - 28]);
				if (db.updateArzMarja(a) == 0)
					db.addArzMarja(a);
			}

		}
	}

	public void sekke() {
		if (db.getSekkeCount() == 0) {
			// Rows 75 to 79 give five rows, ids 1 to 5; onc keeps id 6 for an extra row.
			for (int c = 75; c <= 79; c++)
			{
				Element e1 = e.get(c);
				Elements e2 = e1.select("td");
				Iterator<Element> ite = e2.iterator();

				// Here the name cell comes last and the order is the reverse of arzBazar: with the
				// flag set, the first cell goes to kharid.
				if (isFirstLargerSecond) {
					kharid = ite.next().text();
					forosh = ite.next().text();
				} else {
					forosh = ite.next().text();
					kharid = ite.next().text();
				}
				arz = ite.next().text();

				Sekke sekke = new Sekke(kharid, forosh, arz);
				db.addSekke(sekke);
			}
		} else {
			for (int c = 75; c <= 79; c++)
			{
				int n = c - 74;
				Element e1 = e.get(c);
				Elements e2 = e1.select("td");
				Iterator<Element> ite = e2.iterator();

				if (isFirstLargerSecond) {
					kharid = ite.next().text();
					forosh = ite.next().text();
				} else {
					forosh = ite.next().text();
					kharid = ite.next().text();
				}
				arz = ite.next().text();

				Sekke s = new Sekke(n, kharid, forosh, arz);
				if (db.updateSekke(s) == 0)
					db.addSekke(s);
			}

		}
	}

	public void tala() {
		if (db.getTalaCount() == 0) {
			// Rows 80 to 95 give 16 rows, ids 1 to 16; onc keeps id 17 for an extra row.
			for (int c = 80; c <= 95; c++)
			{
				Element e1 = e.get(c);
				Elements e2 = e1.select("td");
				Iterator<Element> ite = e2.iterator();

				forosh = ite.next().text();
				arz = ite.next().text();

				Tala tala = new Tala(forosh, arz);
				db.addTala(tala);
			}

		} else {
			for (int c = 80; c <= 95; c++)
			{
				int n = c - 79;

				Element e1 = e.get(c);
				Elements e2 = e1.select("td");
				Iterator<Element> ite = e2.iterator();
				forosh = ite.next().text();
				arz = ite.next().text();
				Tala t = new Tala(n, forosh, arz);
				if (db.updateTala(t) == 0)
					db.addTala(t);
			}

		}

	}

	/**
	 * Reads a separate document: row 1 gives a price and name stored as sekke id 6, row 2 a price
	 * and name stored as tala id 17.
	 */
	public void onc(Document document)
	{
		Elements es = document.select("table").select("tr");
		Iterator<Element> ite = es.get(1).select("td").iterator();
		String p_on3 = ite.next().text();
		String n_on3 = ite.next().text();
		
		ite = es.get(2).select("td").iterator();
		String p_tala = ite.next().text();
		// The stored name is a string resource, a space, then the cell text.
		String n_tala =context.getResources().getString(R.string.any)+" "+ ite.next().text();
		
		p_on3 = removeVa(p_on3);
		Sekke s = new Sekke(6, "-", p_on3, n_on3);
		
		// A count of exactly 5 means only the rows from sekke exist, so id 6 is added; any other
		// count updates id 6.
		if(db.getSekkeCount()==5)
			db.addSekke(s);
		else
			db.updateSekke(s);
		
		// Commas go first, then the last character is dropped: "1,234,560" becomes "1234560" and
		// then "123456".
		p_tala = convertRialToToman(removeVa(p_tala));
		Tala t = new Tala(17,p_tala,n_tala);
		
		// Same rule as above, with 16 rows from tala.
		if(db.getTalaCount() == 16)
			db.addTala(t);
		else
			db.updateTala(t);
	}
	
	/**
	 * Drops the last character of the text; an empty string gives an empty string.
	 */
	public String convertRialToToman(String s)
	{
		String out = "";
		char ch[] = s.toCharArray();		
		for (int i = 0; i < s.length()-1; i++) {
			out += ch[i];
		}
		return out;
	}
	
	/**
	 * Copies every character except commas.
	 */
	public String removeVa(String s) {
		String out = "";
		char ch[] = s.toCharArray();
		for (int i = 0; i < s.length(); i++) {
			if (ch[i] != ',')
				out += ch[i];
		}

		return out;
	}

	/**
	 * Stores the current local time, shifting java.util.Date's year by 1900 and its zero-based
	 * month by one; when a row already exists, id 1 is updated instead of inserting.
	 */
	public void date() {
		DateTime dt = new DateTime();
		db = new DatabaseHandler(context);
		Date d = new Date();
		dt.setYear(d.getYear() + 1900);
		dt.setMonth(d.getMonth() + 1);
		dt.setDay(d.getDate());
		dt.setHour(d.getHours());
		dt.setMinute(d.getMinutes());
		dt.setSecond(d.getSeconds());
		if (db.getDateCount() == 0) {
			db.addDate(dt);

		} else {
			dt.setId(1);
			db.updateDate(dt);
		}
	}

	static int flag_ab[] = { R.drawable.img_usa, R.drawable.img_euro,
			R.drawable.img_canada, R.drawable.img_england,
			R.drawable.img_austrila, R.drawable.img_swiss,
			R.drawable.img_sweden, R.drawable.img_norway,
			R.drawable.img_denmark, R.drawable.img_japan,
			R.drawable.img_hong, R.drawable.img_malasia,
			R.drawable.img_turkey, R.drawable.img_soadi,
			R.drawable.img_kwait, R.drawable.img_uae,
			R.drawable.img_iraq, R.drawable.img_china,
			R.drawable.img_india, R.drawable.img_thailand,
			R.drawable.img_afghanistan, R.drawable.img_armenia,
			R.drawable.img_syria, R.drawable.img_pakistan,
			R.drawable.img_azarbaijan };
	
	static int flag_am[] = { R.drawable.img_usa, R.drawable.img_england, R.drawable.img_swiss, R.drawable.img_sweden, 
			R.drawable.img_norway, R.drawable.img_denmark, R.drawable.img_india, R.drawable.img_uae, R.drawable.img_kwait,
			R.drawable.img_japan, R.drawable.img_hong, R.drawable.img_oman, R.drawable.img_canada, R.drawable.img_safrigha,
			R.drawable.img_turkey, R.drawable.img_russia, R.drawable.img_qatar, R.drawable.img_iraq, R.drawable.img_austrila,
			R.drawable.img_soadi, R.drawable.img_bahrain, R.drawable.img_singapore, R.drawable.img_armenia, R.drawable.img_china,
			R.drawable.img_thailand, R.drawable.img_malasia, R.drawable.img_korea, R.drawable.img_euro, R.drawable.img_afghanistan,
			R.drawable.img_azarbaijan, R.drawable.img_belarus};

	/**
	 * Days per month indexed 1 to 12, with index 0 as padding; February is always 28.
	 */
	static int months[] = { 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
			30, 31 };

	/**
	 * Compares the stored date with now field by field: within a month it uses the day gap, into
	 * the next month with an earlier day it borrows the stored month's length, and other gaps
	 * count whole months or years. Returns a single space when no date is stored.
	 */
	public String getDate() {
		DateTime dt;
		String s = "";
		db = new DatabaseHandler(context);
		if (db.getDateCount() != 0) {
			dt = db.getDate();
			Date nowDate = new Date();
			sb = new StringBuilder(context.getResources().getString(R.string.lastUpdate));
			sb.append(" ");

			int yd = dt.getYear();
			int mod = dt.getMonth();
			int dd = dt.getDay();

			int hd = dt.getHour();
			int mid = dt.getMinute();

			int y = nowDate.getYear() + 1900;
			int mo = nowDate.getMonth() + 1;
			int d = nowDate.getDate();

			int h = nowDate.getHours();
			int mi = nowDate.getMinutes();

			if (y == yd) // the same year
			{
				if (mo == mod) // the same month
				{
					int a = Math.abs((d - dd));
					// Only days are compared; the hour and minute are shown but not measured, so a
					// gap of zero days reads as today.
					s = Farsi.Convert(DateAsistance(a, hd, mid, mod));
				}

				else // the same year but deferent month
				{
					if (d - dd == 0 && (mo - mod) == 1) // exact a month
					{
						sb.append(1);
						sb.append(" "+context.getResources().getString(R.string.monthsAgo));
						s = Farsi.Convert(sb.toString());
					} else if (d - dd < 0 && (mo - mod) == 1) // composition of
																// a month
					{
						// Example: stored the 28th of month 1, now the 3rd of month 2: 31 + 3 - 28
						// = 6, which DateAsistance turns into a days-ago text.
						int a = Math.abs(months[mod] + d - dd);
						s = Farsi.Convert(DateAsistance(a, hd, mid, mod));
					} else // not composition of a month
					{
						int a = Math.abs((mo - mod));
						sb.append(a);
						sb.append(" "+context.getResources().getString(R.string.monthsAgo));
						s = Farsi.Convert(sb.toString());
					}
				}
			} else // different year
			{
				if ((mo - mod) == -11 && (y - yd) == 1 && dd == 31 && d == 1) // yesterday,
																				// across
																				// the new year
				{
					sb.append(context.getResources().getString(R.string.yesterday));
					sb.append(" ");
					sb.append(yeragham(hd));
					sb.append(":");
					sb.append(yeragham(mid));
				} else if ((mo - mod) < 0 && (y - yd) == 1) // composition of a
															// year
				{
					// Example: stored month 11, now month 2 of the next year: 2 + 12 - 11 = 3
					// months.
					int a = Math.abs((mo + 12) - mod);
					sb.append(a);
					sb.append(" "+context.getResources().getString(R.string.monthsAgo));
				}

				else // not composition of a year
				{
					int a = Math.abs((y - yd));
					sb.append(a);
					sb.append(" "+context.getResources().getString(R.string.yearsAgo));
				}

				s = Farsi.Convert(sb.toString());
			}
		} else
			s = " ";

		return s;

	}

	/**
	 * Appends to sb after getDate's label and buckets the day gap a: 0 today with time, 1
	 * yesterday with time, 2 to 6 days, 7 to 11 one week, 12 to 18 two weeks, 19 to 24 three
	 * weeks, 25 up to the length of month mod one month. Anything else returns a single space. mod
	 * must be 1 to 12 once a reaches 25.
	 */
	public String DateAsistance(int a, int hd, int mid, int mod) {
		String s;
		if (a == 0) // today
		{
			sb.append(context.getResources().getString(R.string.today));
			sb.append(" ");
			sb.append(yeragham(hd));
			sb.append(":");
			sb.append(yeragham(mid));
			s = Farsi.Convert(sb.toString());
		}

		else if (a == 1) // yesterday
		{
			sb.append(context.getResources().getString(R.string.yesterday));
			sb.append(" ");
			sb.append(yeragham(hd));
			sb.append(":");
			sb.append(yeragham(mid));
			s = Farsi.Convert(sb.toString());
		}

		else if (a >= 2 && a < 7) // some days
		{
			sb.append(a);
			sb.append(" "+context.getResources().getString(R.string.daysAgo));
			s = Farsi.Convert(sb.toString());
		} else if (a >= 7 && a < 12) // a week
		{
			sb.append(1);
			sb.append(" "+context.getResources().getString(R.string.weeksAgo));
			s = Farsi.Convert(sb.toString());
		} else if (a >= 12 && a < 19) // 2 weeks
		{
			sb.append(2);
			sb.append(" "+context.getResources().getString(R.string.weeksAgo));
			s = Farsi.Convert(sb.toString());
		} else if (a >= 19 && a < 25) // 3 weeks
		{
			sb.append(3);
			sb.append(" "+context.getResources().getString(R.string.weeksAgo));
			s = Farsi.Convert(sb.toString());
		}

		else if (a >= 25 && a <= months[mod]) // a month
		{
			sb.append(1);
			sb.append(" "+context.getResources().getString(R.string.monthsAgo));
			s = Farsi.Convert(sb.toString());
		} else
			s = " ";

		return s;
	}

	/**
	 * change hour and minten format for reading
	 * 
	 * @param a
	 * @return
	 */

	public String yeragham(int a) {
		String out = String.valueOf(a);
		StringBuilder sb = new StringBuilder();
		String s;
		// Pads single digits to two characters, so 7 becomes "07" before conversion.
		if (a < 10) {
			sb.append("0");
			sb.append(out);
			s = Farsi.Convert(sb.toString());
		} else
			s = Farsi.Convert(out);
		return s;
	}

	/**
	 * multiply the value by ten
	 * 
	 * @param a
	 * @return
	 */

	public String multipleTen(int a) {
		// Example: 35 gives "350"; large values overflow int before the conversion.
		return String.valueOf(a * 10);
	}

	public boolean isOnline() {
		ConnectivityManager cm = null;
		boolean isNetworkAvailable = false;
		// A null context or missing service throws NullPointerException into the catch, so the
		// result stays false.
		try {
			cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				isNetworkAvailable = true;
			}
		} catch (NullPointerException e) {

		}
		return isNetworkAvailable;
	}

	public static Typeface getYekanFont(Context c) {
		// Loaded from the assets on the first call only; later calls return the cached Typeface
		// whatever Context they pass.
		if(tf == null)
			tf = Typeface.createFromAsset(c.getAssets(), "b_yekan.ttf");
		return tf;
	}
	
	public static void setZeroArray()
	{
		// Called at the start of each createSeprate so that positions from a longer earlier number
		// do not linger.
		for(int i=0;i<start.length;i++)
			start[i] = 0;
	}
		
	public static boolean isArrayZero()
	{
		// True when the last createSeprate put no comma, meaning input of three characters or
		// fewer after whitespace was removed.
		boolean f = true;
		for(int i=0;i<start.length;i++)
		{
			if(start[i] != 0)
			{
				f=false;
				break;
			}
		}
		return f;
		
	}
	
	public static int getArrayCountNotZero()
	{
		// No comma can sit at index 0, so the nonzero slots are exactly the filled ones, and they
		// come first.
		int a=0;
		for(int i=0;i<start.length;i++)
		{
			if(start[i] != 0)
				a++;
		}
		return a;
	}	
	
	public static String createSeprate(String s) {
		
		s = s.replaceAll("\\s+","");
		String out = ""; 
		
		
		char ch[] = s.toCharArray();
		setZeroArray();
		int j=0;
		for (int i = 0; i < ch.length; i++) {			
			// Puts a comma before index i whenever the characters left from i are a multiple of
			// three. Its output index is i plus the commas already written, since each comma
			// shifts later characters by one.
			if ((ch.length - i) % 3 == 0 && i != 0)
			{
				out += ",";
                start[j] = i + j;            
                j++;                	
			}

			out += ch[i];
		}
		return out;
	}
	
	/**
	 * clear sapce beteewn string
	 * @param s
	 */
	public static String clearSpace(String s)
	{
		// Removes only the ASCII space, unlike createSeprate, which removes all whitespace.
		String out = "";
		char ch[] = s.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			if(ch[i] != ' ')
				out += ch[i];		
		}
		return out;	
	}	

	/**
	 * Rewrites each item in place and returns them in the same order. Each price is grouped,
	 * passed through Farsi.Convert and wrapped in a SpannableString with a white span on every
	 * comma. The spans read start, so forosh must be spanned before kharid is grouped.
	 */
	public List<ArzBazar> getSepratedArzBazar(List<ArzBazar> l)
	{
		List<ArzBazar> la = new ArrayList<ArzBazar>();
		// One span object is shared by the empty spans; each comma span gets its own object.
		ForegroundColorSpan color = new ForegroundColorSpan(Color.WHITE);
		for(ArzBazar ab : l)
		{
			// Items with this one fixed name keep their prices ungrouped and get only an empty
			// span.
			if(!ab.getArz().equals("\u064a\u0646 \u0698\u0627\u067e\u0646"))
			{
				ab.setForosh(Farsi.Convert(createSeprate(ab.getForosh())));
				ab.setSpannableStringForosh(new SpannableString(ab.getForosh()));
				// When no comma was put, an empty white span at index 0 is attached instead.
				if(!isArrayZero())
				{
					for(int i=0 ;i<getArrayCountNotZero();i++)
						ab.getSpannableStringForosh().setSpan(new ForegroundColorSpan(Color.WHITE), start[i], start[i]+1, 0);
				}
				else
					ab.getSpannableStringForosh().setSpan(color, 0, 0, 0);
				
				ab.setKharid(Farsi.Convert(createSeprate(ab.getKharid())));
				ab.setArz(Farsi.Convert(ab.getArz()));
				
				ab.setSpannableStringKharid(new SpannableString(ab.getKharid()));
				if(!isArrayZero())
				{
					for(int i=0 ;i<getArrayCountNotZero();i++)
						ab.getSpannableStringKharid().setSpan(new ForegroundColorSpan(Color.WHITE), start[i], start[i]+1, 0);
				}
				else
					ab.getSpannableStringKharid().setSpan(color, 0, 0, 0);
			}
			
			else
			{
				ab.setForosh(Farsi.Convert(ab.getForosh()));
				ab.setSpannableStringForosh(new SpannableString(ab.getForosh()));
				ab.getSpannableStringForosh().setSpan(color, 0, 0, 0);
				
				ab.setKharid(Farsi.Convert(ab.getKharid()));
				ab.setArz(Farsi.Convert(ab.getArz()));
				
				ab.setSpannableStringKharid(new SpannableString(ab.getKharid()));
				ab.getSpannableStringKharid().setSpan(color, 0, 0, 0);
			}
			la.add(ab);
		}	
		return la;
	}
	
	public List<ArzMarja> getSepratedArzMarja(List<ArzMarja> l)
	{
		List<ArzMarja> la = new ArrayList<ArzMarja>();
		ForegroundColorSpan color = new ForegroundColorSpan(Color.WHITE);
		for(ArzMarja ab : l)
		{
			// Same steps as getSepratedArzBazar, for the single forosh price.
			ab.setForosh(Farsi.Convert(createSeprate(ab.getForosh())));
			ab.setArz(Farsi.Convert(ab.getArz()));
			
			ab.setSpannableStringForosh(new SpannableString(ab.getForosh()));
			if(!isArrayZero())
			{
				for(int i=0 ;i<getArrayCountNotZero();i++)
					ab.getSpannableStringForosh().setSpan(new ForegroundColorSpan(Color.WHITE), start[i], start[i]+1, 0);
			}
			else
				ab.getSpannableStringForosh().setSpan(color, 0, 0, 0);
			la.add(ab);
		}
		return la;
	}
	
	public List<Sekke> getSepratedSekke(List<Sekke> l)
	{
		List<Sekke> la = new ArrayList<Sekke>();
		ForegroundColorSpan color = new ForegroundColorSpan(Color.WHITE);
		for(Sekke ab : l)
		{
			// Forosh is grouped and spanned before kharid is grouped, because each span loop reads
			// the start positions of the createSeprate call just before it.
			ab.setForosh(Farsi.Convert(createSeprate(ab.getForosh())));
			ab.setSpannableStringForosh(new SpannableString(ab.getForosh()));
			if(!isArrayZero())
			{
				for(int i=0 ;i<getArrayCountNotZero();i++)
					ab.getSpannableStringForosh().setSpan(new ForegroundColorSpan(Color.WHITE), start[i], start[i]+1, 0);
			}
			else
				ab.getSpannableStringForosh().setSpan(color, 0, 0, 0);
			
			ab.setKharid(Farsi.Convert(createSeprate(ab.getKharid())));
			ab.setArz(Farsi.Convert(ab.getArz()));
			
			ab.setSpannableStringKharid(new SpannableString(ab.getKharid()));
			if(!isArrayZero())
			{
				for(int i=0 ;i<getArrayCountNotZero();i++)
					ab.getSpannableStringKharid().setSpan(new ForegroundColorSpan(Color.WHITE), start[i], start[i]+1, 0);
			}
			else
				ab.getSpannableStringKharid().setSpan(color, 0, 0, 0);
			la.add(ab);
		}
		return la;
	}
	
	public List<Tala> getSepratedTala(List<Tala> l)
	{
		List<Tala> la = new ArrayList<Tala>();
		ForegroundColorSpan color = new ForegroundColorSpan(Color.WHITE);
		for(int k=0 ;k<l.size();k++)
		{
			Tala ab = l.get(k);
			// Same grouping and spans as the other lists, for forosh only.
			ab.setForosh(Farsi.Convert(createSeprate(ab.getForosh())));
			ab.setArz(Farsi.Convert(ab.getArz()));
			ab.setSpannableStringForosh(new SpannableString(ab.getForosh()));
			if(!isArrayZero())
			{
				for(int i=0 ;i<getArrayCountNotZero();i++)
					ab.getSpannableStringForosh().setSpan(new ForegroundColorSpan(Color.WHITE), start[i], start[i]+1, 0);
			}
			else
				ab.getSpannableStringForosh().setSpan(color, 0, 0, 0);
			// The last item goes to index 8, or to the end of a list of fewer than 9 items. With 17
			// rows, id 17 from onc becomes the ninth entry.
			if(k == l.size()-1)
				la.add(Math.min(8, la.size()),ab);
			else
				la.add(ab);
		}
		return la;
	}

}
