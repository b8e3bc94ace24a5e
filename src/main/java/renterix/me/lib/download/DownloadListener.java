package renterix.me.lib.download;

/**
 * Callbacks from DownloadTask. Each notify method sets the task status before calling, so
 * getStatus inside a callback already returns the new state.
 */
public interface DownloadListener {
	/**
	 * 当下载开始时调用
	 * 
	 * @param task
	 *            下载任务
	 */
	public void onStarted(DownloadTask task);

	/**
	 * 当下载停止时调用
	 * 
	 * @param task
	 *            下载任务
	 */
	public void onStopped(DownloadTask task);

	/**
	 * 当下载发生错误时调用
	 * 
	 * @param task
	 *            下载任务
	 */
	public void onError(DownloadTask task);

	/**
	 * 当下载完成时调用
	 * 
	 * @param task
	 *            下载任务
	 */
	public void onFinished(DownloadTask task);

	/**
	 * 当下载进度更新时调用
	 * 
	 * @param task
	 *            下载任务
	 */
	public void onProgress(DownloadTask task);

	public void onComplete(DownloadTask task);

	public void onMessage(int messageType, Object messageCode, String message);

	/**
	 * 当下载发生错误并得到异常的时候调用
	 */
	public void onFailed(DownloadTask downloadRequest, Exception e);
}
