/*
 * Performs one tick of DigitalClock: it formats the current time with the clock's pattern,
 * upper-cases it, writes it into the clock and reposts on the clock's handler for the next whole
 * second, so the loop continues until tickerStopped is set.
 */
package renterix.me.phone.view;

import android.os.SystemClock;
import android.text.format.DateFormat;

import java.util.Locale;

final class ClockTickRunnable implements Runnable {
	private final DigitalClock clock;

	ClockTickRunnable(DigitalClock digitalClock) {
		this.clock = digitalClock;
	}

	@Override
	public final void run() {
		if (clock.tickerStopped) {
			// ticking has been stopped
			return;
		}

		clock.calendar.setTimeInMillis(System.currentTimeMillis());
		CharSequence text = DateFormat.format(clock.format,
				clock.calendar);
		clock.setText(text.toString().toUpperCase(Locale.getDefault()));
		clock.invalidate();
		long now = SystemClock.uptimeMillis();
		// Rounds up to the next second boundary of uptime; e.g. now = 12345 gives 12345 + 655 =
		// 13000, and an exact 13000 gives 14000.
		long next = now + (1000 - now % 1000);
		clock.handler.postAtTime(clock.ticker, next);
	}
}
