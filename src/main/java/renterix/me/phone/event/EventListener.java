/*
 * Callback interface that takes one Event on each onEvent call.
 */
package renterix.me.phone.event;

public abstract interface EventListener
{
  public abstract void onEvent(Event paramEvent);
}
