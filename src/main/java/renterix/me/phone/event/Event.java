/*
 * Pairs a string key with a value of any type; both are fixed at construction, because no setters
 * exist.
 */
package renterix.me.phone.event;

public final class Event
{
  private String key;
  private Object value;

  public Event(String paramString, Object paramObject)
  {
    this.key = paramString;
    this.value = paramObject;
  }

  public final String getKey()
  {
    return this.key;
  }

  public final Object getValue()
  {
    return this.value;
  }
}
