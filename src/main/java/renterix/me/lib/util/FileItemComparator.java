/*
 * Sorts the server file list for the sort menu: the menu sets field and order through the two
 * setters, then hands this comparator to a sort, which calls compare for each pair. Both settings
 * are plain fields read on every compare, so they change the next sort, and both start at 0, so a
 * fresh comparator sorts by name ascending.
 */
package renterix.me.lib.util;

import java.util.Comparator;
import java.util.Locale;

import renterix.me.lib.model.TransferState;

/**
 * Orders server file entries by the sort menu's choice. Field 0 is the name (case-insensitive),
 * 1 the size (the entry's total) and 2 the time (its bytes hold its modification time); order 0 is
 * ascending, any other value descending.
 */
public final class FileItemComparator implements Comparator<TransferState> {

    private int sortField;
    private int sortOrder;

    public void setSortField(int sortField) {
        this.sortField = sortField;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(TransferState a, TransferState b) {
        int result;
        if (sortField == 1) {
            result = Long.compare(a.getTotal(), b.getTotal());
        } else if (sortField == 2) {
            result = Long.compare(a.getBytes(), b.getBytes());
        } else {
            // String.valueOf turns a null name into "null", so such an entry sorts among the n's
            // instead of throwing.
            result = String.valueOf(a.getName()).toLowerCase(Locale.getDefault())
                    .compareTo(String.valueOf(b.getName()).toLowerCase(Locale.getDefault()));
        }
        // Descending only negates the result, so entries that compare equal stay equal in either
        // order.
        return sortOrder == 0 ? result : -result;
    }
}
