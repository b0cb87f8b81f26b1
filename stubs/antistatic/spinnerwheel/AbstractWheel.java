// Stand-in for android-spinnerwheel's AbstractWheel (antistatic.spinnerwheel): a wheel picker that
// shows its adapter's current item in the middle row with its neighbours above and below, moves
// one item per row height dragged and by setCurrentItem, wraps round when cyclic, and tells its
// changing, clicking and scrolling listeners. It is a plain class here so that layouts may name it
// or WheelVerticalView.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class AbstractWheel extends LinearLayout {
	/** Rows shown: the current item and one neighbour on each side. */
	private static final int VISIBLE_ITEMS = 3;

	private AbstractWheelTextAdapter viewAdapter;
	private int currentItem;
	private boolean cyclic;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final List<View> recycledViews = new ArrayList<View>();
	private final int touchSlop;
	private float startY, lastStepY;
	private boolean scrolling;

	public AbstractWheel(Context context) {
		this(context, null);
	}

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		viewAdapter = adapter;
		recycledViews.clear();
		removeAllViews();
		showItems();
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		showItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Out-of-range indexes wrap round on a cyclic wheel and are held to the first or last item otherwise. */
	public void setCurrentItem(int index, boolean animated) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			showItems();
			notifyChanged(old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int itemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** The item index shown in a row, or -1 where a non-cyclic wheel has no item. */
	private int indexOfRow(int row) {
		int count = itemsCount();
		int index = currentItem + row - VISIBLE_ITEMS / 2;
		if (cyclic && count > 0) {
			return ((index % count) + count) % count;
		}
		return index >= 0 && index < count ? index : -1;
	}

	private void showItems() {
		if (viewAdapter == null) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getTag() != EMPTY_ROW) {
				recycledViews.add(getChildAt(i));
			}
		}
		removeAllViews();
		for (int row = 0; row < VISIBLE_ITEMS; row++) {
			int index = indexOfRow(row);
			View item;
			if (index < 0) {
				item = new View(getContext());
				item.setTag(EMPTY_ROW);
			} else {
				View cached = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
				item = viewAdapter.getItem(index, cached, this);
				item.setAlpha(row == VISIBLE_ITEMS / 2 ? 1.0f : 0.4f);
			}
			addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		}
	}

	private static final Object EMPTY_ROW = new Object();

	private void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private void notifyClicked(int index) {
		for (OnWheelClickedListener listener : new ArrayList<OnWheelClickedListener>(clickingListeners)) {
			listener.onItemClicked(this, index);
		}
	}

	private void notifyScrollingStarted() {
		for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
			listener.onScrollingStarted(this);
		}
	}

	private void notifyScrollingFinished() {
		for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
			listener.onScrollingFinished(this);
		}
	}

	private float rowHeight() {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		return height > 0 ? (float) height / VISIBLE_ITEMS : 48 * getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The wheel takes every touch on it; its rows are not buttons of their own.
		return isEnabled();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			lastStepY = startY;
			scrolling = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling && Math.abs(event.getY() - startY) > touchSlop) {
				scrolling = true;
				notifyScrollingStarted();
			}
			if (scrolling) {
				float rowHeight = rowHeight();
				int steps = (int) ((lastStepY - event.getY()) / rowHeight);
				if (steps != 0) {
					lastStepY -= steps * rowHeight;
					setCurrentItem(currentItem + steps);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (scrolling) {
				scrolling = false;
				notifyScrollingFinished();
			} else {
				int row = (int) ((event.getY() - getPaddingTop()) / rowHeight());
				int index = indexOfRow(Math.max(0, Math.min(VISIBLE_ITEMS - 1, row)));
				if (index >= 0) {
					notifyClicked(index);
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				scrolling = false;
				notifyScrollingFinished();
			}
			return true;
		default:
			return true;
		}
	}
}
