/*
 * Feeds a list of ArzBazar objects to an Android list view, one row per object. getView inflates
 * list_arz_bazar only when no recycled row is passed in. It caches that row's child views in a
 * ViewHolder stored as the row's tag, then fills them from the object at the given position. The
 * list is kept by reference, so later changes to it show once the view refreshes.
 */
package com.etebarian.hamid.mesghal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ArzBazarAdapter extends BaseAdapter {

    private Context _c;
    private List<ArzBazar> _data;

    ArzBazarAdapter(List<ArzBazar> arzlist, Context c) {
        this._data = arzlist;
        this._c = c;
    }

    public int getCount() {
        return _data.size();
    }

    public Object getItem(int position) {
        return _data.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever the list is reordered.
        return position;
    }

    public View getView(int position, View v, ViewGroup parent) {


        final ViewHolder holder;

        // A non-null v is a row this adapter inflated earlier, so its tag already holds the
        // ViewHolder and the lookups and typeface setup are skipped.
        if (v == null) {
            LayoutInflater infalInflater = (LayoutInflater) _c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = infalInflater.inflate(R.layout.list_arz_bazar, null);

            holder = new ViewHolder();

            holder.tf = Tools.getYekanFont(_c);
            holder.tv_kh = (TextView) v.findViewById(R.id.tv_list_arz_bazar_kharid);
            holder.tv_fo = (TextView) v.findViewById(R.id.tv_list_arz_bazar_forosh);
            holder.tv_ar = (TextView) v.findViewById(R.id.tv_list_arz_bazar_arz);
            holder.img_flg = (ImageView) v.findViewById(R.id.img_list_arz_bazar_flag);
            holder.ll = (LinearLayout) v.findViewById(R.id.ll_list_arz_bazar);

            holder.tv_kh.setTypeface(holder.tf);
            holder.tv_fo.setTypeface(holder.tf);
            holder.tv_ar.setTypeface(holder.tf);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        ArzBazar arzbazar = _data.get(position);
        holder.tv_kh.setText(arzbazar.getSpannableStringKharid());
        holder.tv_fo.setText(arzbazar.getSpannableStringForosh());
        holder.tv_ar.setText(arzbazar.getArz());
        holder.img_flg.setImageResource(arzbazar.getFlag());
        // Both branches set the background because a recycled row keeps the colour from its last
        // position; even positions get dark and odd ones gray, so position 3 is gray.
        if (position % 2 == 0) {
            holder.ll.setBackgroundResource(R.color.dark);
        }
        else {
            holder.ll.setBackgroundResource(R.color.gray);
        }

        return v;

    }
}
