package com.solbetor.fist.widget.calendar.data;

/**
 * Date contract with 0-based months (0..MONTH_ON_YEAR). The equals* methods are three-way compares
 * returning -1, 0 or 1.
 */
public interface Entity {

    /**
     * 一年中最大的月份索引
     */
    int MONTH_ON_YEAR = 11;

    /**
     * 年增加
     */
    void addYear();

    /**
     * 月增加
     */
    void addMonth();

    /**
     * 日增加
     */
    void addDay();

    int getYear();

    int getMonth();

    int getDay();

    void setYear(int year);

    void setMonth(int month);

    void setDay(int day);

    /**
     * 比较两个日期对象<br/>
     *
     * @param entity
     * @return int
     */
    int equals(Entity entity);

    /**
     * 与参数天数比较
     *
     * @param day
     * @return int
     */
    int equalsDay(int day);

    /**
     * 与参数月份比较
     *
     * @param month
     * @return int
     */
    int equalsMonth(int month);

    /**
     * 与参数年份比较
     *
     * @param year
     * @return int
     */
    int equalsYear(int year);

    /**
     * 返回星期
     *
     * @return int sun = 1,mon = 2 ...
     */
    int getDayOfWeek();

    void notifyViewChange();

    String getFormatDate();

}
