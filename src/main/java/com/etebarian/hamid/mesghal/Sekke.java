/*
 * Holds one list row's integer id and three plain strings, plus two SpannableString fields that
 * SekkeAdapter shows in place of the plain kharid and forosh strings. No constructor fills the
 * spannable fields, so a caller must set them before the row is drawn or those two cells get no
 * text.
 */
package com.etebarian.hamid.mesghal;

import android.text.SpannableString;

public class Sekke {
    private int _id;
    private String _kharid;
    private String _forosh;
    private String _arz;
    /**
     * Both spannable fields stay null until their setters run; only these two, not _kharid or
     * _forosh, reach the screen in SekkeAdapter.
     */
    private SpannableString _ssf;
    private SpannableString _ssk;

    public Sekke() {
    }

    public Sekke(int ID, String kharid, String forosh, String arz) {
        this._id = ID;
        this._kharid = kharid;
        this._forosh = forosh;
        this._arz = arz;
    }

    /**
     * _id keeps its default of 0 here, so setID is needed if the id matters.
     */
    public Sekke(String kharid, String forosh, String arz) {
        this._kharid = kharid;
        this._forosh = forosh;
        this._arz = arz;
    }

    public void setID(int ID) {
        this._id = ID;
    }

    public int getID() {
        return this._id;
    }

    public void setKharid(String kharid) {
        this._kharid = kharid;
    }

    public String getKharid() {
        return this._kharid;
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

    public SpannableString getSpannableStringKharid() {
        return _ssk;
    }

    public void setSpannableStringForosh(SpannableString ss) {
        _ssf = ss;
    }

    public void setSpannableStringKharid(SpannableString ss) {
        _ssk = ss;
    }
}
