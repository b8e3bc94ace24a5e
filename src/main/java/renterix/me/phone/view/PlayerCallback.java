/*
 * Declares a callback with one refresh() hook, which takes no arguments and returns nothing.
 */
package renterix.me.phone.view;

public interface PlayerCallback {
	
	public void refresh();
	
}
