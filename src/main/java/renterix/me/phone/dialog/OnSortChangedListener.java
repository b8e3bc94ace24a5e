/*
 * Receives the new sort key and order whenever the sort popup changes them.
 */
package renterix.me.phone.dialog;

public interface OnSortChangedListener {
    public void onSortChanged(int sort, int order);
}
