package renterix.me.phone.view;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Text clock that ticks every second while attached (ClockTickRunnable) and follows the system's
 * 12/24-hour setting (SettingsObserver).
 */
public class DigitalClock extends TextView {
	Calendar calendar;
	String format;
	Handler handler;
	Runnable ticker;
	boolean tickerStopped = false;
	private SettingsObserver formatChangeObserver;

	public DigitalClock(Context context) {
		super(context);
		init();
	}

	public DigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		calendar = Calendar.getInstance();
		updateFormat();
	}

	@Override
	protected void onAttachedToWindow() {
		tickerStopped = false;
		super.onAttachedToWindow();
		formatChangeObserver = new SettingsObserver(this);
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, formatChangeObserver);
		handler = new Handler();
		ticker = new ClockTickRunnable(this);
		ticker.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		tickerStopped = true;
		getContext().getContentResolver().unregisterContentObserver(formatChangeObserver);
	}

	final void updateFormat() {
		format = DateFormat.is24HourFormat(getContext()) ? "k:mm:ss" : "h:mm:ss aa";
	}
}
