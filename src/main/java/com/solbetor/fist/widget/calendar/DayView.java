/*
 * Draws one calendar day cell by handing measuring and drawing to a proxy chosen from the kind of
 * DaySet it is given. setDay must run before the view is measured or drawn, because onMeasure and
 * onDraw use the proxy without a null check. The view registers itself as the day's change
 * callback, so viewChange leads to invalidate. The styling setters write into the proxied DaySet,
 * and type checks keep interval-only and multiple-only settings away from the other kind.
 */
package com.solbetor.fist.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.solbetor.fist.widget.calendar.calendar.DayViewIntervaTimePoxy;
import com.solbetor.fist.widget.calendar.calendar.DayViewMultipleTimePoxy;
import com.solbetor.fist.widget.calendar.calendar.IDayViewPoxy;
import com.solbetor.fist.widget.calendar.calendar.IntervalDaySelect;
import com.solbetor.fist.widget.calendar.data.CalendarEntity;
import com.solbetor.fist.widget.calendar.data.DaySet;
import com.solbetor.fist.widget.calendar.data.IntervalDaySet;
import com.solbetor.fist.widget.calendar.data.MultipleDaySet;

public class DayView extends View implements View.OnClickListener ,CalendarEntity.NotifyViewChangeCallback
{
	private static final String TAG = "DayView";

	private IDayViewPoxy mPoxy;

	private OnDayClickListener mListener;
	
	public DayView(Context context)
	{
		this(context, null);
	}
	
	public DayView(Context context, AttributeSet attrs)
	{
		this(context, attrs, -1);
	}
	
	public DayView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * The proxy is created only on the first call. A later call keeps the first proxy and its day,
	 * but still registers this view as the callback on the new object. days must be non-null. A
	 * DaySet of neither kind leaves mPoxy null.
	 */
	public void setDay(DaySet days)
	{
		if(mPoxy == null && days instanceof MultipleDaySet)
		{
			mPoxy = new DayViewMultipleTimePoxy(this, (MultipleDaySet) days);
		}
		else if(mPoxy == null && days instanceof IntervalDaySet)
		{
			mPoxy = new DayViewIntervaTimePoxy(this, (IntervalDaySet) days);
		}
		days.setViewChangeCallback(this);
	}

	@Override
	public void viewChange()
	{
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The size comes entirely from the proxy; the parent's measure specs are ignored.
		setMeasuredDimension(mPoxy.getMeasureWidth(), mPoxy.getMeasureHeight());
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		mPoxy.onDraw(canvas);
	}
	
	@Override
	public void onClick(View v)
	{
		// Reports the proxy's DaySet, not the latest argument to setDay; the two differ after a
		// repeat call.
		if(mListener != null)
		{
			mListener.onDayClick(this.mPoxy.getDaySet());
		}
	}
	
	
	
	public void setOnDayClickListener(OnDayClickListener mListener)
	{
		this.mListener = mListener;
	}

	public static interface OnDayClickListener
	{
		public void onDayClick(DaySet day);
	}
	
	/**
	 * These setters only write into the shared DaySet; nothing in this class invalidates the view
	 * directly.
	 */
	public void setDayTextSize(int size)
	{
		if(mPoxy != null)
		{
			mPoxy.getDaySet().setTextSize(size);
		}
	}
	
	
	public void setDayTextColor(int color)
	{
		if(mPoxy != null)
		{
			mPoxy.getDaySet().setTextColor(color);
		}
	}
	
	public void setDaySelectTextColor(int color)
	{
		if(mPoxy != null)
		{
			mPoxy.getDaySet().setSelectTextColor(color);
		}
	}
	
	public void setDayUncheckTextColor(int color)
	{
		if(mPoxy != null)
		{
			mPoxy.getDaySet().setUncheckTextColor(color);
		}
	}
	
	/**
	 * Maps to the IntervalDaySet's select drawable. Days with a multiple-mode proxy ignore it.
	 */
	public void setDayBackgroundDrawable(Drawable drawable)
	{
		if(mPoxy != null && mPoxy instanceof DayViewIntervaTimePoxy)
		{
			((IntervalDaySet)(mPoxy.getDaySet())).setDaySelectDrawable(drawable);
		}
	}
	
	public void setDayInSelectDrawable(Drawable drawable)
	{
		if(mPoxy != null && mPoxy instanceof DayViewIntervaTimePoxy)
		{
			((IntervalDaySet)(mPoxy.getDaySet())).setDayInSelectDrawable(drawable);
		}
	}
	
	
	/**
	 * Only days with a multiple-mode proxy take the radius and the two background colours below.
	 */
	public void setRadius(int radius)
	{
		if(mPoxy != null && mPoxy instanceof DayViewMultipleTimePoxy)
		{
			((MultipleDaySet)(mPoxy.getDaySet())).setRadius(radius);
		}
	}
	
	
	public void setDaySelectBackgroundColor(int color)
	{
		if(mPoxy != null && mPoxy instanceof DayViewMultipleTimePoxy)
		{
			((MultipleDaySet)(mPoxy.getDaySet())).setDaySelectColor(color);
		}
	}
	
	public void setDayUncheckBackgroundColor(int color)
	{
		if(mPoxy != null && mPoxy instanceof DayViewMultipleTimePoxy)
		{
			((MultipleDaySet)(mPoxy.getDaySet())).setDayUncheckColor(color);
		}
	}

	private void log(String msg)
	{
		Log.e(TAG, msg);
	}


	public void setSelectDays(DaySet start, DaySet end)
	{
		// instanceof is false for null, so a day without a proxy is skipped. Only a proxy that
		// implements IntervalDaySelect reacts.
		if(mPoxy instanceof IntervalDaySelect)
		{
			((IntervalDaySelect)mPoxy).setSelectDays(start, end);
		}
	}
}
