/*
 * Binds a list of ArzMarja objects to a list view the same way ArzBazarAdapter does, minus the
 * kharid column. Rows come from list_arz_marja and are recycled through a ViewHolder kept in each
 * row's tag. Each row shows the spannable forosh, the arz string and the flag image.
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

public class ArzMarjaAdapter extends BaseAdapter {

    private Context _c;
    private List<ArzMarja> _data;

    ArzMarjaAdapter(List<ArzMarja> arzlist, Context c) {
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
        return position;
    }

    public View getView(int position, View v, ViewGroup parent) {


        final ViewHolder holder;

        // Only a freshly inflated row needs its views looked up and the typeface applied; a
        // recycled row gets the same ViewHolder back from its tag.
        if (v == null) {
            LayoutInflater infalInflater = (LayoutInflater) _c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = infalInflater.inflate(R.layout.list_arz_marja, null);

            holder = new ViewHolder();

            holder.tf = Tools.getYekanFont(_c);
            holder.tv_fo = (TextView) v.findViewById(R.id.tv_list_arz_marja_forosh);
            holder.tv_ar = (TextView) v.findViewById(R.id.tv_list_arz_marja_arz);
            holder.img_flg = (ImageView) v.findViewById(R.id.img_list_arz_marja_flag);
            holder.ll = (LinearLayout) v.findViewById(R.id.ll_list_arz_marja);

            holder.tv_fo.setTypeface(holder.tf);
            holder.tv_ar.setTypeface(holder.tf);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        ArzMarja arzmarja = _data.get(position);
        holder.tv_fo.setText(arzmarja.getSpannableStringForosh());
        holder.tv_ar.setText(arzmarja.getArz());
        holder.img_flg.setImageResource(arzmarja.getFlag());
        // Set on every call because a reused row keeps its old colour; position 0 is dark,
        // position 1 gray, and so on.
        if (position % 2 == 0) {
            holder.ll.setBackgroundResource(R.color.dark);
        }
        else {
            holder.ll.setBackgroundResource(R.color.gray);
        }

        return v;

    }
}
