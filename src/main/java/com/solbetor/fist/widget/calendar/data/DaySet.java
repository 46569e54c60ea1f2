/*
 * One calendar day plus how it is drawn: text size; default, disabled and selected text colors; a
 * selected flag; a mode; and a year limit. Only setTextSize and setSelect fire notifyViewChange,
 * and only when the value actually changes; the color setters store silently. isPreDay and
 * isAftDay compare the day with today from the default Calendar, the latter shifted forward by the
 * limit in years.
 */
package com.solbetor.fist.widget.calendar.data;

import android.support.annotation.ColorInt;

import com.solbetor.fist.widget.calendar.utils.AppCalendar;

import java.util.Calendar;

public class DaySet extends CalendarEntity {

    /**
     * 文字大小
     */
    private int mTextSize;
    /**
     * 默认文字颜色
     */
    private int mTextColor;
    /**
     * 禁用日期颜色
     */
    private int mUncheckTextColor;
    /**
     * 选中日期颜色
     */
    private int mSelectTextColor;

    private int limite;

    private boolean isSelect;

    private int mode;

    public DaySet(int year, int month, int day) {
        super(year, month, day);
    }

    /**
     * The string must split into three numbers through AppCalendar.getData, with a one-based
     * month: parts year, 3, 15 store month index 2. A null string or another part count throws
     * IllegalArgumentException.
     */
    public DaySet(String date) {
        if (date == null) throw new IllegalArgumentException("date is null");
        if (AppCalendar.getData(date).length != 3) {
            throw new IllegalArgumentException("date is null");
        }
        int[] data = AppCalendar.getData(date);
        this.setYear(data[0]);
        this.setMonth(data[1] - 1);
        this.setDay(data[2]);
    }

    public int getLimite() {
        return limite;
    }

    /**
     * Values above 5 are stored as 5; smaller and negative values are kept as given.
     */
    public void setLimite(int limite) {
        if (limite > 5)
            this.limite = 5;
        else
            this.limite = limite;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int textSize) {
        if (getTextSize() == textSize) return;
        this.mTextSize = textSize;
        notifyViewChange();
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(@ColorInt int textColor) {
        mTextColor = textColor;
    }

    public int getUncheckTextColor() {
        return mUncheckTextColor;
    }

    public void setUncheckTextColor(int uncheckTextColor) {
        this.mUncheckTextColor = uncheckTextColor;
    }

    public int getSelectTextColor() {
        return mSelectTextColor;
    }

    public void setSelectTextColor(int selectTextColor) {
        this.mSelectTextColor = selectTextColor;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        if (isSelect() == select) return;
        isSelect = select;
        notifyViewChange();
    }

    /**
     * 是否是今天之前的日期
     *
     * @return true 表示早于今天
     */
    public boolean isPreDay() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return equals(new DaySet(year, month, day)) < 0;
    }

    /**
     * 是否是今天加上 limite 年之后的日期
     *
     * @return true 表示晚于该日期
     */
    public boolean isAftDay() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // With limit 0 this is any day after today; with limit 2 it is any day after the same
        // month and day two years on.
        return equals(new DaySet(year + getLimite(), month, day)) > 0;
    }

    /**
     * 获取该日期N天后的日期
     *
     * @param days N天
     * @return DaySet
     */
    public DaySet getAftDays(int days) {
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.clear();//清除
        myCalendar.set(Calendar.YEAR, getYear());
        myCalendar.set(Calendar.MONTH, getMonth());
        myCalendar.set(Calendar.DAY_OF_MONTH, getDay());
        // add rolls over month and year ends: day 30 of month 3 plus 1 gives day 1 of month 4, and
        // negative counts go backwards. The returned day carries none of this day's display
        // settings.
        myCalendar.add(Calendar.DAY_OF_MONTH, days);
        int year = myCalendar.get(Calendar.YEAR);
        int month = myCalendar.get(Calendar.MONTH);
        int day = myCalendar.get(Calendar.DAY_OF_MONTH);
        return new DaySet(year, month, day);
    }

    @Override
    public String getFormatDate() {
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.clear();//清除
        myCalendar.set(Calendar.YEAR, getYear());
        myCalendar.set(Calendar.MONTH, getMonth());
        myCalendar.set(Calendar.DAY_OF_MONTH, getDay());
        return AppCalendar.format(myCalendar.getTime());
    }
}
