/*
 * Hosts the calendar widget. It reads its styling from XML attributes into a shared
 * CalendarViewPoxy and then picks an interval-select or multiple-select delegate based on the
 * mode. Each public setter passes the change to the delegate and records it in the proxy, but only
 * once a delegate exists. Several setters act only when the delegate is of the matching kind,
 * interval or multiple. The two click listeners are only stored here and handed out through
 * getters.
 */
package com.solbetor.fist.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solbetor.fist.R;
import com.solbetor.fist.widget.calendar.calendar.AbstractCalendarDelegate;
import com.solbetor.fist.widget.calendar.calendar.CalendarViewPoxy;
import com.solbetor.fist.widget.calendar.calendar.IntervaTimelDelegate;
import com.solbetor.fist.widget.calendar.calendar.IntervaTimelSelectDelegate;
import com.solbetor.fist.widget.calendar.calendar.MultipleTimeDelegate;
import com.solbetor.fist.widget.calendar.calendar.MultipleTimeSelectDelegate;
import com.solbetor.fist.widget.calendar.data.DaySet;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends FrameLayout
{
	private static final String TAG = "CalendarView";
	
	/**
	 * Listener for multiple-selection clicks; this class only stores it and returns it from
	 * getOnCalendarMultipleClickListener.
	 */
	private OnCalendarMultipleClickListener mMultipleListener;
	/**
	 * Listener for range clicks; this class only stores it and returns it from
	 * getCalendarIntervalListener.
	 */
	private OnCalendarIntervalClickListener mListener;
	
	// 属性代理者
	private CalendarViewPoxy mPoxy;
	/**
	 * Chosen once in initAttr from the final mode. It stays null when the mode is neither 0 nor 1,
	 * and then every setter below does nothing.
	 */
	private AbstractCalendarDelegate mDelegate;
	
	public CalendarView(Context context)
	{
		this(context, null);
	}
	
	public CalendarView(Context context, AttributeSet attrs)
	{
		this(context, attrs, -1);
	}
	
	public CalendarView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initAttr(context, attrs);
	}
	
	/**
	 * Order matters here. Defaults are applied first, so every getter used as a fallback below
	 * returns the default value. Only then do XML attributes override them. The delegate is built
	 * last, from the final mode.
	 */
	private void initAttr(Context context, AttributeSet attrs)
	{
		mPoxy = new CalendarViewPoxy(this);
		// 默认设置
		mPoxy.setDefaultCalendar();
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
		// getIndexCount covers only the attributes actually set in XML, so any attribute left
		// unset keeps the default from setDefaultCalendar.
		int size = array.getIndexCount();
		for (int i = 0; i < size; i++)
		{
			int attr = array.getIndex(i);
			if(attr == R.styleable.CalendarView_mode)
			{
				mPoxy.setMode(array.getInt(R.styleable.CalendarView_mode, mPoxy.getMode()));
			}
			else if(attr == R.styleable.CalendarView_limit)
			{
				mPoxy.setLimit(array.getInt(R.styleable.CalendarView_limit, mPoxy.getLimit()));
			}
			else if(attr == R.styleable.CalendarView_month_text_color)
			{
				mPoxy.setMonthTextColor(array.getColor(R.styleable.CalendarView_month_text_color, mPoxy.getMonthTextColor()));
			}
			else if(attr == R.styleable.CalendarView_month_text_size)
			{
				// Sizes and the radius are read with getInt as plain numbers rather than through
				// getDimension, so no unit conversion happens here.
				mPoxy.setMonthTextSize(array.getInt(R.styleable.CalendarView_month_text_size, mPoxy.getMonthTextSize()));
			}
			else if(attr == R.styleable.CalendarView_day_text_size)
			{
				mPoxy.setDayTextSize(array.getInt(R.styleable.CalendarView_day_text_size, mPoxy.getDayTextSize()));
			}
			else if(attr == R.styleable.CalendarView_day_select_text_color)
			{
				mPoxy.setDaySelectTextColor(array.getColor(R.styleable.CalendarView_day_select_text_color, mPoxy.getDaySelectTextColor()));
			}
			else if(attr == R.styleable.CalendarView_day_text_color)
			{
				mPoxy.setDayTextColor(array.getColor(R.styleable.CalendarView_day_text_color, mPoxy.getDayTextColor()));
			}
			else if(attr == R.styleable.CalendarView_day_uncheck_text_color)
			{
				mPoxy.setDayUncheckTextColor(array.getColor(R.styleable.CalendarView_day_uncheck_text_color, mPoxy.getDayUncheckTextColor()));
			}
			else if(attr == R.styleable.CalendarView_day_background)
			{
				// Drawables have no default fallback, unlike the colour and number attributes; the
				// value read is stored directly.
				mPoxy.setDayBackgroundDrawable(array.getDrawable(R.styleable.CalendarView_day_background));
			}
			else if(attr == R.styleable.CalendarView_day_in_select_drawable)
			{
				mPoxy.setDayInSelectDrawable(array.getDrawable(R.styleable.CalendarView_day_in_select_drawable));
			}
			else if(attr == R.styleable.CalendarView_day_select_color)
			{
				mPoxy.setDaySelectColor(array.getColor(R.styleable.CalendarView_day_select_color, mPoxy.getDaySelectColor()));
			}
			else if(attr == R.styleable.CalendarView_day_uncheck_color)
			{
				mPoxy.setDayUncheckColor(array.getColor(R.styleable.CalendarView_day_uncheck_color, mPoxy.getDayUncheckColor()));
			}
			else if(attr == R.styleable.CalendarView_radius)
			{
				mPoxy.setRadius(array.getInt(R.styleable.CalendarView_radius, mPoxy.getRadius()));
			}
		}
		// 1: 区间选择  0: 多选
		if(mPoxy.getMode() == 1)
		{
			mDelegate = new IntervaTimelSelectDelegate(this, mPoxy);
		}
		else if(mPoxy.getMode() == 0)
		{
			mDelegate = new MultipleTimeSelectDelegate(this, mPoxy);
		}
		// Recycled only after the last read; the array must not be touched after this call.
		array.recycle();
	}
	
	/**
	 * Changes the delegate first and then the proxy. When no delegate exists, neither one is
	 * changed, so the stored value stays as before.
	 */
	public void setMonthTextColor(int color)
	{
		if(mDelegate != null)
		{
			mDelegate.setMonthTextColor(color);
			mPoxy.setMonthTextColor(color);
		}
	}
	
	public void setMonthTextSize(int size)
	{
		if(mDelegate != null)
		{
			mDelegate.setMonthTextSize(size);
			mPoxy.setMonthTextSize(size);
		}
	}
	
	public void setDayTextSize(int size)
	{
		if(mDelegate != null)
		{
			mPoxy.setDayTextSize(size);
			mDelegate.setDayTextSize(size);
		}
	}
	
	
	public void setDayTextColor(int color)
	{
		if(mDelegate != null)
		{
			mPoxy.setDayTextColor(color);
			mDelegate.setDayTextColor(color);
		}
	}
	
	public void setDaySelectTextColor(int color)
	{
		if(mDelegate != null)
		{
			mPoxy.setDaySelectTextColor(color);
			mDelegate.setDaySelectTextColor(color);
		}
	}
	
	public void setDayUncheckTextColor(int color)
	{
		if(mDelegate != null)
		{
			mPoxy.setDayUncheckTextColor(color);
			mDelegate.setDayUncheckTextColor(color);
		}
	}
	
	/**
	 * Acts only when the delegate is an IntervaTimelDelegate. With any other delegate, both the
	 * delegate and the proxy stay unchanged.
	 */
	public void setDayBackgroundDrawable(Drawable drawable)
	{
		if(mDelegate != null && mDelegate instanceof IntervaTimelDelegate)
		{
			((IntervaTimelDelegate)mDelegate).setDayBackgroundDrawable(drawable);
			mPoxy.setDayBackgroundDrawable(drawable);
		}
	}
	
	public void setDayInSelectDrawable(Drawable drawable)
	{
		if(mDelegate != null && mDelegate instanceof IntervaTimelDelegate)
		{
			((IntervaTimelDelegate)mDelegate).setDayInSelectDrawable(drawable);
			mPoxy.setDayInSelectDrawable(drawable);
		}
	}
	
	/**
	 * Goes only to an IntervaTimelDelegate. The proxy keeps no copy, so selections are not part of
	 * the stored attribute state.
	 */
	public void setSelectDays(ArrayList<DaySet> days)
	{
		if(mDelegate != null && mDelegate instanceof IntervaTimelDelegate)
		{
			((IntervaTimelDelegate)mDelegate).setSelectDays(days);
		}
	}
	
	/**
	 * Goes only to a MultipleTimeDelegate. As with setSelectDays, the proxy does not keep the
	 * list.
	 */
	public void setDayUncheckDays(ArrayList<DaySet> days)
	{
		if(mDelegate != null && mDelegate instanceof MultipleTimeDelegate)
		{
			((MultipleTimeDelegate)mDelegate).setDayUncheckDays(days);
		}
	}
	
	/**
	 * Stored in the proxy's day select colour, the same field that the day_select_color attribute
	 * fills in initAttr.
	 */
	public void setDaySelectBackgroundColor(int color)
	{
		if(mDelegate != null && mDelegate instanceof MultipleTimeDelegate)
		{
			((MultipleTimeDelegate)mDelegate).setDaySelectBackgroundColor(color);
			mPoxy.setDaySelectColor(color);
		}
	}
	
	public void setDayUncheckBackgroundColor(int color)
	{
		if(mDelegate != null && mDelegate instanceof MultipleTimeDelegate)
		{
			((MultipleTimeDelegate)mDelegate).setDayUncheckBackgroundColor(color);
			mPoxy.setDayUncheckColor(color);
		}
	}
	
	/**
	 * Radius applies only to a MultipleTimeDelegate; with any other delegate, the proxy keeps its
	 * old radius.
	 */
	public void setRadius(int radius)
	{
		if(mDelegate != null && mDelegate instanceof MultipleTimeDelegate)
		{
			((MultipleTimeDelegate)mDelegate).setRadius(radius);
			mPoxy.setRadius(radius);
		}
	}
	
	public void setOnCalendarIntercalClickListener(OnCalendarIntervalClickListener listener)
	{
		this.mListener = listener;
	}
	
	
	public OnCalendarIntervalClickListener getCalendarIntervalListener()
	{
		return mListener;
	}
	
	public OnCalendarMultipleClickListener getOnCalendarMultipleClickListener()
	{
		return mMultipleListener;
	}
	
	public void setOnCalendarMultipleClickListener(OnCalendarMultipleClickListener mMultipleListener)
	{
		this.mMultipleListener = mMultipleListener;
	}

	public static interface OnCalendarMultipleClickListener
	{
		public void onDayClick(List<DaySet> days);
	}

	/**
	 * Receives a range as two DaySet values, the start and the end.
	 */
	public static interface OnCalendarIntervalClickListener
	{
		public void onDayClick(DaySet startDay, DaySet endDay);
	}
}
