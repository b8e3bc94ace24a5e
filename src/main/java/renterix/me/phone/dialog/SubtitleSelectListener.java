/*
 * Receives the group string of the subtitle picked in the subtitle dialog.
 */
package renterix.me.phone.dialog;

public abstract interface SubtitleSelectListener
{
  public abstract void onSubtitleSelected(String paramString);
}
