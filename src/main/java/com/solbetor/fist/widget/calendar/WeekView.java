/*
 * Title row for the calendar's weekday names, holding the seven labels with Sunday first.
 */
package com.solbetor.fist.widget.calendar;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星期标题视图
 */
public class WeekView extends View
{
	private static final String TAG = "WeekView";
	
	/**
	 * Order matches the calendar columns, with Sunday at index 0.
	 */
	private static final String[] WEEK = new String[] { "日", "一", "二", "三", "四", "五", "六" };
	// 字体画笔
	private TextPaint mPaint;
	// 默认黑色
	private int default_text_color = android.graphics.Color.BLACK;
	// 休息日颜色
	private int rest_text_color = default_text_color;
	// 字体大小
	private float week_text_size = 15f;

	public WeekView(Context context)
	{
		this(context, null);
	}

	public WeekView(Context context, AttributeSet attrs)
	{
		this(context, attrs, -1);
	}

	public WeekView(Context context, AttributeSet attrs, int defSytle)
	{
		super(context, attrs, defSytle);
		init();
	}

	/**
	 * The paint is configured once here from the field values, so changing those fields later does
	 * not affect it. The text size of 15 is in pixels, as setTextSize expects.
	 */
	private void init()
	{
		mPaint = new TextPaint();
		// 设置大小
		mPaint.setTextSize(week_text_size);
		// 抗锯齿
		mPaint.setAntiAlias(true);
		// 填充
		mPaint.setStyle(Paint.Style.FILL);
		// 设置左右居中
		mPaint.setTextAlign(Paint.Align.CENTER);
		// 默认黑色
		mPaint.setColor(default_text_color);
	}
}
