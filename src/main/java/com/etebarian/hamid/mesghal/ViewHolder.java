/*
 * Plain holder of view references and a typeface, with no methods, so one row's widgets can be
 * kept together.
 */
package com.etebarian.hamid.mesghal;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class ViewHolder{
	
	
	TextView date;
	
	Typeface tf;
	
	ImageView img_flg;
	TextView tom;
	TextView tv_ar;
	TextView tv_kh;
	TextView tv_fo;
	LinearLayout ll;
	ListView lv;
	
}
