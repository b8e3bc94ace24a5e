/*
 * Serves as the base for the list and grid adapters here. It answers count, item and id queries
 * from one shared item list and tracks selected positions. Subclasses supply only getView and read
 * items and selectedPositions directly. Content changes go through addItems, setItems,
 * setItemsArray or clearItems. selectPosition and clearSelection change the selection without
 * redrawing, so callers must call notifyDataSetChanged themselves to show it.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Read at index 0 by getSelectedPosition; selectPosition keeps it to one entry.
     */
    protected ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    public boolean multiSelect = false;

    public ItemListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final List<T> getItems() {
        return items;
    }

    // Keeps a single selected position
    public final void selectPosition(int position) {
        // Reselecting the current position does nothing; any other position replaces it, e.g. [2]
        // then selectPosition(5) leaves [5].
        if (!selectedPositions.contains(position)) {
            selectedPositions.clear();
            selectedPositions.add(position);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, which is how clearItems empties the view.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int postion) {
        return items == null ? null : items.get(postion);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public final void addItems(List<T> items) {
        if (this.items != null) {
            this.items.addAll(items);
        } else {
            // The first call keeps the caller's list object itself, so later addItems calls append
            // into that same list.
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public final void setItems(List<T> items, boolean notifyDataSetChanged) {
        this.items = items;
        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    public final void setItemsArray(T[] array, boolean notifyDataSetChanged) {
        List<T> items = new ArrayList<T>(array.length);
        for (T item : array) {
            items.add(item);
        }
        setItems(items, notifyDataSetChanged);
    }

    public final void clearItems() {
        this.items = null;
        notifyDataSetChanged();
    }

    public final int getSelectedPosition() {

        return (selectedPositions == null || selectedPositions.size() == 0) ? -1
                : selectedPositions.get(0);
    }

    public final void clearSelection() {
        if (selectedPositions != null) {
            selectedPositions.clear();
        }
    }

}
