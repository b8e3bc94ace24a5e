package renterix.me.lib.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Runtimes in the lists and the player's clock, given in milliseconds.
 */
public class DurationFormatTest {

    @Test
    public void hoursShowOnlyFromAnHourOn() {
        assertEquals("01:35", FormatUtils.formatDuration(95000));
        assertEquals("1:30:00", FormatUtils.formatDuration(5400000));
    }
}
