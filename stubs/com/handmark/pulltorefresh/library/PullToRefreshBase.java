// Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library): a
// vertical layout that holds one refreshable view (a list or scroll view, made in its constructor)
// and calls the app's refresh listener when that view is pulled down while it shows its start, or
// pulled up while it shows its end, as the mode allows. No header art: while refreshing, further
// pulls are ignored until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** Called on a pull from either end. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Told which end was pulled. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	private boolean refreshing;

	private final int touchSlop;
	private final int pullThreshold;
	private float initialX, initialY;
	private boolean beingDragged;
	private boolean pullFromStart;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullThreshold = (int) (48 * context.getResources().getDisplayMetrics().density);
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	/** Makes the view that this layout holds and refreshes. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	/** Children given to this layout (e.g. from XML) go into the refreshable view if it can hold them. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	/** Ends the refresh that a pull started; the view can be pulled again. */
	public final void onRefreshComplete() {
		refreshing = false;
	}

	private boolean isReadyForPullStart() {
		return !refreshableView.canScrollVertically(-1);
	}

	private boolean isReadyForPullEnd() {
		return !refreshableView.canScrollVertically(1);
	}

	private boolean canStartPull() {
		return isEnabled() && !refreshing && mode != Mode.DISABLED
				&& ((mode.permitsPullFromStart() && isReadyForPullStart())
						|| (mode.permitsPullFromEnd() && isReadyForPullEnd()));
	}

	/** Decides, on a move, whether this is a pull and from which end. */
	private void checkForPull(MotionEvent event) {
		float dx = event.getX() - initialX;
		float dy = event.getY() - initialY;
		if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
			if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
				beingDragged = true;
				pullFromStart = true;
			} else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
				beingDragged = true;
				pullFromStart = false;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!canStartPull()) {
			beingDragged = false;
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialX = event.getX();
			initialY = event.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				checkForPull(event);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			break;
		default:
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!canStartPull()) {
				return false;
			}
			initialX = event.getX();
			initialY = event.getY();
			beingDragged = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged && canStartPull()) {
				checkForPull(event);
			}
			return beingDragged;
		case MotionEvent.ACTION_UP:
			if (beingDragged) {
				beingDragged = false;
				float distance = event.getY() - initialY;
				if (!refreshing && (pullFromStart ? distance : -distance) >= pullThreshold) {
					startRefresh(pullFromStart);
				}
				return true;
			}
			return false;
		case MotionEvent.ACTION_CANCEL:
			boolean wasDragged = beingDragged;
			beingDragged = false;
			return wasDragged;
		default:
			return beingDragged;
		}
	}

	private void startRefresh(boolean fromStart) {
		refreshing = true;
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (fromStart) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
