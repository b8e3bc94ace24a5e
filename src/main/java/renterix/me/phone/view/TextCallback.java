/*
 * Declares a callback that receives a chosen quality as text.
 */
package renterix.me.phone.view;

public interface TextCallback {
	public void onQualitySelected(String text);
}
