// Stand-in for Baidu map SDK's BaiduMap: the state of one map view. It keeps the map status (centre
// and zoom), the markers with their extra data, the user's location and the listeners; every
// status change tells the status listener (start, change, finish) and a tap on a marker tells the
// marker listener. The MapView stand-in draws this state and turns drags and taps into changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
	static final float DEFAULT_ZOOM = 12f;
	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 21f;

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	private MapStatus mapStatus = new MapStatus(new LatLng(0, 0), DEFAULT_ZOOM);
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private boolean myLocationEnabled;
	private MyLocationData locationData;
	private MyLocationConfiguration locationConfiguration;
	private InfoWindow infoWindow;
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerListener;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setMapStatus(MapStatusUpdate update) {
		MapStatus next = update.applyTo(mapStatus, mapView.getWidth(), mapView.getHeight(), density());
		float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
		changeStatus(new MapStatus(next.target, zoom));
	}

	/** The stand-in map does not animate: the change is made at once, as setMapStatus does. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	void changeStatus(MapStatus next) {
		if (statusListener != null) {
			statusListener.onMapStatusChangeStart(mapStatus);
		}
		mapStatus = next;
		mapView.invalidate();
		mapView.requestLayout();
		if (statusListener != null) {
			statusListener.onMapStatusChange(mapStatus);
			statusListener.onMapStatusChangeFinish(mapStatus);
		}
	}

	/** A drag of the map moves its centre; the listener hears the start, each move and the finish. */
	void dragStarted() {
		if (statusListener != null) {
			statusListener.onMapStatusChangeStart(mapStatus);
		}
	}

	void dragMoved(LatLng target) {
		mapStatus = new MapStatus(target, mapStatus.zoom);
		mapView.invalidate();
		if (statusListener != null) {
			statusListener.onMapStatusChange(mapStatus);
		}
	}

	void dragFinished() {
		if (statusListener != null) {
			statusListener.onMapStatusChangeFinish(mapStatus);
		}
	}

	/** Adds a marker; it is a Marker, which the app casts it to. */
	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		mapView.invalidate();
		return marker;
	}

	/** Removes every marker and the info window. */
	public void clear() {
		markers.clear();
		infoWindow = null;
		mapView.showInfoWindow(null);
		mapView.invalidate();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		mapView.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
		mapView.invalidate();
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	/** The SDK's own spelling of setMyLocationConfiguration. */
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		locationConfiguration = configuration;
		mapView.invalidate();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
		mapView.showInfoWindow(window);
	}

	/** Tells the marker listener of a tap on this marker. */
	boolean markerTapped(Marker marker) {
		return markerListener != null && markerListener.onMarkerClick(marker);
	}

	/** Markers from the bottom of the stack to the top. */
	List<Marker> markersInOrder() {
		List<Marker> ordered = new ArrayList<Marker>(markers);
		Collections.sort(ordered, new Comparator<Marker>() {
			@Override
			public int compare(Marker a, Marker b) {
				return a.zIndex - b.zIndex;
			}
		});
		return ordered;
	}

	MyLocationData shownLocation() {
		return myLocationEnabled ? locationData : null;
	}

	MyLocationConfiguration locationConfiguration() {
		return locationConfiguration;
	}

	InfoWindow infoWindow() {
		return infoWindow;
	}

	private float density() {
		return mapView.getResources().getDisplayMetrics().density;
	}

	/** Web Mercator: a point's position in pixels on the whole world drawn at this zoom. */
	static double[] project(LatLng point, float zoom, float density) {
		double size = 256 * density * Math.pow(2, zoom);
		double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, point.latitude))));
		double x = (point.longitude + 180) / 360 * size;
		double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
		return new double[] { x, y };
	}

	static LatLng unproject(double x, double y, float zoom, float density) {
		double size = 256 * density * Math.pow(2, zoom);
		double longitude = x / size * 360 - 180;
		double n = Math.PI - 2 * Math.PI * y / size;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
		return new LatLng(latitude, longitude);
	}
}
