package renterix.me.phone.browse;

/**
 * View operations a controller drives. showPosition takes an index and the total row count.
 */
public interface ViewCallback {

    void showMessage(int icon, String title, String message);

    void showTitle(String title);

    void showTab(int focus);

    void showRow(int row);

    void dismissDialog();
    
    void showPosition(int index, int numRows);

    /**
     * The filter screen's own calls: its filters were reset, the type page's title was tapped,
     * the search text changed (setSearchText, then refreshResults), and "show all" was pressed.
     */
    void onFiltersReset();

    void onTypeClick();

    void setSearchText(String text);

    void refreshResults();

    void showAll();
}
