/*
 * Lays out a month of DayView children and draws the month title. Layout, title drawing and the
 * child list are delegated to a MonthViewPoxy. setMonthSet connects the month data to the proxy
 * and registers this view for change callbacks. Until it is called, measuring keeps the default
 * size and layout places nothing. Day styling calls fan out to every DayView the proxy holds, and
 * clicks arriving through onDayClick go to a single listener.
 */
package com.solbetor.fist.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.solbetor.fist.widget.calendar.calendar.DayViewDelegate;
import com.solbetor.fist.widget.calendar.calendar.MonthViewPoxy;
import com.solbetor.fist.widget.calendar.data.CalendarEntity;
import com.solbetor.fist.widget.calendar.data.DaySet;
import com.solbetor.fist.widget.calendar.data.MonthSet;
import com.solbetor.fist.widget.calendar.data.MultipleDaySet;
import com.solbetor.fist.widget.calendar.utils.AppCalendar;

public class MonthView extends ViewGroup implements DayViewDelegate, CalendarEntity.NotifyViewChangeCallback, DayView.OnDayClickListener
{	
	private static final String TAG = "MonthView";
	
	private DayView.OnDayClickListener mListener;
	private MonthViewPoxy mPoxy;
	
	public MonthView(Context context)
	{
		this(context, null);
	}

	public MonthView(Context context, AttributeSet attrs)
	{
		this(context, attrs, -1);
	}

	public MonthView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// Needed because a ViewGroup skips onDraw by default, and onDraw here paints the month
		// title.
		setWillNotDraw(false);
		mPoxy = new MonthViewPoxy(null, this);
	}

	public void setMonthSet(MonthSet data)
	{
		data.setViewChangeCallback(this);
		mPoxy.setMonthSet(data);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// super sets a default size first, so a month without data still ends up measured.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(mPoxy.getMonthSet() != null)
		{
			// Leaves twice the month text size for the title row.
			int textHeight = 2 * mPoxy.getMonthSet().getMonthTextSize();
			measureChildren(widthMeasureSpec, heightMeasureSpec);
			// Height is the title height plus one square row per week, based on screen width. For
			// example, a 1080-pixel screen, size 16 and 5 rows give 32 + (1080/7 = 154) * 5 = 802.
			setMeasuredDimension(widthMeasureSpec, textHeight + (AppCalendar.getWidthPixels(getContext())  / 7) * mPoxy.getMonthSet().getCurrentMonthMaxRow());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// With no month data there is nothing to lay out.
		if(mPoxy.getMonthSet() == null)
		{
			return;
		}
		mPoxy.childLayout();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		mPoxy.onDrawMonthText(canvas);
	}

	/**
	 * Passes a day click from a child straight to the registered listener, if there is one.
	 */
	@Override
	public void onDayClick(DaySet day)
	{
		if(mListener != null)
			mListener.onDayClick(day);
	}

	public void setOnDayCliclListener(DayView.OnDayClickListener listener)
	{
		this.mListener = listener;
	}
	
	@Override
	public void setDayTextSize(int size)
	{
		for (DayView view : mPoxy.getDayViews())
		{
			view.setDayTextSize(size);
		}
	}

	@Override
	public void setDayTextColor(int color)
	{
		for (DayView view : mPoxy.getDayViews())
		{
			view.setDayTextColor(color);
		}
	}

	@Override
	public void setDaySelectTextColor(int color)
	{
		for (DayView view : mPoxy.getDayViews())
		{
			view.setDaySelectTextColor(color);
		}
	}

	@Override
	public void setDayUncheckTextColor(int color)
	{
		for (DayView view : mPoxy.getDayViews())
		{
			view.setDayUncheckTextColor(color);
		}
	}
	
	public void setMonthTextColor(int color)
	{
		mPoxy.setMonthTextColor(color);
	}

	public void setMonthTextSize(int size)
	{
		mPoxy.setMonthTextSize(size);
	}
	
	/**
	 * Each day view decides for itself whether the range affects it; only interval proxies react.
	 */
	public void setSelectDays(DaySet start, DaySet end)
	{
		log("size: " + mPoxy.getDayViews().size());
		for (DayView view : mPoxy.getDayViews())
		{
			view.setSelectDays(start, end);
		}
	}
	
	public void setDayBackgroundDrawable(Drawable drawable)
	{
		for (DayView view : mPoxy.getDayViews())
		{
			view.setDayBackgroundDrawable(drawable);
		}
	}
	
	public void setDayInSelectDrawable(Drawable drawable)
	{
		for (DayView view : mPoxy.getDayViews())
		{
			view.setDayInSelectDrawable(drawable);
		}
	}

	public void setRadius(int radius)
	{
		for (DayView view : mPoxy.getDayViews())
		{
			view.setRadius(radius);
		}
	}
	
	
	public void setDaySelectBackgroundColor(int color)
	{
		for (DayView view : mPoxy.getDayViews())
		{
			view.setDaySelectBackgroundColor(color);
		}
	}
	
	public void setDayUncheckBackgroundColor(int color)
	{
		for (DayView view : mPoxy.getDayViews())
		{
			view.setDayUncheckBackgroundColor(color);
		}
	}
	
	/**
	 * Uses the day number as a 1-based index into the month's list, so day 15 maps to index 14.
	 * setMonthSet must have been called first. Only the stored entry is marked, and only if it is
	 * a MultipleDaySet.
	 */
	public void setDayUncheckDays(DaySet days)
	{
		DaySet set = mPoxy.getMonthSet().getDays().get(days.getDay() - 1);
		if(set instanceof MultipleDaySet)
		{
			((MultipleDaySet) set).setUncheck(true);
		}
	}
	
	private void log(String msg)
	{
		Log.e(TAG, msg);
	}

	/**
	 * Called back by the month data when it changes, so the title is redrawn.
	 */
	@Override
	public void viewChange()
	{
		this.invalidate();
	}
}
