/*
 * Feeds a list of Sekke objects to an Android list view, one row per element, and reuses row views
 * through a ViewHolder saved as each view's tag. getCount and getView read the caller's list
 * directly rather than a copy, so its size and contents at call time decide what is shown.
 */
package com.etebarian.hamid.mesghal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SekkeAdapter extends BaseAdapter {
    private List<Sekke> _data;
    private Context _c;

    SekkeAdapter(List<Sekke> sekkelist, Context c) {
        _data = sekkelist;
        _c = c;
    }

    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public Object getItem(int position) {
        return _data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are unrelated to a Sekke's _id and follow the
        // list order.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder lh;
        // Only a new row is inflated and has its views looked up and fonts set once; a recycled
        // row takes the holder from its tag and skips the findViewById calls.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.list_sekke, null);

            lh = new ViewHolder();
            lh.tf = Tools.getYekanFont(_c);
            lh.tv_kh = (TextView) v.findViewById(R.id.tv_list_sekke_kharid);
            lh.tv_fo = (TextView) v.findViewById(R.id.tv_list_sekke_forosh);
            lh.tv_ar = (TextView) v.findViewById(R.id.tv_list_sekke_arz);
            lh.ll = (LinearLayout) v.findViewById(R.id.ll_list_sekke);

            lh.tv_kh.setTypeface(lh.tf);
            lh.tv_fo.setTypeface(lh.tf);
            lh.tv_ar.setTypeface(lh.tf);
            v.setTag(lh);
        } else {
            lh = (ViewHolder) v.getTag();
        }

        Sekke sekke = _data.get(position);
        // The kharid and forosh cells show the spannable values set on the Sekke, while the arz
        // cell shows the plain string.
        lh.tv_kh.setText(sekke.getSpannableStringKharid());
        lh.tv_fo.setText(sekke.getSpannableStringForosh());
        lh.tv_ar.setText(sekke.getArz());
        // Rows alternate: even positions such as 0 and 2 get the dark color, odd ones such as 1
        // and 3 get gray, set on every bind so a recycled view never keeps the wrong shade.
        if (position % 2 == 0) {
            lh.ll.setBackgroundResource(R.color.dark);
        } else {
            lh.ll.setBackgroundResource(R.color.gray);
        }

        return v;
    }
}
