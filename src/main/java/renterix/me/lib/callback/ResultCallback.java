package renterix.me.lib.callback;

/**
 * 返回执行结果
 *
 */
public interface ResultCallback {

    /**
     * 返回执行结果
     *
     * @param code
     * @param message
     */
    void onResult(int code, String message);
}
