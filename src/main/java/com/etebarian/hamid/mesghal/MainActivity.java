/*
 * Shows four swipeable pages of price lists, fills each from a local database through a list
 * adapter, and refreshes them by downloading and parsing two web pages in a background task. The
 * activity and its page fragments share state through static fields: the row lists, adapters, list
 * views, date labels, dialogs and the flags firsttime, gettingData and ontime_all, so one
 * fragment's task can refill every page. The activity's onCreate builds the action bar and dialogs
 * and marks the first launch. Each fragment's onCreate then starts a download only while
 * ontime_all is false, and the task's onPostExecute reloads all four pages from the database.
 */
package com.etebarian.hamid.mesghal;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.io.IOException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MainActivity extends SherlockFragmentActivity {

	SectionsPagerAdapter mSectionsPagerAdapter;

	ViewPager mViewPager;

	/**
	 * Rows last read from the database by setAdapter, one list per section; they are static so any
	 * fragment's refresh replaces them for all pages.
	 */
	public static List<ArzBazar> arzbazarlist;
	public static List<ArzMarja> arzmarjalist;
	public static List<Sekke> sekkelist;
	public static List<Tala> talalist;
	/**
	 * Each stays null until setAdapter builds the adapter for its section.
	 */
	public static BaseAdapter adapter_ab = null;
	public static BaseAdapter adapter_am = null;
	public static BaseAdapter adapter_s = null;
	public static BaseAdapter adapter_t = null;
	/**
	 * Assigned in onCreateView of the fragment for that section; until then setAdapter hits a null
	 * list view and catches the NullPointerException.
	 */
	public static ListView lv_a_b;
	public static ListView lv_a_m;
	public static ListView lv_s;
	public static ListView lv_t;
	/**
	 * Converted once in the activity's onCreate and read by getPageTitle.
	 */
	public static String title_1, title_2, title_3, title_4;
	/**
	 * dlg is the help dialog and dlg_ver the versions dialog; both are built in the activity's
	 * onCreate and rebuilt by a fragment's onCreate if still null.
	 */
	public static Dialog dlg;
	public static Dialog dlg_ver;
	/**
	 * Replaced by a new progress dialog on every MyTask run; the versions dialog's cancel listener
	 * may show it later.
	 */
	public static ProgressDialog dialog;
	/**
	 * One date label per page; every setAdapter call rewrites all four.
	 */
	public static TextView tv_date_1;
	public static TextView tv_date_2;
	public static TextView tv_date_3;
	public static TextView tv_date_4;
	/**
	 * Once true, a fragment's onCreate no longer starts a download; it is set after the first
	 * automatic start or when the versions dialog is cancelled mid-download.
	 */
	static boolean ontime_all = false;
	/**
	 * firsttime is true on the launch that shows the first-run dialogs and keeps the progress
	 * dialog hidden; gettingData is true while the network fetch runs.
	 */
	public static boolean firsttime = false, gettingData = false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Typeface tf = Tools.getYekanFont(getApplicationContext());
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		View customView = LayoutInflater.from(this).inflate(R.layout.actionbar_text, null);
		TextView tv_actiontitle = (TextView) customView.findViewById(R.id.action_title);
		tv_actiontitle.setTypeface(tf);
		tv_actiontitle.setText(Farsi.Convert(getResources().getString(R.string.app_name)));
		getSupportActionBar().setCustomView(customView);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		title_1 = Farsi.Convert(getResources().getString(R.string.title_section1));
		title_2 = Farsi.Convert(getResources().getString(R.string.title_section2));
		title_3 = Farsi.Convert(getResources().getString(R.string.title_section3));
		title_4 = Farsi.Convert(getResources().getString(R.string.title_section4));
		dlg = new Dialog(this);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.setContentView(R.layout.dialog_screen);
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		TextView tv = (TextView) dlg.findViewById(R.id.tv_screenshot);
		tv.setTypeface(tf);
		tv.setText(Farsi.Convert(getResources().getString(R.string.screeninfo)));
		dlg_ver = new Dialog(this);
		dlg_ver.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg_ver.setContentView(R.layout.dialog_versions);
		dlg_ver.setCancelable(true);
		dlg_ver.setCanceledOnTouchOutside(true);
		TextView tv_ver = (TextView) dlg_ver.findViewById(R.id.tv_versions);
		tv_ver.setTypeface(tf);
		tv_ver.setText(Farsi.Convert(getResources().getString(R.string.versions)));
		// A missing firstTime key reads as true, so only the first launch shows both dialogs; the
		// flag is then committed as false so later launches skip them.
		SharedPreferences settings = getSharedPreferences("MyPref", MODE_PRIVATE);
		if (settings.getBoolean("firstTime", true)) {
			dlg_ver.show();
			dlg.show();
			firsttime = true;
			Editor editor = settings.edit();
			editor.putBoolean("firstTime", false);
			editor.commit();
		}
		// With four pages, an offscreen limit of 4 keeps every fragment's view alive, so the
		// static list views and date labels stay set when all sections are refreshed at once.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		mViewPager.setOffscreenPageLimit(4);
		// The action bar background tiles the bitmap in both directions instead of stretching it.
		BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_action);
		bg.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
		getSupportActionBar().setBackgroundDrawable(bg);
	}

	/**
	 * Creates a new fragment for each page, passing the page's 1-based section number in its
	 * arguments.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			Fragment fragment = new DummySectionFragment();
			Bundle args = new Bundle();
			// Page 0 becomes section 1, matching the cases 1 to 4 in onCreateView.
			args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, position + 1);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return 4;
		}

		/**
		 * Positions outside 0 to 3 fall through and return null.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			String title = null;
			switch (position) {
			case 0:
				title = title_1;
				break;
			case 1:
				title = title_2;
				break;
			case 2:
				title = title_3;
				break;
			case 3:
				title = title_4;
				break;
			}
			return title;
		}
	}

	/**
	 * Shows one section chosen by its argument; all four instances read and write the same static
	 * fields.
	 */
	public static class DummySectionFragment extends SherlockFragment {

		public static final String ARG_SECTION_NUMBER = "section_number";
		public int position;
		public TextView tv_a_b_kharid;
		public TextView tv_a_b_forosh;
		public TextView tv_a_b_arz;
		public TextView tv_a_m_forosh;
		public TextView tv_a_m_arz;
		public TextView tv_s_kharid;
		public TextView tv_s_forosh;
		public TextView tv_s_arz;
		public TextView tv_t_forosh;
		public TextView tv_t_arz;

		public DummySectionFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// A section number outside 1 to 4 matches no case, so null is returned as the view.
			position = getArguments().getInt(ARG_SECTION_NUMBER);
			View rootView = null;
			Typeface tf = Tools.getYekanFont(getActivity());
			switch (position) {
			case 1:
				rootView = inflater.inflate(R.layout.arz_bazar, container, false);
				tv_a_b_kharid = (TextView) rootView.findViewById(R.id.tv_arz_bazar_kharid);
				tv_a_b_forosh = (TextView) rootView.findViewById(R.id.tv_arz_bazar_forosh);
				tv_a_b_arz = (TextView) rootView.findViewById(R.id.tv_arz_bazar_arz);
				tv_date_1 = (TextView) rootView.findViewById(R.id.tv_date);
				lv_a_b = (ListView) rootView.findViewById(R.id.list_arzbazar);
				tv_a_b_kharid.setTypeface(tf);
				tv_a_b_forosh.setTypeface(tf);
				tv_a_b_arz.setTypeface(tf);
				tv_date_1.setTypeface(tf);
				tv_a_b_kharid.setText(Farsi.Convert(getString(R.string.kharid)));
				tv_a_b_forosh.setText(Farsi.Convert(getString(R.string.forosh)));
				tv_a_b_arz.setText(Farsi.Convert(getString(R.string.arz)));
				// Called after lv_a_b and tv_date_1 are assigned, so this section's list fills at
				// once from the database.
				setAdapter(1);
				break;
			case 2:
				rootView = inflater.inflate(R.layout.arz_marja, container, false);
				tv_a_m_forosh = (TextView) rootView.findViewById(R.id.tv_arz_marja_forosh);
				tv_a_m_arz = (TextView) rootView.findViewById(R.id.tv_arz_marja_arz);
				tv_date_2 = (TextView) rootView.findViewById(R.id.tv_date);
				lv_a_m = (ListView) rootView.findViewById(R.id.list_arzmarja);
				tv_a_m_forosh.setTypeface(tf);
				tv_a_m_arz.setTypeface(tf);
				tv_date_2.setTypeface(tf);
				tv_a_m_forosh.setText(Farsi.Convert(getString(R.string.price)));
				tv_a_m_arz.setText(Farsi.Convert(getString(R.string.arz)));
				setAdapter(2);
				break;
			case 3:
				rootView = inflater.inflate(R.layout.sekke, container, false);
				tv_s_kharid = (TextView) rootView.findViewById(R.id.tv_sekke_kharid);
				tv_s_forosh = (TextView) rootView.findViewById(R.id.tv_sekke_forosh);
				tv_s_arz = (TextView) rootView.findViewById(R.id.tv_sekke_arz);
				tv_date_3 = (TextView) rootView.findViewById(R.id.tv_date);
				lv_s = (ListView) rootView.findViewById(R.id.list_sekke);
				tv_s_kharid.setTypeface(tf);
				tv_s_forosh.setTypeface(tf);
				tv_s_arz.setTypeface(tf);
				tv_date_3.setTypeface(tf);
				tv_s_kharid.setText(Farsi.Convert(getString(R.string.kharid)));
				tv_s_forosh.setText(Farsi.Convert(getString(R.string.forosh)));
				tv_s_arz.setText(Farsi.Convert(getString(R.string.tarh)));
				setAdapter(3);
				break;
			case 4:
				rootView = inflater.inflate(R.layout.tala, container, false);
				tv_t_forosh = (TextView) rootView.findViewById(R.id.tv_tala_forosh);
				tv_t_arz = (TextView) rootView.findViewById(R.id.tv_tala_arz);
				tv_date_4 = (TextView) rootView.findViewById(R.id.tv_date);
				lv_t = (ListView) rootView.findViewById(R.id.list_tala);
				tv_t_forosh.setTypeface(tf);
				tv_t_arz.setTypeface(tf);
				tv_date_4.setTypeface(tf);
				tv_t_forosh.setText(Farsi.Convert(getString(R.string.price)));
				tv_t_arz.setText(Farsi.Convert(getString(R.string.tarh)));
				setAdapter(4);
				break;
			}
			return rootView;
		}

		/**
		 * Repeats the activity's dialog setup when the static dialogs are null, with the same
		 * layouts and text.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setHasOptionsMenu(true);
			try {
				if (dlg == null) {
					dlg = new Dialog(getActivity());
					dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dlg.setContentView(R.layout.dialog_screen);
					dlg.setCancelable(true);
					dlg.setCanceledOnTouchOutside(true);
					TextView tv = (TextView) dlg.findViewById(R.id.tv_screenshot);
					Typeface tf = Tools.getYekanFont(getActivity());
					tv.setTypeface(tf);
					tv.setText(Farsi.Convert(getResources().getString(R.string.screeninfo)));
				}
				if (dlg_ver == null) {
					dlg_ver = new Dialog(getActivity());
					dlg_ver.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dlg_ver.setContentView(R.layout.dialog_versions);
					dlg_ver.setCancelable(true);
					dlg_ver.setCanceledOnTouchOutside(true);
					TextView tv = (TextView) dlg_ver.findViewById(R.id.tv_versions);
					Typeface tf = Tools.getYekanFont(getActivity());
					tv.setTypeface(tf);
					tv.setText(Farsi.Convert(getResources().getString(R.string.versions)));
				}
			} catch (NullPointerException e) {

			}
			// Cancelling the versions dialog ends the first-run state; if a download is still
			// running, it shows the progress dialog that onPreExecute held back.
			dlg_ver.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					MainActivity.firsttime = false;
					try {
						if (gettingData) {
							MainActivity.dialog.show();
							ontime_all = true;
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			});
			// All four fragments reach this, but only the first starts a task because ontime_all
			// is set right after.
			if (!ontime_all) {
				try {
					new MyTask().execute();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				ontime_all = true;
			}
		}

		/**
		 * Colours the first 16 characters of the stored date white when the string is longer than
		 * 16. A 20-character date gets characters 0 to 15 white and the last 4 in the default
		 * colour. A null label, for a page with no view yet, throws a NullPointerException that is
		 * caught and printed.
		 */
		public void setTextViewDate(TextView tv) {
			try {
				Tools t = new Tools(getActivity());
				ForegroundColorSpan color = new ForegroundColorSpan(Color.WHITE);
				SpannableString ss = new SpannableString(t.getDate());
				if (t.getDate().length() > 16) {
					ss.setSpan(color, 0, 16, 0);
				}
				tv.setText(ss);
			} catch (NullPointerException e1) {
				e1.printStackTrace();
			}
		}

		/**
		 * Each fragment called setHasOptionsMenu, so this menu is inflated for the activity's
		 * action bar.
		 */
		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			inflater.inflate(R.menu.main, menu);
			super.onCreateOptionsMenu(menu, inflater);
		}

		@SuppressWarnings("deprecation")
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Refresh starts a task no matter what ontime_all holds, so several tasks can run at
			// once.
			int id = item.getItemId();
			if (id == R.id.action_refresh) {
				try {
					new MyTask().execute();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				return true;
			} else if (id == R.id.action_about) {
				// This local dlg hides the static help dialog; the about dialog is built anew on
				// each selection.
				Dialog dlg = new Dialog(getActivity());
				dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dlg.setContentView(R.layout.dialog_about);
				dlg.setCancelable(true);
				dlg.setCanceledOnTouchOutside(true);
				TextView tv_noskhe = (TextView) dlg.findViewById(R.id.tv_noskhe);
				TextView tv_hamid = (TextView) dlg.findViewById(R.id.tv_hamid);
				TextView tv_tarah = (TextView) dlg.findViewById(R.id.tv_tarah);
				TextView tv_email = (TextView) dlg.findViewById(R.id.tv_email);
				TextView tv_address = (TextView) dlg.findViewById(R.id.tv_dotess_address);
				Typeface tf = Tools.getYekanFont(getActivity());
				tv_noskhe.setTypeface(tf);
				tv_hamid.setTypeface(tf);
				tv_tarah.setTypeface(tf);
				tv_email.setTypeface(tf);
				tv_address.setTypeface(tf);
				tv_noskhe.setText(Farsi.Convert(getActivity().getString(R.string.noskhe)));
				tv_hamid.setText(Farsi.Convert(getActivity().getString(R.string.hamid)));
				tv_tarah.setText(Farsi.Convert(getActivity().getString(R.string.tarah)));
				tv_email.setText(Farsi.Convert(getActivity().getString(R.string.email)));
				tv_address.setText(Farsi.Convert(getActivity().getString(R.string.address_dotees)));
				dlg.show();
				return true;
			} else if (id == R.id.action_help) {
				// Help reuses the static dialog built in onCreate.
				dlg.show();
				return true;
			} else if (id == R.id.action_oursoftwares) {
				Dialog dlg_as = new Dialog(getActivity());
				dlg_as.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dlg_as.setCancelable(true);
				dlg_as.setCanceledOnTouchOutside(true);
				dlg_as.setContentView(R.layout.dialog_oursoftware);
				TextView tv_as = (TextView) dlg_as.findViewById(R.id.tv_dlg_oursoftwary);
				Button bt = (Button) dlg_as.findViewById(R.id.bt_dlg_oursoftwary);
				Typeface tf_as = Tools.getYekanFont(getActivity());
				tv_as.setText(Farsi.Convert(getResources().getString(R.string.oursoftware)));
				tv_as.setTypeface(tf_as);
				// The button first opens the store app's details page through its own URI scheme;
				// if no activity handles that, ActivityNotFoundException is caught and the web
				// page is opened instead.
				bt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("bazaar://details?id="
									+ "com.example.dambel")));

						} catch (android.content.ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.cafebazaar.ir/app/"
									+ "com.example.dambel")));
						}

					}
				});
				dlg_as.show();
				return true;
			} else if (id == R.id.action_versions) {
				dlg_ver.show();
				return true;
			}
			return super.onOptionsItemSelected(item);
		}

		/**
		 * Reads the section's rows from the database, lets Tools regroup them, and wraps the
		 * result in that section's adapter. All four date labels are refreshed first on every
		 * call, so refreshing all four sections rewrites each label four times.
		 */
		public void setAdapter(int section) {
			DatabaseHandler db = new DatabaseHandler(getActivity());
			Tools t = new Tools(getActivity());
			setTextViewDate(tv_date_1);
			setTextViewDate(tv_date_2);
			setTextViewDate(tv_date_3);
			setTextViewDate(tv_date_4);
			if (section == 1) {
				try {
					// If this page's list view is still null the exception is caught and the old
					// list stays on screen.
					arzbazarlist = db.getAllArzBazar();
					adapter_ab = new ArzBazarAdapter(t.getSepratedArzBazar(arzbazarlist), getActivity());
					lv_a_b.setAdapter(adapter_ab);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			if (section == 2) {
				try {
					arzmarjalist = db.getAllArzMarja();
					adapter_am = new ArzMarjaAdapter(t.getSepratedArzMarja(arzmarjalist), getActivity());
					lv_a_m.setAdapter(adapter_am);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			if (section == 3) {
				try {
					sekkelist = db.getAllSekke();
					adapter_s = new SekkeAdapter(t.getSepratedSekke(sekkelist), getActivity());
					lv_s.setAdapter(adapter_s);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			if (section == 4) {
				try {
					talalist = db.getAllTala();
					adapter_t = new TalaAdapter(t.getSepratedTala(talalist), getActivity());
					lv_t.setAdapter(adapter_t);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}

		}

		/**
		 * onPreExecute shows progress, doInBackground downloads and parses into the database
		 * through Tools, and onPostExecute picks a message and reloads the lists.
		 */
		public class MyTask extends AsyncTask<Void, Void, String> {
			/**
			 * Stays empty on success; only the catch below sets it to "error".
			 */
			String title = "";
			DatabaseHandler db;
			Boolean checkIntenet;

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(getActivity());
				dialog.setMessage(Farsi.Convert(getActivity().getString(R.string.DownloadingPrice)));
				dialog.setIndeterminate(true);
				dialog.setCancelable(true);
				// On the first launch the dialog stays hidden behind the versions dialog until
				// that dialog is cancelled.
				if (!firsttime) {
					dialog.show();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				try {
					Tools t = new Tools(getActivity());
					checkIntenet = t.isOnline();
					db = new DatabaseHandler(getActivity());
					// When offline nothing is fetched and the empty title is returned;
					// onPostExecute then picks its message from the database row count.
					if (checkIntenet) {
						gettingData = true;
						// Both fetches give up after 10 * 1000 = 10000 ms. The parsed page is
						// passed only to the first two Tools calls; the next four take no
						// argument, so their order is kept as written.
						Document doc = Jsoup.connect("http://mesghaal.com/").timeout(10 * 1000).get();
						t.isFroshLargeKharid(doc);
						t.arzBazar(doc);
						t.arzMarja();
						t.sekke();
						t.tala();
						t.date();
						Document doc_on3 = Jsoup
								.connect(
										"http://on3.ir/showservice.php?get=coin&&items=item5,item6,&options=&base_color=ebebeb&border_color=000000&text_color=000000&&width=500")
								.timeout(10 * 1000).get();
						// The second page is handed to onc after the main page's calls have
						// finished.
						t.onc(doc_on3);
						// Cleared so that a later cancel of the versions dialog does not show the
						// progress dialog again.
						gettingData = false;
					}
				} catch (IOException | IndexOutOfBoundsException e) {
					e.printStackTrace();
					// "error" is returned only when a fetch throws IOException or the page holds fewer
					// rows than the parse reads. Otherwise the empty title is returned.
					gettingData = false;
					title = "error";
				}
				return title;
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					dialog.dismiss();
					// The database handler is created again here; a NullPointerException from a
					// detached fragment is caught.
					db = new DatabaseHandler(getActivity());
				} catch (NullPointerException e1) {
					e1.printStackTrace();
				}
				// Four outcomes: offline with an empty database, offline with saved rows, online
				// with a failed fetch, or online success. For example, offline with 12 saved rows
				// shows the check-internet message and leaves the lists as they are.
				if ((!checkIntenet) && (db.getArzBazarCount() == 0)) {
					try {
						Toast.makeText(getActivity(),
								Farsi.Convert(getActivity().getString(R.string.checkInternetNoDatabase)),
								Toast.LENGTH_LONG).show();
					} catch (NullPointerException e) {

					}
				} else if ((!checkIntenet) && (db.getArzBazarCount() != 0)) {
					try {
						Toast.makeText(getActivity(), Farsi.Convert(getActivity().getString(R.string.checkInternet)),
								Toast.LENGTH_LONG).show();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				} else {
					if (result.equals("error")) {
						try {
							Toast.makeText(getActivity(),
									Farsi.Convert(getActivity().getString(R.string.errorInDownload)),
									Toast.LENGTH_LONG).show();
						} catch (NullPointerException e) {

						}
					} else {
						try {
							Toast.makeText(getActivity(), Farsi.Convert(getActivity().getString(R.string.getPrice)),
									Toast.LENGTH_LONG).show();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						// All four sections reload, since the offscreen limit keeps every page's
						// views available.
						setAdapter(1);
						setAdapter(2);
						setAdapter(3);
						setAdapter(4);
					}
				}
			}
		}
	}

	/**
	 * Sends the task to the background first, then runs the default back handling.
	 */
	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
		super.onBackPressed();
	}
}
