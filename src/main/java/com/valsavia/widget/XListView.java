package com.valsavia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.valsavia.yiqidong.R;

import java.util.Date;

/**
 * Pull-to-refresh list. Dragging down at the top grows the header, and dragging up at the last row
 * grows the footer's bottom margin. On release, either onRefresh or onLoadMore fires once the pull
 * passes its threshold. When slide is enabled, horizontal drags go to SlideView rows instead.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * -1 means no touch is tracked. onTouchEvent seeds these from the first event and sets them
	 * back to -1 on release.
	 */
	private float lastRawX = -1;

	private float downRawX = -1;

	private float lastRawY = -1; // save event y

	private Scroller scroller; // used for scroll back

	private OnScrollListener scrollListener; // user's scroll listener

	// the interface to trigger refresh and load more.
	private XListViewListener xListViewListener;

	// -- header view
	private XListViewHeader headerView;
	// header view content, use it to calculate the Header's height. And hide it
	// when disable pull refresh.
	RelativeLayout headerContentView;
	private TextView headerTimeView;
	private TextView headerLastTimeView;
	int pullRefreshHeight; // header view content's height

	// -- footer view
	private XListViewFooter footerView;

	private boolean slideEnabled = false;
	private SlideView currentSlideView;
	private long lastTouchTime = -1;

	private boolean allowItemClick = true;

	// feature.
	private boolean pullRefreshEnabled = true; // 顶部刷新
	private boolean pullLoadEnabled; // 底部加载更多
	private boolean refreshing = false; // is refreashing.
	
	private boolean footerAdded = false;
	private boolean footerLoading;
	private boolean scrollEnabled = true;
	
	private boolean footerDisabled = false;
	

	/**
	 * This is measured after damping, so the finger must travel about 130 * 2.8 = 364px.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 130; // when pull up > 130px
														// at bottom,
														// trigger load more.
	private static final float OFFSET_RADIO = 2.8f; // damping of the pull
													// distance.
	private static final int SCROLL_DURATION = 300; // scroll back duration in ms

	/**
	 * Cached from onScroll and compared with getLastVisiblePosition() to tell when the last row is
	 * showing.
	 */
	private int totalItemCount;
	/**
	 * 0 animates the header height and 1 the footer margin. It is set before each startScroll so
	 * computeScroll drives the right view.
	 */
	private int scrollTarget;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// init view and scroller.
		scroller = new Scroller(context, new DecelerateInterpolator());

		// XListView need the scroll event, and it will dispatch the event to
		// user's listener (as a proxy).
		super.setOnScrollListener(this);

		// init header view
		headerView = new XListViewHeader(context);
		headerContentView = (RelativeLayout) headerView
				.findViewById(R.id.xlistview_header_content);
		headerTimeView = (TextView) headerView
				.findViewById(R.id.xlistview_header_time);
		headerLastTimeView = (TextView) headerView
				.findViewById(R.id.xlistview_header_last_time);
		 // The time rows stay hidden until setRefreshTime supplies a text.
		 if(headerTimeView.getText().equals("")||headerTimeView.getText().equals(null)){
			 headerLastTimeView.setVisibility(View.GONE);
			 headerTimeView.setVisibility(View.GONE);
		 }
		// The header is added in init, before any setAdapter call, because older ListView versions
		// reject header views added after an adapter.
		addHeaderView(headerView);

		// init footer view
		footerView = new XListViewFooter(context);

		// init header height
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new XListViewLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure XListViewFooter is the last footer view, and only add once.
		if (!footerAdded) {
			// The flag is set first, so repeated setAdapter calls add the footer only once. The
			// footer is added before super.setAdapter so it ends up in the wrapped adapter.
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * enable or disable pull down refresh feature.
	 * 
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		// Only the content is hidden. Dragging still grows the header, but a release never calls
		// onRefresh.
		if (!pullRefreshEnabled) { // disable, hide the content
			headerContentView.setVisibility(View.INVISIBLE);
		} else {
			headerContentView.setVisibility(View.VISIBLE);
			// As setPullLoadEnable(true) ends a load, enabling ends a refresh and closes the header.
			refreshing = false;
			resetHeaderHeight();
		}
	}

	/**
	 * enable or disable pull up load more feature.
	 * 
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		// When enabled, the footer stays GONE until the next footer setState call, which always
		// makes it visible.
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footerView.hideContent();
			footerView.setOnClickListener(null);
		} else {
			footerLoading = false;
			footerView.showContent();
			footerView.setOnClickListener(new XListViewClickListener(this));
			footerView.setVisibility(View.GONE);
		}
	}

	/**
	 * set last refresh time
	 * 
	 * @param time
	 */
	public void setRefreshTime(String time) {
		// Shows both time rows that init hides while the time text is empty.
		headerTimeView.setText(time);
		headerLastTimeView.setVisibility(View.VISIBLE);
		headerTimeView.setVisibility(View.VISIBLE);
	}

	/**
	 * Only listeners implementing XListViewScrollListener receive pull progress. Plain
	 * OnScrollListeners get onScroll and onScrollStateChanged only.
	 */
	private void notifyXListViewScrolled() {
		if (scrollListener instanceof XListViewScrollListener) {
			((XListViewScrollListener) scrollListener).onPullScroll(this);
		}
	}

	/**
	 * The state only changes while not refreshing, so the refreshing label is kept during a drag.
	 * setSelection(0) keeps the list pinned under the growing header.
	 */
	private void updateHeaderHeight(float delta) {
		headerView.setVisiableHeight((int) delta
				+ headerView.getVisiableHeight());
		if (pullRefreshEnabled && !refreshing) { // 未处于刷新状态，更新箭头
			if (headerView.getVisiableHeight() > pullRefreshHeight) {
				headerView.setState(XListViewHeader.STATE_READY);
			} else {
				headerView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		setSelection(0); // scroll to top each time
	}

	/**
	 * reset header view's height.
	 */
	private void resetHeaderHeight() {
		// If refreshing, the header settles at pullRefreshHeight; otherwise it settles at 0. For
		// example, with height 300, pullRefreshHeight 120 and refreshing, this runs startScroll(0,
		// 300, 0, -180).
		int height = headerView.getVisiableHeight();
		if (height == 0) // not visible.
		{
			return;
		}
		// refreshing and header isn't shown fully. do nothing.
		if (refreshing && height <= pullRefreshHeight) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (refreshing && height > pullRefreshHeight) {
			finalHeight = pullRefreshHeight;
		}
		scrollTarget = 0;
		scroller.startScroll(0, height, 0, finalHeight - height,
				SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterMargin(float delta) {
		// A negative sum is ignored by setBottomMargin, leaving the margin unchanged, but the
		// state is still chosen from the sum.
		int bottomMargin = footerView.getBottomMargin() + (int) delta;
		if (pullLoadEnabled && !footerLoading) {
			if (bottomMargin > PULL_LOAD_MORE_DELTA) {
				// ready to load more
				footerView.setState(XListViewFooter.STATE_READY);
			} else {
				footerView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		footerView.setBottomMargin(bottomMargin);
	}

	/**
	 * reset footer margin, scroll back.
	 */
	private void resetFooterMargin() {
		// Animates only when the footer is pulled out. A margin of 0 starts no scroll.
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollTarget = 1;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}

	/**
	 * start load more.
	 */
	final void startLoadMore() {
		// Set first, so later drags in updateFooterMargin cannot overwrite the loading state.
		// Within this class, only setPullLoadEnable(true) clears footerLoading.
		footerLoading = true;
		footerView.setState(XListViewFooter.STATE_LOADING);
		if (xListViewListener != null) {
			xListViewListener.onLoadMore();
		}
	}
	
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // 滑动事件的初始化
        if (lastRawY == -1) {
            lastRawY = event.getRawY();
        }
        if (lastRawX == -1) {
            lastRawX = event.getRawX();
        }
        // The deltas are taken before lastRaw is updated, so each MOVE measures from the previous
        // event. The first event after a reset gives 0.
        float deltaY = event.getRawY() - lastRawY;
        float deltaX = event.getRawX() - lastRawX;

        int position = pointToPosition((int) event.getX(), (int) event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = event.getRawY();
                lastRawX = event.getRawX();
                downRawX = event.getRawX();
                allowItemClick = true;
                break;

            case MotionEvent.ACTION_MOVE:
            	lastRawY = event.getRawY();
                lastRawX = event.getRawX();
                
                // Moves under 5px on both axes over a SlideView row end handling with false.
                if (Math.abs(deltaX) > Math.abs(deltaY) && slideEnabled) { // 滑动状态,只允许滑动事件滑动方向为水平方向
                    if (Math.abs(deltaX) < 5.0f
                            && Math.abs(deltaY) < 5.0f) {
                        if (getChildAt(position - getFirstVisiblePosition()) instanceof SlideView)
                            return false;
                    } else if (slideEnabled && position != INVALID_POSITION && (getChildAt(position - getFirstVisiblePosition()) instanceof SlideView)) {
                        currentSlideView = (SlideView) getChildAt(position
                                - getFirstVisiblePosition());
                        allowItemClick = false;
                    }
                }
                
                else{
                	// 滚动状态,只允许滚动事件时垂直或者接近垂直方向
                	if (getFirstVisiblePosition() == 0  && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {  //顶部刷新
                        // the first item is showing, header has shown or
                        // pull down.
                        updateHeaderHeight(deltaY / OFFSET_RADIO);
                        notifyXListViewScrolled();
                    } 
                	else if (!footerDisabled && getLastVisiblePosition() == totalItemCount - 1 && (footerView.getBottomMargin() > 0 || deltaY < 0)) {   //底部刷新
                        // last item, already pulled up or want to pull up.
                        updateFooterMargin((-deltaY) / OFFSET_RADIO);
                    }	
                }
                break;

            // UP, CANCEL and any other action count as a release. Thresholds are checked against
            // the current size before the reset animation starts.
            default:
                lastRawY = -1;
                lastRawX = -1; // reset
                allowItemClick = true;
                if (getFirstVisiblePosition() == 0 && headerView.getVisiableHeight() > 0) { // invoke refresh
                    if (pullRefreshEnabled
                            && headerView.getVisiableHeight() > pullRefreshHeight) {
                        // Set before resetHeaderHeight, so the header settles at pullRefreshHeight
                        // instead of collapsing.
                        refreshing = true;
                        headerView.setState(XListViewHeader.STATE_REFRESHING);
                        footerDisabled = false;
                        if (xListViewListener != null) {
                            xListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (!footerDisabled && getLastVisiblePosition() == totalItemCount - 1) { // invoke
                                                                                     // load
                                                                                     // more.
                    if (pullLoadEnabled
                            && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        // Runs before resetFooterMargin. The LOADING state then survives the
                        // margin animation, because footerLoading blocks state updates.
                        startLoadMore();
                    }
                    resetFooterMargin();
                }

                break;
        }
        // Once a SlideView is captured, the rest of the gesture goes to it instead of the list.
        if (currentSlideView != null) {
            currentSlideView.handleTouchEvent(event);
            lastTouchTime = new Date().getTime();
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                currentSlideView = null;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

	@Override
	public void computeScroll() {
		// postInvalidate makes this run again on the next frame until the scroller finishes.
		if (scroller.computeScrollOffset()) {
			// scrollTarget 0: header, 1: footer
			if (scrollTarget == 0) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyXListViewScrolled();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Only stores the user's listener. The list's real listener stays this view, which
		// forwards each call.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;

		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}
	
	
	 public void setXListViewListener(XListViewListener l) {
	        xListViewListener = l;
	    }
	 public interface XListViewListener {

	        public void onRefresh();

	        public void onLoadMore();
	    }

	    public interface XListViewScrollListener extends OnScrollListener {
	        public void onPullScroll(View view);
	    }
	 public void setFooterView(int height) {
	        if (footerView != null) {
	            // Shows the footer only when given View.VISIBLE; any other value hides it with
	            // GONE.
	            if (height == View.VISIBLE) {
	                footerView.setVisibility(View.VISIBLE);
	            } else {
	                footerView.setVisibility(View.GONE);
	            }
	        }
	    }
	 
	 public void setSlideEnable(boolean slideEnable) {
	        this.slideEnabled = slideEnable;
	    }
	
}
