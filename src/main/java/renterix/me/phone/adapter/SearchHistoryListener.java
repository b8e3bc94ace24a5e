/*
 * Callback that receives the history string whose arrow button was clicked.
 */
package renterix.me.phone.adapter;

public interface SearchHistoryListener {

	void onArrowClick(String item);
	
}
