/*
 * Holds one row of the arzmarja table: an id, two strings, an int flag that ArzMarjaAdapter uses
 * as a drawable id, and one SpannableString for display. DatabaseHandler stores only the id, the
 * strings and the flag, so the spannable must be set on each loaded object before ArzMarjaAdapter
 * shows it.
 */
package com.etebarian.hamid.mesghal;

import android.text.SpannableString;

public class ArzMarja {
    private int _id;
    private String _forosh, _arz;
    private int _flag;
    private SpannableString _ssf;

    /**
     * Constructor
     **/
    public ArzMarja() {

    }

    /**
     * Constructor (+ _id)
     **/
    public ArzMarja(int id, String forosh, String arz, int flag) {

        this._id = id;
        this._forosh = forosh;
        this._arz = arz;
        this._flag = flag;

    }

    /**
     * Constructor (- _id)
     **/
    public ArzMarja(String forosh, String arz, int flag) {

        // _id stays 0 here; addArzMarja never writes it and the table assigns one.
        this._forosh = forosh;
        this._arz = arz;
        this._flag = flag;

    }

    /**
     * setter and getter for _id
     **/
    public void setID(int id) {
        this._id = id;
    }

    public int getID() {
        return this._id;
    }

    /**
     * setter and getter for _forosh
     **/
    public void setForosh(String forosh) {
        this._forosh = forosh;
    }

    public String getForosh() {
        return this._forosh;
    }

    /**
     * setter and getter for _arz
     **/
    public void setArz(String arz) {
        this._arz = arz;
    }

    public String getArz() {
        return this._arz;
    }

    /**
     * setter and getter for _flag
     **/
    public void setFlag(int flag) {
        this._flag = flag;
    }

    public int getFlag() {
        return this._flag;
    }

    /**
     * setter and getter for SpannableString
     **/
    public SpannableString getSpannableStringForosh() {
        return this._ssf;
    }

    public void setSpannableStringForosh(SpannableString ss) {
        _ssf = ss;
    }
}
