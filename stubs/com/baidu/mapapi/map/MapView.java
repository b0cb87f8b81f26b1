// Stand-in for Baidu map SDK's MapView: a plain view in place of the native map renderer. It holds
// one BaiduMap and draws its state on a plain background: the markers (their pictures) and the
// user's location at their places around the map's centre, and the info window view. Dragging
// moves the map's centre; a tap on a marker tells the map's marker listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Draws the BaiduMap's markers and the user's location around the map centre: toScreen projects
 * each point at the current zoom and offsets it from the projected centre. A drag past the touch
 * slop moves that centre, and a tap that stays within the slop goes to markerAt.
 */
public class MapView extends FrameLayout {
	private final BaiduMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int touchSlop;
	private View infoView;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(0xfff2efe9);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		map = new BaiduMap(this);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * The SDK's MapView pauses and resumes its map rendering through onPause and onResume, but
	 * here both bodies are empty.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	/**
	 * Only the child views are removed here, whereas the SDK's onDestroy releases the map itself.
	 */
	public void onDestroy() {
		removeAllViews();
	}

	/** The stand-in map draws no zoom controls. */
	public void showZoomControls(boolean show) {
	}

	/** The stand-in map draws no scale bar. */
	public void showScaleControl(boolean show) {
	}

	private float density() {
		return getResources().getDisplayMetrics().density;
	}

	/** Where a point is drawn in this view. */
	private float[] toScreen(LatLng point) {
		MapStatus status = map.getMapStatus();
		double[] center = BaiduMap.project(status.target, status.zoom, density());
		double[] p = BaiduMap.project(point, status.zoom, density());
		return new float[] { (float) (getWidth() / 2.0 + p[0] - center[0]), (float) (getHeight() / 2.0 + p[1] - center[1]) };
	}

	void showInfoWindow(InfoWindow window) {
		if (infoView != null) {
			removeView(infoView);
			infoView = null;
		}
		if (window != null && window.view != null) {
			infoView = window.view;
			if (infoView.getParent() == null) {
				addView(infoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
		}
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		InfoWindow window = map.infoWindow();
		if (infoView != null && window != null && window.position != null) {
			float[] at = toScreen(window.position);
			int w = infoView.getMeasuredWidth();
			int h = infoView.getMeasuredHeight();
			int x = (int) at[0] - w / 2;
			int y = (int) at[1] - h - window.yOffset;
			infoView.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float dotRadius = 6 * density();
		for (Marker marker : map.markersInOrder()) {
			if (marker.position == null) {
				continue;
			}
			float[] at = toScreen(marker.position);
			Drawable icon = marker.icon != null ? getResources().getDrawable(marker.icon.resourceId, null) : null;
			if (icon != null) {
				int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (24 * density());
				int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (24 * density());
				icon.setBounds((int) at[0] - w / 2, (int) at[1] - h, (int) at[0] + w / 2, (int) at[1]);
				icon.draw(canvas);
			} else {
				paint.setColor(Color.RED);
				canvas.drawCircle(at[0], at[1], dotRadius, paint);
			}
		}
		MyLocationData location = map.shownLocation();
		if (location != null) {
			float[] at = toScreen(new LatLng(location.latitude, location.longitude));
			MyLocationConfiguration config = map.locationConfiguration();
			if (config != null && config.customMarker != null) {
				Drawable icon = getResources().getDrawable(config.customMarker.resourceId, null);
				int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (24 * density());
				int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (24 * density());
				icon.setBounds((int) at[0] - w / 2, (int) at[1] - h / 2, (int) at[0] + w / 2, (int) at[1] + h / 2);
				icon.draw(canvas);
			} else {
				paint.setColor(0xff3a8ee6);
				canvas.drawCircle(at[0], at[1], dotRadius, paint);
			}
		}
	}

	/** The marker drawn under a tap, topmost first, or null. */
	private Marker markerAt(float x, float y) {
		float reach = 24 * density();
		List<Marker> markers = map.markersInOrder();
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			if (marker.position == null) {
				continue;
			}
			float[] at = toScreen(marker.position);
			// A marker's picture stands above its point.
			if (Math.abs(x - at[0]) <= reach && y <= at[1] + reach / 2 && y >= at[1] - 2 * reach) {
				return marker;
			}
		}
		return null;
	}

	/**
	 * Only one-finger drags and taps are handled, so unlike the SDK's map there is no pinch zoom
	 * or rotation.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
				dragging = true;
				map.dragStarted();
			}
			if (dragging) {
				MapStatus status = map.getMapStatus();
				double[] center = BaiduMap.project(status.target, status.zoom, density());
				LatLng target = BaiduMap.unproject(center[0] - (event.getX() - lastX), center[1] - (event.getY() - lastY),
						status.zoom, density());
				lastX = event.getX();
				lastY = event.getY();
				map.dragMoved(target);
				requestLayout();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				map.dragFinished();
			} else {
				Marker marker = markerAt(event.getX(), event.getY());
				if (marker != null) {
					map.markerTapped(marker);
				}
				performClick();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				map.dragFinished();
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}
}
