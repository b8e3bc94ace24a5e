package renterix.me.lib.loader;

import android.content.Context;

import jsonrpc.api.result.PagedResult;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.repository.callback.ScanCallback;

/**
 * Wrapper that exposes an asynchronous variant of a sorted list call and
 * delegates to the loader thread.
 */
public final class SortedListApi extends BaseLoader implements ErrorCallback, ScanCallback {

    public SortedListApi(Context appContext) {
	super(appContext);
    }

    @Override
    public void onScanResult(Callback<PagedResult> request, int limit, int offset) {
	// The limit arrives as the task's start and the offset as its count.
	mHandler.post(new SortedListTask(this, this, request, limit, offset, request));
    }
}
