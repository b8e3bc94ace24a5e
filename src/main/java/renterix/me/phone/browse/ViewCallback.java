/*
 * Declares the display operations a screen implements for its controller: messages, title, tab and
 * row focus, position, closing the dialog, resetting the filter, saving and refreshing.
 */
package renterix.me.phone.browse;

public interface ViewCallback {

    void showMessage(int icon, String title, String message);

    void showTitle(String title);

    void showTab(int focus);

    void showRow(int row);

    void dismissDialog();
    
    void showPosition(int index, int numRows);

    void resetFilter();

    void save();

    void refresh();
}
