/*
 * Wraps one scrollable child, an AdapterView or a ScrollView, between an inflated header and
 * footer, and turns vertical drags at the content's ends into a pull-to-refresh or pull-to-load
 * gesture. The header's top margin is the one offset the gesture moves. It starts at minus the
 * header height so the header is hidden. onInterceptTouchEvent decides whether a move belongs to
 * this layout and records the direction. onTouchEvent then shifts the margin through moveHeader
 * and snaps it on release. The two touch methods share lastMotionY, pullDirection and the header
 * and footer states.
 */
package renterix.me.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.util.Logger;

public class PullToRefreshView extends LinearLayout{
	
	/** 
	 * this layout has three view below: 
	 * header view(for show loading state) 
	 * content view(a scroll view) 
	 * footer view(for show loading state) 
	 *  
	 */
	
	private View headerView;
	/**
	 * Appended after the XML children in onFinishInflate, so it is always the last child.
	 */
	private View footerView;
	private AdapterView<?> adapterView;
	private ScrollView scrollView;
	
	private int headerHeight;
	private int footerHeight;
	
	/**
	 * Each holds PULL_LOAD_STATE, RELEASE_LOAD_STATE or LOADING, starting at 0; while either is
	 * LOADING no move is intercepted.
	 */
	private int headerState;
	private int footerState;
	
	private final static int PULL_DOWN_STATE = 1;
	private final static int PULL_LOAD_STATE = 2;
	private final static int RELEASE_LOAD_STATE = 3;
	private final static int LOADING = 4;
	
	private final static int PULL_UP_STATE = 0;
	/**
	 * Set by onInterceptTouchEvent and read by onTouchEvent and moveHeader to know which end is
	 * being dragged.
	 */
	private int pullDirection;
	
	/**
	 * Raw screen Y of the last handled event; onTouchEvent updates it on every move, so each
	 * deltaY is the step since the previous event.
	 */
	private int lastMotionY;
	
	private LayoutInflater inflater;
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;
	
	private TextView headerText;
	private ImageView headerImage;
	private ProgressBar headerProgress;
	
	private TextView footerText;
	private ImageView footerImage;
	private ProgressBar footerProgress;
	/**
	 * When true, onTouchEvent consumes every event without moving anything.
	 */
	private boolean isLocked;
	/**
	 * MODE_DISABLED (0) makes onInterceptTouchEvent return false at once, so the children keep all
	 * touches; setType writes this field.
	 */
	private int mode = 1;
	public static int MODE_PULL_DOWN = 1;
	private static int MODE_DISABLED = 0;
	public PullToRefreshView(Context context) {
		super(context);
		init();
	}
	
	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public void setType(int type) {
		this.mode = type;
	}
	
	private void init(){
		// Rotates the arrow half a turn about its centre in 250 ms; fill-after holds the end
		// angle, and reverseFlipAnimation turns it back.
		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);
		
		reverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(getContext());

		// header view 添加
		headerView = inflater.inflate(R.layout.refresh_header,
				this, false);

