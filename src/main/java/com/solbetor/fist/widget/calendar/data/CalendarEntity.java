/*
 * Holds a date as year, zero-based month and day, with in-place stepping, three-way comparison,
 * weekday and day-of-year arithmetic through java.util.Calendar. It also holds a callback that
 * subclasses fire when a displayed value changes. Stepping cascades upward: addDay may call
 * addMonth, which may call addYear, and both reset the day to 1. Comparisons return -1, 0 or 1
 * rather than booleans. Month lengths come from getMonthDays, using this object's own year.
 */
package com.solbetor.fist.widget.calendar.data;

import java.util.Calendar;

public abstract class CalendarEntity implements Entity {

    private static final String TAG = "CalendarEntity";

    private int mYear, mMonth, mDay;

    private NotifyViewChangeCallback callback;

    /**
     * The day stays 0 here until setDay or a stepping call changes it.
     */
    public CalendarEntity(int year, int month) {
        mYear = year;
        mMonth = month;
    }

    public CalendarEntity(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public CalendarEntity() {
    }

    @Override
    public void addYear() {
        mYear += 1;
        mMonth = 0;
        mDay = 1;
    }

    /**
     * Example: month 11 becomes 12, which exceeds MONTH_ON_YEAR, so addYear makes it month 0 of
     * the next year; the day ends as 1 either way.
     */
    @Override
    public void addMonth() {
        mMonth += 1;
        if (mMonth > MONTH_ON_YEAR) {
            addYear();
        }
        mDay = 1;
    }

    /**
     * Example: day 31 of month 0 becomes 32, above 31, so addMonth moves to month 1 day 1.
     * getMonthDays throws if the month is outside 0 to 11.
     */
    @Override
    public void addDay() {
        mDay += 1;
        int size = getMonthDays(getMonth());
        if (mDay > size) {
            addMonth();
        }
    }

    @Override
    public int getYear() {
        return this.mYear;
    }

    @Override
    public int getMonth() {
        return this.mMonth;
    }

    @Override
    public int getDay() {
        return this.mDay;
    }

    @Override
    public void setYear(int year) {
        this.mYear = year;
    }

    @Override
    public void setMonth(int month) {
        this.mMonth = month;
    }

    @Override
    public void setDay(int day) {
        this.mDay = day;
    }

    /**
     * Orders by year, then month, then day; orderDay in MultipleTimeSelectDelegate uses it as a
     * comparator.
     */
    @Override
    public int equals(Entity entity) {
        if (this.getYear() < entity.getYear()) return -1;
        if (this.getYear() > entity.getYear()) return 1;
        if (this.getMonth() < entity.getMonth()) return -1;
        if (this.getMonth() > entity.getMonth()) return 1;
        if (this.getDay() < entity.getDay()) return -1;
        if (this.getDay() > entity.getDay()) return 1;
        return 0;
    }

    @Override
    public int equalsDay(int day) {
        if (this.getDay() < day) return -1;
        if (this.getDay() > day) return 1;
        return 0;
    }

    @Override
    public int equalsMonth(int month) {
        if (this.getMonth() < month) return -1;
        if (this.getMonth() > month) return 1;
        return 0;
    }

    @Override
    public int equalsYear(int year) {
        if (this.getYear() < year) return -1;
        if (this.getYear() > year) return 1;
        return 0;
    }

    /**
     * 获取日期星期
     *
     * @return int 星期{@link Calendar#DAY_OF_WEEK}
     * 获得当前日期的星期  sun、mon、tue、wed..==1,2,3,4...
     */
    @Override
    public int getDayOfWeek() {
        // clear() drops the current time so only the three set fields count. The default lenient
        // Calendar rolls a day of 0 back to the last day of the previous month.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, getYear());
        calendar.set(Calendar.MONTH, getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, getDay());
        return calendar.get(Calendar.DAY_OF_WEEK);
    }


    /**
     * 获取日历间隔
     *
     * @param entity not null
     * @return int 两个日期在各自年份中的天数之差，当前日期不早于 entity 时为 -1
     */
    public int maxDayInterval(Entity entity) {
        Calendar min = Calendar.getInstance();
        min.clear();//清除
        min.set(Calendar.YEAR, entity.getYear());
        min.set(Calendar.MONTH, entity.getMonth());
        min.set(Calendar.DAY_OF_MONTH, entity.getDay());
        Calendar max = Calendar.getInstance();
        max.clear();//清除
        max.set(Calendar.YEAR, getYear());
        max.set(Calendar.MONTH, getMonth());
        max.set(Calendar.DAY_OF_MONTH, getDay());

        // This branch is taken only when this date is earlier. max holds this date and min the
        // argument, so day-of-year 10 against 40 in the same year yields 10 - 40 = -30. Years are
        // not part of the result.
        if (this.equals(entity) < 0) {
            int min_DAY_OF_YEAR = min.get(Calendar.DAY_OF_YEAR);
            int max_DAY_OF_YEAR = max.get(Calendar.DAY_OF_YEAR);
            return max_DAY_OF_YEAR - min_DAY_OF_YEAR;
        }
        return -1;
    }

    /**
     * @param month 月
     * @return 该月的天数<br/>
     * 返回month月份<br/>
     * 大月值为31
     * 平年2月值为28
     * 闰年2月值为29
     * 小月值为30
     */
    public int getMonthDays(int month) {
        // The year used for February is this object's, not a parameter; it gives 29 whenever the
        // year divides by 4.
        switch (month) {
            case 0:// 1月
            case 2://3月
            case 4://5月
            case 6://7月
            case 7:// 8月
            case 9://10月
            case 11://12月
                return 31;
            case 3://4月
            case 5://6月
            case 8://9月
            case 10://11月
                return 30;
            case 1:// 2月
                //判断是否为闰年
                return getYear() % 4 == 0 ? 29 : 28;
        }
        throw new IllegalArgumentException("month is illegal argument!");
    }


    @Override
    public void notifyViewChange() {
        // With no callback registered, changes are silent.
        if (callback != null) {
            callback.viewChange();
        }
    }

    public void setViewChangeCallback(NotifyViewChangeCallback callback) {
        this.callback = callback;
    }

    public interface NotifyViewChangeCallback {
        void viewChange();
    }


}
