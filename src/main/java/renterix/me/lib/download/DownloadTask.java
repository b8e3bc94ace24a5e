/*
 * Holds the state of one media download and passes its events to a single listener. start() builds
 * a new worker of type renterix.me.lib.task.DownloadTask around this object and runs it. The
 * report and notify methods update progress, speed and the int status, then call the listener set
 * through setListener. Most notify methods change status only when a listener is set. Without a
 * listener those events are dropped and status keeps its old value.
 */
package renterix.me.lib.download;

import android.content.Context;

import renterix.me.lib.model.MediaFile;

/**
 * The status codes used here are 0, 1, 2, 3, 4 and 5, and each one is set by a different method
 * below. Callers read the current one through getStatus.
 */
public final class DownloadTask {
	private DownloadListener listener;
	/** 视频对象 */
	private MediaFile item;

	/** 视频路径 */
	private String path;

	/** 任务对应的Tag */
	private String tag;
	/** 任务对应的线程 */
	private renterix.me.lib.task.DownloadTask task;

	/** 任务是否已停止 */
	private boolean paused;

	/** 任务开始的下载位置 */
	private long offset;

	/** 任务下载完成的百分比 */
	private long progress;

	private boolean cancelled = false;

	/** 下载速度(字节/秒), measured between two progress reports */
	private long speed;
	/**
	 * Time in milliseconds and byte count from the previous reportProgress call. The next call
	 * uses them to work out speed, for example 500000 bytes at 1000 ms, then 1500000 bytes at 3000
	 * ms gives (1000000 * 1000) / 2000 = 500000 bytes per second.
	 */
	private long speedTime;
	private long speedBytes;

	private Context context;
	/** 下载任务状态:空闲 */
	private int status = 2;

	/**
	 * Create a download task for a video.
	 */
	public DownloadTask(MediaFile item, String path, Context context) {
		this.item = item;
		this.path = path;
		this.progress = 0;
		this.context = context;
		paused = false;
		cancelled = false;
	}

	/**
	 * 开始下载
	 * 
	 */
	public void start() {
		// Clearing cancelled first stops a later progress report from forcing status back to 2
		// after a restart.
		cancelled = false;
		// Each call builds a new worker and replaces any earlier one held in task, so cancel acts
		// on the latest worker.
		task = new renterix.me.lib.task.DownloadTask(this, context);
		task.execute();
	}

	public void dispatchMessage(int messageType, Object messageCode,
			String message) {
		if (listener != null)
			listener.onMessage(messageType, messageCode, message);
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public void updateProgress(long length, long date) {
		// A zero total would divide by zero, so it sets status 3 instead of computing a
		// percentage.
		if (date != 0) {
			item.setSize(length);
			item.setLastPlayed(date);
			// Integer percentage rounded down, for example 250 of 1000 gives 25.
			progress = (100 * length / date);
		} else {
			status = 3;
		}
	}

	public void fail(Exception e) {
		if (listener != null) {
			status = 3;
			listener.onFailed(this, e);
		}
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void setItem(MediaFile item) {
		this.item = item;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * 取消下载
	 * 
	 */
	public void cancel() {
		// Does nothing before start has run, because there is no worker to stop yet.
		if (task != null) {
			status = 2;
			cancelled = true;
			task.cancel(true);
			notifyStopped();
		}
	}

	/**
	 * 通知进度改变
	 * 
	 * @param downloaded
	 *            当前下载完成的字节数
	 * @param date
	 *            总字节数
	 */
	public void reportProgress(long downloaded, long date) {
		if (date != 0) {
			progress = (100 * downloaded / date);
			long now = System.currentTimeMillis();
			// Speed is only computed once there is an earlier sample and the clock has moved
			// forward. This avoids a zero divisor when two reports land in the same millisecond,
			// and in that case the previous speed is kept.
			if (speedTime > 0 && now > speedTime) {
				speed = (downloaded - speedBytes) * 1000 / (now - speedTime);
			}
			speedTime = now;
			speedBytes = downloaded;
			// Status 5 is set on each report unless the task was cancelled, in which case status 2
			// wins.
			status = 5;
			if (cancelled) {
				status = 2;
			}
			if (listener != null) {
				listener.onProgress(this);
			}
		} else {
			status = 3;
		}
	}

	/**
	 * 通知进度改变
	 * 
	 * @param percent
	 *            当前下载完成的百分比
	 * @param date
	 *            总字节数
	 */
	public void reportProgressValue(long percent, long date) {
		if (date != 0) {
			// The percentage is stored as given. The total is only checked against zero, and speed
			// is not updated on this path.
			progress = percent;
			status = 5;
			if (cancelled) {
				status = 2;
			}
			if (listener != null) {
				listener.onProgress(this);
			}
		} else {
			status = 3;
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public MediaFile getItem() {
		return item;
	}

	public String getPath() {
		return path;
	}

	public long getProgress() {
		return progress;
	}

	public long getSpeed() {
		return speed;
	}

	/**
	 * These notify methods share one pattern: they set a status and call the matching callback,
	 * but only when a listener is present.
	 */
	public void notifyStarted() {
		if (listener != null) {
			status = 1;
			listener.onStarted(this);
		}
	}

	public void notifyStopped() {
		if (listener != null) {
			status = 2;
			listener.onStopped(this);
		}
	}

	public void notifyFinished() {
		if (listener != null) {
			status = 4;
			listener.onFinished(this);
		}
	}

	public void notifyError() {
		if (listener != null) {
			status = 3;
			listener.onError(this);
		}
	}

	public void notifyComplete() {
		if (listener != null) {
			status = 0;
			listener.onComplete(this);
		}
	}

	public long getOffset() {
		return offset;
	}

	public int getStatus() {
		return status;
	}

	public String getTag() {
		return tag;
	}

}
