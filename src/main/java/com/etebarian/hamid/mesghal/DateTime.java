/*
 * Holds one stored timestamp as six separate int fields plus a row id, with plain getters and
 * setters. DatabaseHandler writes it with addDate, reads it with getDate and rewrites it with
 * updateDate, and Tools turns it into the last-update text.
 */
package com.etebarian.hamid.mesghal;

/**
 * The single row of the date table: when the prices were last downloaded. Months count from 1.
 */
public class DateTime {
    /**
     * Stays 0 until setId is called. The tests set it to 1, or take the object from getDate,
     * before calling updateDate.
     */
    private int _id;
    /**
     * No range check is made, so any int is kept as given.
     */
    private int _year, _month, _day, _hour, _minute, _second;

    public void setId(int id) {
        this._id = id;
    }

    public int getId() {
        return this._id;
    }

    public void setYear(int year) {
        this._year = year;
    }

    public int getYear() {
        return this._year;
    }

    public void setMonth(int month) {
        this._month = month;
    }

    public int getMonth() {
        return this._month;
    }

    public void setDay(int day) {
        this._day = day;
    }

    public int getDay() {
        return this._day;
    }

    public void setHour(int hour) {
        this._hour = hour;
    }

    public int getHour() {
        return this._hour;
    }

    public void setMinute(int minute) {
        this._minute = minute;
    }

    public int getMinute() {
        return this._minute;
    }

    public void setSecond(int second) {
        this._second = second;
    }

    public int getSecond() {
        return this._second;
    }
}
