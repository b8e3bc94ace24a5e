/*
 * Holds one mutable static index, starting at 0, that any code can read or change.
 */
package renterix.me.phone.event;

public final class EventConstants
{
  public static int defaultIndex = 0;
}
