/*
 * Holds one row's id, forosh and arz strings, and a SpannableString that TalaAdapter shows in
 * place of the plain forosh string. The spannable field is filled only through its setter.
 */
package com.etebarian.hamid.mesghal;

import android.text.SpannableString;

public class Tala {
    private int _id;
    private String _forosh;
    private String _arz;
    private SpannableString _ssf;

    public Tala() {
    }

    public Tala(int ID, String forosh, String arz) {
        this._id = ID;
        this._forosh = forosh;
        this._arz = arz;
    }

    /**
     * _id keeps its default of 0 here.
     */
    public Tala(String forosh, String arz) {
        this._forosh = forosh;
        this._arz = arz;
    }

    public void setID(int ID) {
        this._id = ID;
    }

    public int getID() {
        return this._id;
    }

    public void setForosh(String forosh) {
        this._forosh = forosh;
    }

    public String getForosh() {
        return this._forosh;
    }

    public void setArz(String arz) {
        this._arz = arz;
    }

    public String getArz() {
        return this._arz;
    }

    public SpannableString getSpannableStringForosh() {
        return _ssf;
    }

    public void setSpannableStringForosh(SpannableString ss) {
        _ssf = ss;
    }
}
