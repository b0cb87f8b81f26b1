/*
 * Shows a Baidu map in one of two modes chosen by the "mapAction" extra. In mode 0, the default,
 * it marks the venue from the "lat" and "lon" extras and plans a driving route from AppContext's
 * position. The prev and next buttons then step through the route's instructions. In mode 1 the
 * user edits a location: a location client centres the map on the first fix, and confirming saves
 * venuePoint's coordinates and the typed address to preferences. Map lifecycle calls are forwarded
 * to mapView, and onDestroy releases only the objects the active mode created.
 */
package com.valsavia.model.other;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;

/**
 * 场馆位置
 */
public class VenueLocationActivity extends BaseActivity implements
		View.OnClickListener, OnGetRoutePlanResultListener {

	private MapView mapView = null;
	private BaiduMap baiduMap = null;
	private Button findWayButton;

	private String lat,lon,title;
	LatLng venuePoint; 
	private CustomActionBar titleBar;
	Button prevButton = null;
	Button nextButton = null;
	/**
	 * -1 means no step is shown yet, so the first press of next moves to step 0.
	 */
	int stepIndex = -1;
	RouteLine routeLine = null;
	OverlayManager routeOverlay = null;
	RoutePlanSearch routeSearch = null;
	private TextView stepPopup = null;
	private int mapAction = 0; // 0表示用线路规划模式, 1表示定位模式
	GeoCoder geoCoder = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before setContentView because the layout contains the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_location_venue);
		mapView = (MapView) findViewById(R.id.map_location_venue);
		baiduMap = mapView.getMap();
		// Zoom level 16 is applied before either mode sets the map centre.
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(16.0f);
		baiduMap.setMapStatus(u);

		// The extras are read before the branch below, since mapAction chooses the mode.
		readIntentExtras();
		
		// Any other mapAction value sets up neither mode and leaves only the zoomed map.
		if (mapAction == 0) {
			// 线路模式
			initRouteMode();
		} else if (mapAction == 1) {
			// 定位模式
			startLocating();
		}

		

	}

	private void startLocating() {
		initTopBar();
		findViewById(R.id.img_location_map).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_location).setVisibility(View.VISIBLE);
		addressEdit = (EditText) findViewById(R.id.edt_loaction);
		sureView = (TextView) findViewById(R.id.tv_sure_loaction);
		imageView = (ImageView) findViewById(R.id.img_location_map);
		
		// The saved location is blanked on entry, so leaving without confirming leaves these keys
		// empty.
		mApplication.getPreferenceStore().saveString("loactionLat", "");
		mApplication.getPreferenceStore().saveString("loactionLng", "");
		mApplication.getPreferenceStore().saveString("loactionAddress", "");
		initMapListeners();
		
		// The my-location layer is enabled before the listener starts sending it location data.
		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new MyLocationListener());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// bd09ll asks for Baidu latitude and longitude to match the map's LatLng, and the 1000 ms
		// span requests repeated fixes.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
		
	}

	private void initTopBar() {
		titleBar = (CustomActionBar) findViewById(R.id.topbar_map);
		titleBar.setTitleName("编辑位置");
		titleBar.setLeftButton(0, R.drawable.bg_status_left_goback,new VenueBackClickListener(this));
		titleBar.setRightText("创建", 8, null);
		titleBar.setRightButton(0, 8, null);
	}
	
	private ImageView imageView;

	private void initMapListeners() {
		geoCoder = GeoCoder.newInstance();
		baiduMap.setOnMapStatusChangeListener(new VenueMapStatusListener(this));
		geoCoder.setOnGetGeoCodeResultListener(new VenueGeoCoderListener(this));
		
		sureView.setOnClickListener(this);
	}

	private void readIntentExtras() {
		mapAction = getIntent().getIntExtra("mapAction", 0);
		lat = getIntent().getStringExtra("lat");
		lon = getIntent().getStringExtra("lon");
		title=getIntent().getStringExtra("title");
	}

	private void initRouteMode() {
		findViewById(R.id.ll_find_way_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_find_way).setVisibility(View.VISIBLE);
		prevButton = (Button) findViewById(R.id.pre);
		nextButton = (Button) findViewById(R.id.next);
		// Both step buttons stay hidden until a driving route arrives.
		prevButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		
		findWayButton = (Button) findViewById(R.id.btn_find_way);
		findWayButton.setOnClickListener(this);
		// 初始化搜索模块，注册事件监听
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);

		// With missing coordinates only a toast is shown, and no marker or venue title bar is set
		// up.
		if (lat == null || "".equals(lat) || lon == null
				|| "".equals(lon)) {
			Toast.makeText(this, "没有场馆定位信息", Toast.LENGTH_SHORT).show();
		} else {
			showVenueMarker();
			
			initVenueTopBar();
		}
	}
	
	private void showVenueMarker() {
		// The extras are parsed as doubles; the marker is added and the map animates to centre on
		// it.
		venuePoint = new LatLng(Double.parseDouble(lat),
				Double.parseDouble(lon));
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.da_marker_red);
		MarkerOptions option = new MarkerOptions().position(venuePoint).icon(
				bitmap);
		baiduMap.addOverlay(option);

		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(venuePoint);
		baiduMap.animateMapStatus(u);
	}
	
	private void initVenueTopBar() {
		titleBar = (CustomActionBar) findViewById(R.id.topbar_map);
		// Falls back to a generic map title when the "title" extra is absent.
		titleBar.setTitleName(title != null ? title : "地图");
		titleBar.setLeftButton(0, R.drawable.bg_status_left_goback,new VenueCloseClickListener(this));
		titleBar.setRightText("创建", 8, null);
		titleBar.setRightButton(0, 8, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_find_way:
			startDrivingSearch();
			break;
		case R.id.tv_sure_loaction:
			// A blank or whitespace-only address is rejected before anything is saved.
			if(addressEdit.getText().toString().trim().length()==0){
				showToast("请输入地址", Toast.LENGTH_SHORT);
				return;
			}
			// Coordinates are stored as the String form of venuePoint's doubles.
			mApplication.getPreferenceStore().saveString("loactionLat", String.valueOf(venuePoint.latitude));
			mApplication.getPreferenceStore().saveString("loactionLng", String.valueOf(venuePoint.longitude));
			mApplication.getPreferenceStore().saveString("loactionAddress", addressEdit.getText().toString());
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 发起驾车路线搜索
	 */
	private void startDrivingSearch() {
		// Clearing routeLine makes nodeClick do nothing until a new result arrives. baiduMap.clear
		// also removes the venue marker and any earlier route.
		routeLine = null;
		baiduMap.clear();
		// The route starts at the position held in AppContext and ends at the venue marker's
		// point.
		PlanNode stNode = PlanNode.withLocation(new LatLng(AppContext.getLatitude(),AppContext.getLongitude()));
		PlanNode enNode = PlanNode.withLocation(venuePoint);
		routeSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
				.to(enNode));
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	/**
	 * 显示搜索的结果
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {

		// Any error other than NO_ERROR shows the not-found toast and returns here.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(VenueLocationActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Resetting to -1 means the first next press shows the first step of the new route.
			stepIndex = -1;
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			// Only the first returned route line is drawn and stepped through.
			routeLine = result.getRouteLines().get(0);
			CustomDrivingOverlay overlay = new CustomDrivingOverlay(baiduMap);
			routeOverlay = overlay;
			// The overlay also handles marker clicks on the map.
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			// The map zooms so the whole route is in view.
			overlay.zoomToSpan();
		}

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	/**
	 * Moves through the route's steps with the pre and next buttons. For a 3-step route, next goes
	 * -1→0→1→2 and a further next is ignored, while pre goes 2→1→0 and a pre at 0 is ignored. Each
	 * accepted move centres the map on the step's entrance and shows its instruction text.
	 */
	public void nodeClick(View v) {
		LatLng nodeLocation = null;
		String nodeTitle = null;
		Object step = null;

		if (routeLine == null || routeLine.getAllStep() == null) {
			return;
		}
		// No step has been shown yet, so there is nothing to go back from.
		if (stepIndex == -1 && v.getId() == R.id.pre) {
			return;
		}
		if (v.getId() == R.id.next) {
			if (stepIndex < routeLine.getAllStep().size() - 1) {
				stepIndex++;
			} else {
				return;
			}
		} else if (v.getId() == R.id.pre) {
			if (stepIndex > 0) {
				stepIndex--;
			} else {
				return;
			}
		}

		step = routeLine.getAllStep().get(stepIndex);
		// Each step type exposes its entrance and instructions separately, so the step is cast to
		// whichever of the three types it is.
		if (step instanceof DrivingRouteLine.DrivingStep) {
			nodeLocation = ((DrivingRouteLine.DrivingStep) step).getEntrace()
					.getLocation();
			nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
		} else if (step instanceof WalkingRouteLine.WalkingStep) {
			nodeLocation = ((WalkingRouteLine.WalkingStep) step).getEntrace()
					.getLocation();
			nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();
		} else if (step instanceof TransitRouteLine.TransitStep) {
			nodeLocation = ((TransitRouteLine.TransitStep) step).getEntrace()
					.getLocation();
			nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
		}

		// An unknown step type or a step without a location or text is skipped without moving the
		// map.
		if (nodeLocation == null || nodeTitle == null) {
			return;
		}

		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));

		// A new TextView is created for each step, and showInfoWindow shows it at the step's
		// entrance.
		stepPopup = new TextView(this);
		stepPopup.setBackgroundResource(R.drawable.popup);
		stepPopup.setTextColor(Color.BLACK);
		stepPopup.setText(nodeTitle);
		baiduMap.showInfoWindow(new InfoWindow(stepPopup, nodeLocation, 0));
	}

	/**
	 * Driving route overlay that draws the start and end of the route with the app's own icons.
	 */
	private class CustomDrivingOverlay extends DrivingRouteOverlay {
		public CustomDrivingOverlay(BaiduMap baiduMap) {
			super(baiduMap);
			
		}

		@Override
		public BitmapDescriptor getStartMarker() {

			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);

		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
		}
	}

	@Override
	protected void onPause() {
		// The MapView is paused and resumed along with the activity.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Each of these exists in only one mode, so each is null-checked.
		if (locationClient != null) {
			locationClient.stop();
		}
		if(geoCoder!=null){
			geoCoder.destroy();
		}
		if (routeSearch != null) {
			routeSearch.destroy();
		}
		// The location layer is disabled before the map view is destroyed.
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		// Setting mapView to null makes later location callbacks return early in
		// MyLocationListener.
		mapView = null;
		super.onDestroy();
	}

	LocationClient locationClient;
	/**
	 * Only the first accepted fix recentres the map; later fixes only update the location marker.
	 */
	boolean firstLocate = true;
	EditText addressEdit;
	private TextView sureView;

	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mapView == null
					|| (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
					&& location.getLocType() != BDLocation.TypeOffLineLocation && location.getLocType() != BDLocation.TypeCacheLocation))
				return;
			// Only GPS, network, offline and cached fix types get this far.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);

			// The flag is cleared before animating so that this branch runs once.
			if (firstLocate) {
				firstLocate = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				baiduMap.animateMapStatus(u);
			}
		}
	}
	
}
