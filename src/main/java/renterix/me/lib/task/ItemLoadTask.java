/*
 * Loads scraper data for a tag string in the background and passes it to the subclass's onLoaded
 * on the UI thread.
 */
package renterix.me.lib.task;

import android.app.Activity;
import android.os.AsyncTask;

import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.repository.LibraryRepository;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.tag.ScraperResult;
import renterix.me.lib.util.NetworkUtils;

/**
 * 查询电影详情项
 *
 */
public abstract class ItemLoadTask extends AsyncTask {
	
	private Activity activity;
    private LibraryRepository dao;

    public ItemLoadTask(Activity act) {
        this.activity = act;
        this.dao = ClientFactory.getAccountClient(this.activity);
    }

    /**
     * Uses only the first tag. Returns null when the task is cancelled or the network check throws
     * DisconnectException.
     */
    private ScraperResult loadItem(String... tags) {
    	ScraperResult result = null;
        String step = tags[0];
        if (!this.isCancelled()) {
            try {
            	NetworkUtils.checkNetwork(activity);
                result = dao.getTag(step, 1);
            } catch (DisconnectException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object[] arrayOfParams) {
        // The first execute argument must be a String, or this cast fails.
        return loadItem((String) arrayOfParams[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        // onLoaded may receive null from loadItem.
        onLoaded((ScraperResult) result);
    }

    protected abstract void onLoaded(
            ScraperResult paramInfoAuxiliary);

}
