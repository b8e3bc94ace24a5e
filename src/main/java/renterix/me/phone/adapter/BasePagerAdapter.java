/*
 * Generic ViewPager adapter over a list, where the page object that a subclass's instantiateItem
 * returns is the page view itself; page removal and the identity check both rely on that. Pages
 * are counted from the list, and no page state is saved or restored when the pager is recreated.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BasePagerAdapter<T> extends PagerAdapter {

    /**
     * May be null, in which case getCount reports zero pages.
     */
    protected final List<T> items;
    protected final Context context;

    public BasePagerAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((View) object));
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This matches only because instantiateItem is expected to return the same view it added
        // to the container as the page key.
        return view.equals(object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

}
