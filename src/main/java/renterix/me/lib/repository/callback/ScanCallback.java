/*
 * Delivers a PagedResult through a Callback for an int position and a list height.
 */
package renterix.me.lib.repository.callback;

import jsonrpc.api.result.PagedResult;

public interface ScanCallback extends BaseCallback {

    void onScanResult(Callback<PagedResult> callback, int newPosition, int listHeight);
}
