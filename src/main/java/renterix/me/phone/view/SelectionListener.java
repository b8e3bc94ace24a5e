package renterix.me.phone.view;

/**
 * Callback for an item chosen in a list.
 */
public interface SelectionListener {

	/**
	 * Called with the chosen item's id, its shown text, a type and a path.
	 */
	public void onSelected(String itemid, String selecteditem, int type,
			String path);

}
