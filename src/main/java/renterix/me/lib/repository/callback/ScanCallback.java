package renterix.me.lib.repository.callback;

public interface ScanCallback extends BaseCallback {

    /**
     * Both ints are passed through with the request.
     */
    void onScanResult(Callback<jsonrpc.api.a.b> callback, int newPosition, int listHeight);
}
