/*
 * Binds a list of Tala objects to an Android list view the same way SekkeAdapter does, but each
 * list_tala row has only a forosh and an arz cell. Rows are reused through a ViewHolder kept in
 * the view's tag, and the holder's tv_kh field is never filled here.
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

public class TalaAdapter extends BaseAdapter {
    private List<Tala> _data;
    private Context _c;

    TalaAdapter(List<Tala> talalist, Context c) {
        _data = talalist;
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
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder lh;
        // A new row is inflated and its two text views get the font once; a recycled row reads its
        // holder back from the tag.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.list_tala, null);

            lh = new ViewHolder();
            lh.tf = Tools.getYekanFont(_c);
            lh.tv_fo = (TextView) v.findViewById(R.id.tv_list_tala_forosh);
            lh.tv_ar = (TextView) v.findViewById(R.id.tv_list_tala_arz);
            lh.ll = (LinearLayout) v.findViewById(R.id.ll_list_tala);

            lh.tv_fo.setTypeface(lh.tf);
            lh.tv_ar.setTypeface(lh.tf);
            v.setTag(lh);
        } else {
            lh = (ViewHolder) v.getTag();
        }

        Tala tala = _data.get(position);
        // The forosh cell shows the spannable set on the Tala, so it is empty unless
        // setSpannableStringForosh was called.
        lh.tv_fo.setText(tala.getSpannableStringForosh());
        lh.tv_ar.setText(tala.getArz());
        // Even positions such as 0 get the dark background and odd ones such as 1 get gray, reset
        // on every bind.
        if (position % 2 == 0) {
            lh.ll.setBackgroundResource(R.color.dark);
        } else {
            lh.ll.setBackgroundResource(R.color.gray);
        }

        return v;
    }
}