		headerImage = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image);
		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.pull_to_refresh_progress);

		// The header is not laid out yet, so it is measured by hand to get the height used for the
		// hiding margin.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();

		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, headerHeight);

		// 设置topMargin的值为负的header View高度,即将其隐藏在最上方
		params.topMargin = -(headerHeight);

		// Added in the constructor, before any XML children, so the header is always child 0.
		addView(headerView, params);
	}
	
	/**
	 * Applies 30% of the finger movement to the header margin and returns the resulting margin:
	 * margin -100 with deltaY 50 gives -85. The int cast truncates toward zero, so at -100 a
	 * deltaY of -3 (-100.9) stays -100. Two cases leave the margin as it is. One is a downward
	 * move during a pull-up once the margin is back within plus or minus the header height. The
	 * other is an upward move during a pull-down once its size has reached the header height.
	 */
	private int moveHeader(int deltaY) {
		LayoutParams layoutParams = (LayoutParams) headerView
				.getLayoutParams();
		float rate = 0.3f;
		float preTopMargin = layoutParams.topMargin + deltaY * rate;

		if (deltaY > 0 && pullDirection == PULL_UP_STATE
				&& Math.abs(layoutParams.topMargin) <= headerHeight) {
			
		} else if (deltaY < 0 && pullDirection == PULL_DOWN_STATE && Math.abs(layoutParams.topMargin) >= headerHeight) {

		} else {
			layoutParams.topMargin = (int) (preTopMargin);
			headerView.setLayoutParams(layoutParams);
			invalidate();
		}

		return layoutParams.topMargin;
	}
	
	/**
	 * Measures a detached view: width from an unspecified spec, height exact for a positive size
	 * param and unspecified otherwise, so a wrap-content view reports its natural height.
	 */
	private static void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Runs after the XML children are added; the footer goes behind them, and initContentView then
	 * needs header, content and footer.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		footerView = inflater.inflate(R.layout.refresh_footer,
				this, false);
		footerImage = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);


		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();

		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, footerHeight);

		addView(footerView, params);
		
		initContentView();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mode == MODE_DISABLED) {
			return false;
		}
		boolean intercept = false;

		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The press is only recorded, never intercepted, so the child still receives
			// ACTION_DOWN.
			lastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastMotionY;

			// only an upward move is intercepted
			if (deltaY > 0) {
				break;
			}
			
			// keep running
			if (headerState == LOADING || footerState == LOADING) {
			} else {
				// The branches below only set intercept; once it is true, the rest of the gesture
				// goes to onTouchEvent with pullDirection already chosen.
				if (adapterView != null) {

					if (deltaY > 0) {

						
						View child = adapterView.getChildAt(0);
						if (child == null) {
							break;
						}

						if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
							pullDirection = PULL_DOWN_STATE;
							intercept = true;
							
						} else if (adapterView.getFirstVisiblePosition() == 0 && Math.abs(child.getTop() - adapterView.getPaddingTop()) <= 8) {
							pullDirection = PULL_DOWN_STATE;
							intercept = true;
						}

					} else if (deltaY < 0) {
						
						View lastChild = adapterView
								.getChildAt(adapterView.getChildCount() - 1);
						Logger.log("PullToRefreshView","lastChild"+lastChild);
						if (lastChild == null) {
							break;
						}
						Logger.log("PullToRefreshView","bottom"+lastChild.getBottom()+"h"+getHeight());
						Logger.log("PullToRefreshView","positon"+adapterView.getLastVisiblePosition()+"count"+(adapterView.getCount()-1));
						// At the bottom means the last child ends within this layout's height and
						// is the final item, or it ends within height plus 1 px while the
						// second-to-last item is the last visible one.
						if ((lastChild.getBottom() <= getHeight() && adapterView
								.getLastVisiblePosition() == adapterView.getCount() - 1)
								|| (lastChild.getBottom()-1 <= getHeight() && adapterView
										.getLastVisiblePosition() == adapterView.getCount() - 2)) {
							Logger.log("PullToRefreshView","PULL_UP_STATE");
							pullDirection = PULL_UP_STATE;
							intercept = true;
						}
					}

				}

				// The ScrollView is tried only if the AdapterView did not claim the move.
				if (!intercept && this.scrollView != null) {

					View child = this.scrollView.getChildAt(0);
					// Bottom is reached when content height fits in view height plus scroll
					// offset: content 2000, height 800, scrollY 1200 gives 2000 <= 2000, so the
					// pull-up is intercepted.
					if (deltaY > 0 && this.scrollView.getScrollY() == 0) {
						pullDirection = PULL_DOWN_STATE;
						intercept = true;
					} else if (deltaY < 0
							&& child.getMeasuredHeight() <= getHeight()
									+ this.scrollView.getScrollY()) {
						pullDirection = PULL_UP_STATE;
						intercept = true;
					}
				}

			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}

		return intercept;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isLocked) {
			return true;
		}
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:

			int deltaY = y - lastMotionY;
			if (pullDirection == PULL_DOWN_STATE) {

				 Logger.log("PullToRefreshView", " pull down!parent view move!");
				int topMargin = moveHeader(deltaY);
				// The header is fully shown once its margin reaches 0. A 100 px header starting at
				// -100 needs about 334 px of drag at the 0.3 rate.
				if (topMargin >= 0
						&& headerState != RELEASE_LOAD_STATE) {
					headerText
							.setText(R.string.release_load);

					headerImage.clearAnimation();
					headerImage.startAnimation(flipAnimation);
					headerState = RELEASE_LOAD_STATE;
				} else if (topMargin < 0
						&& topMargin > -headerHeight) {
					headerImage.clearAnimation();
					headerImage.startAnimation(flipAnimation);
					headerState = PULL_LOAD_STATE;
				}

			} else if (pullDirection == PULL_UP_STATE) {
				 Logger.log("PullToRefreshView",
				 "pull up!parent view move!");
				int topMargin = moveHeader(deltaY);
				
				// Pull-up pushes the margin below -headerHeight to reveal the footer. Release is
				// armed at -(headerHeight + footerHeight): with header 100 and footer 80 the
				// margin must reach -180, about 267 px of upward drag.
				if (Math.abs(topMargin) >= headerHeight
						+ footerHeight && footerState != RELEASE_LOAD_STATE) {
					footerText
							.setText(R.string.release_load);

					footerImage.clearAnimation();
					footerImage.startAnimation(flipAnimation);
					footerState = RELEASE_LOAD_STATE;
				} else if (Math.abs(topMargin) < (headerHeight + footerHeight)) {
					footerImage.clearAnimation();
					footerImage.startAnimation(flipAnimation);
					footerState = PULL_LOAD_STATE;
				}
			}
			lastMotionY = y;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// The margin at release decides between starting a load and snapping back.
			int topMargin = ((LayoutParams) headerView
					.getLayoutParams()).topMargin;
			
			// 下拉
			if (pullDirection == PULL_DOWN_STATE) {
				// Past the threshold the header is pinned fully visible at 0 and shows the
				// progress bar; otherwise the margin returns to -headerHeight.
				if (topMargin >= 0) {

					// 开始刷新
					headerState = LOADING;

					setHeaderTopMargin(0);

					headerImage.setVisibility(View.GONE);
					headerImage.clearAnimation();
					headerImage.setImageDrawable(null);
					headerProgress
							.setVisibility(View.VISIBLE);
					headerText
							.setText(R.string.loading);
					if (headerListener != null) {
						HeaderRefreshListener listener = headerListener;
					}
					
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			} else if (pullDirection == PULL_UP_STATE) {
				// Same rule at the bottom: the margin is held at -(headerHeight + footerHeight) so
				// the footer stays visible, else it is reset to -headerHeight.
				if (Math.abs(topMargin) >= headerHeight+footerHeight) {

					// 开始刷新
					footerState = LOADING;

					setHeaderTopMargin(-(headerHeight+footerHeight));

					footerImage.setVisibility(View.GONE);
					footerImage.clearAnimation();
					footerImage.setImageDrawable(null);
					footerProgress.setVisibility(View.VISIBLE);
					footerText.setText(R.string.loading);
					if (footerListener != null) {
						FooterRefreshListener listener = footerListener;
					}
					
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			}
			break;
		}

		return super.onTouchEvent(ev);
	}
	
	/**
	 * Sets the margin directly, without the 0.3 drag rate, and redraws.
	 */
	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	/**
	 * get layout type
	 */
	private void initContentView() {
		int count = getChildCount();
		if (count < 3) {
			throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		
		// Stops before the last child, the footer; if several views match, the last one scanned is
		// kept.
		for (int i = 0; i < count-1; i++) {
			View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) view; 
			}
			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}
		
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}

	// 刷新加载回调接口
	private FooterRefreshListener footerListener;
	private HeaderRefreshListener headerListener;
	
	/**
	 * set refresh or load listener
	 * @param headerListener
	 */
	public void setOnHeaderRefreshListener(HeaderRefreshListener headerListener) {
		this.headerListener = headerListener;
	}
	
	/**
	 * set refresh or load listener
	 * @param footerListener
	 */
	public void setOnFooterRefreshListener(FooterRefreshListener footerListener) {
		this.footerListener = footerListener;
	}
	
	public void setLastUpdated(CharSequence lastUpdated) {
	}
}
