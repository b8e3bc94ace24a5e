/*
 * Receives the username and password entered in the login dialog.
 */
package renterix.me.phone.dialog;

public abstract interface LoginListener
{
  public abstract void onLogin(String paramString1, String paramString2);
}
