/*
 * Holds one row of the arzbazar table: an id, three strings, an int flag that ArzBazarAdapter
 * passes to setImageResource as a drawable id, and two SpannableStrings for display.
 * DatabaseHandler reads and writes only the id, the strings and the flag. The spannables are never
 * stored, so a caller must set them on each loaded object before ArzBazarAdapter shows it.
 */
package com.etebarian.hamid.mesghal;

import android.text.SpannableString;

public class ArzBazar {

    private int _id;
    private String _kharid, _forosh, _arz;
    private int _flag;
    private SpannableString _ssf, _ssk;

    public ArzBazar() {

    }

    public ArzBazar(int id, String kharid, String forosh, String arz,
                    int flag) {

        this._id = id;
        this._kharid = kharid;
        this._forosh = forosh;
        this._arz = arz;
        this._flag = flag;

    }

    /**
     * Leaves _id at 0, which is fine for inserts because addArzBazar never writes the id and the
     * table assigns one.
     */
    public ArzBazar(String kharid, String forosh, String arz,
                    int flag) {

        this._kharid = kharid;
        this._forosh = forosh;
        this._arz = arz;
        this._flag = flag;

    }

    public void setID(int id) {
        this._id = id;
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

    public void setFlag(int flag) {
        this._flag = flag;
    }

    public int getFlag() {
        return this._flag;
    }

    public SpannableString getSpannableStringForosh() {
        return this._ssf;
    }

    public SpannableString getSpannableStringKharid() {
        return this._ssk;
    }

    public void setSpannableStringForosh(SpannableString ss) {
        _ssf = ss;
    }

    public void setSpannableStringKharid(SpannableString ss) {
        _ssk = ss;
    }
}
