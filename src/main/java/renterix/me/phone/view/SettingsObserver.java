/*
 * Content observer that makes DigitalClock recompute its format whenever the observed content
 * changes; callbacks arrive on a Handler bound to the looper of the thread that constructs it.
 */
package renterix.me.phone.view;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingsObserver extends ContentObserver {
    final DigitalClock clock;

    public SettingsObserver(DigitalClock digitalClock) {
        super(new Handler());
        this.clock = digitalClock;
    }

    @Override public final void onChange(boolean selfChange) {
        clock.updateFormat();
    }
}
