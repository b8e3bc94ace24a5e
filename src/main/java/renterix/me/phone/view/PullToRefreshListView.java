package renterix.me.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import ikey.ayukyo.kuaidianxa.R;

/**
 * List whose row 0 is a refresh header (pull_to_refresh_header). Pulling the list down from its
 * top by more than the header's height and releasing shows the header and calls the listener.
 */
public class PullToRefreshListView extends ListView {
	private View headerView;
	private int headerHeight;
	private int headerPaddingTop;
	private ActionListener refreshListener;
	private float startY;
	private boolean pulling;
	private float pulled;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		headerPaddingTop = headerView.getPaddingTop();
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		addHeaderView(headerView, null, false);
		hideHeader();
	}

	public final int getHeaderHeight() {
		return headerHeight;
	}

	public final void showHeader() {
		setHeaderTop(headerPaddingTop);
	}

	public final void hideHeader() {
		setHeaderTop(-headerHeight);
	}

	private void setHeaderTop(int top) {
		headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(),
				headerView.getPaddingBottom());
	}

	public final void setonRefreshListener(ActionListener listener) {
		refreshListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pulling = getFirstVisiblePosition() == 0;
			startY = ev.getY();
			pulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pulling && ev.getY() > startY) {
				// The header follows half the finger's travel.
				pulled = (ev.getY() - startY) / 2;
				setHeaderTop((int) Math.min(pulled - headerHeight, headerPaddingTop));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulled >= headerHeight && refreshListener != null) {
				showHeader();
				refreshListener.onReady();
			} else if (pulled > 0) {
				hideHeader();
			}
			pulling = false;
			pulled = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
