/*
 * Shows the home screen: a Baidu map with nearby event markers, the user's own position, an
 * address bar for the map centre, a role switch and a pop-out banner. onCreate builds views and
 * the map, sets the starting city and role, starts location updates and the first marker request.
 * Focus gains then refresh login, banner, version and address. Server calls share the inherited
 * reqMap and deliver results through callback objects. Those callbacks reach back in through the
 * static access$ forwarders. Geocoding, city selection and the recentre button each reload markers
 * for the new centre, and the role is kept in a static field persisted to preferences.
 */
package com.valsavia.home;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valsavia.account.UserSession;
import com.valsavia.beans.User;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.FlipAnimation;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.common.Navigator;
import com.valsavia.common.SharedPrefs;
import com.valsavia.context.AppPaths;
import com.valsavia.home.result.BannerResult;
import com.valsavia.home.result.HomeMapMarkBean;
import com.valsavia.home.result.HomeNewsCountResult;
import com.valsavia.model.event.activity.MyEventListActivity;
import com.valsavia.model.other.SelectCityListActivity;
import com.valsavia.receiver.NewsReceiver;
import com.valsavia.service.NotifyService;
import com.valsavia.service.UpdateService;
import com.valsavia.user.LoginActivity;
import com.valsavia.user.result.LoginResult;
import com.valsavia.widget.popup.EventInfoPopup;
import com.valsavia.widget.popup.HomeEventPopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.main.StatisticsActivity;
import com.valsavia.yiqidong.server.object.ResAndroidVersion;
import com.valsavia.yiqidong.server.util.ClickThrottle;
import com.valsavia.yiqidong.view.dialog.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click handler and geocoder listener, follows flip-animation progress to swap
 * the role mid-turn, and lets the event list popup drive the loading spinner through show and
 * hide.
 */
public class HomeMapActivity extends StatisticsActivity implements View.OnClickListener,OnGetGeoCoderResultListener,
		FlipAnimation.AnimationProgressListener,HomeEventPopup.PopupCallback{
	/**
	 * Current role, 0 for participant and 1 for organizer, matching the two constants below. It is
	 * static, so it outlives a recreated activity within the process. It is read from the
	 * "userStatus" preference in initUserStatus and flipped in onProgress.
	 */
	private static int userStatus = 0;
	private final int participantStatus = 0;
	private final int organizerStatus = 1;
	/**
	 * Event counts arrive as strings from the message-count response and fall back to "0" there
	 * when blank; refreshUserInfo formats them into the status line.
	 */
	private static String createEventCount = "0";
	private static String joinEventCount = "0";
	/**
	 * Static handler used only to run the banner hide task 500 ms later, after the shrink
	 * animation ends.
	 */
	static Handler handler = new MessageHandler();

	private TextView rightButton;
	
	private TextView cityText;
	private ImageView headImage;
	private TextView userNameText;
	private TextView addressText;
	private TextView changeText;
	private TextView statusText;
	LinearLayout addressLayout;
	private ImageView loadingImage;
	private ImageView finderImage;
	private ImageView sideIcon;
	/**
	 * sideWidth stays 0 until computeSideWidth measures a laid-out address bar, so showSidePanel
	 * keeps retrying the measurement until it gets a non-zero width.
	 */
	boolean sideOpen = false;
	float sideWidth = 0;
	TextView joinEventText;
	private ImageView newNewsImage;
	/**
	 * Set by applyMessageCount and read in onResume, so the new-message dot is restored when the
	 * user comes back from another screen.
	 */
	public static boolean hasNewMessage = false;
	private RelativeLayout dynamicHomeLayout;
	private LinearLayout findLayout;
	private RelativeLayout myLayout;
	
	private ImageView bannerImage;
	RelativeLayout bannerLayout;
	private LinearLayout bannerContainer;
	/**
	 * Set when the banner icon is tapped before any banner data exists, so showBanner opens the
	 * panel as soon as the data arrives; hideBannerLayout clears it.
	 */
	private boolean bannerPendingShow = false;
	BannerResult banner;
	
	private ResAndroidVersion androidVersion;
	private int versionCode;
	
	private MapView mapView;
	private BaiduMap baiduMap;
	private List<Marker> markers = new ArrayList<Marker>();
	double latitude;
	double longitude;
	boolean hasLocated = false;//是否已定位
	
	private LocationClient locationClient;
	HomeEventPopup listPopup;
	private String currentAddress;
	GeoCoder geoCoder = null;
	/**
	 * 第一次定位需要做什么事
	 */
	private boolean firstLocate = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The SDK is initialised before super.onCreate and setContentView because the layout
		// inflates a MapView, which needs an initialised SDK.
		SDKInitializer.initialize(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_map_new);
		// Views must be found before initMap attaches listeners and reads the map. baiduMap must
		// exist before locating, the location client and the first marker request use it.
		initViews();
		initMap();
		locateOnStart();
		initUserStatus();
		if (baiduMap != null) {
			initLocation();
			// The first marker request uses the centre set by initMap, which is the app's stored
			// coordinates, not a fresh fix.
			loadEventMarkers(String.valueOf(baiduMap.getMapStatus().target.latitude),
					String.valueOf(baiduMap.getMapStatus().target.longitude));
			setMapStatusListener();
			startNotifyService();
		}
	}

	@Override
	protected void onResume() {
		// MapView requires its onResume, onPause and onDestroy to be forwarded from the activity
		// lifecycle.
		mapView.onResume();
		super.onResume();
		// Reflects the static flag, which can change while this screen is hidden, each time the
		// screen returns.
		if (hasNewMessage) {
			newNewsImage.setVisibility(View.VISIBLE);
		} else {
			newNewsImage.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, so returning from any screen repeats these requests. autoLogin
		// does nothing after a successful login, and checkAppVersion does nothing until the
		// network flag is set again.
		if (hasFocus) {
			autoLogin();
			requestBanner();
			checkAppVersion();
			reverseGeocodeCenter();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Message counts are requested once per creation, after onCreate has read the role and
		// before the base post-create work.
		requestMessageCount();
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Clears every notification this app has posted when the home screen goes away, then stops
		// the polling service.
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.cancelAll();
		stopNotifyService();
		mApplication.saveNewsState();
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		// 退出时销毁定位
		if (locationClient != null) {
			locationClient.stop();
		}
		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	private void initViews() {
		dynamicHomeLayout = (RelativeLayout) findViewById(R.id.rl_dynamic_home);
		findLayout = (LinearLayout) findViewById(R.id.ll_find);
		myLayout = (RelativeLayout) findViewById(R.id.rl_home_my);
		newNewsImage = (ImageView) findViewById(R.id.imgv_new_news);
		cityText = (TextView) findViewById(R.id.city_textview);
		rightButton = (TextView) findViewById(R.id.right_btn);
		joinEventText = (TextView) findViewById(R.id.tv_join_event);
		bannerImage = (ImageView) findViewById(R.id.img_banner);
		bannerContainer = (LinearLayout) findViewById(R.id.ll_banner_conner);
		bannerLayout = (RelativeLayout) findViewById(R.id.rl_banner_bg);
		mapView = (MapView) findViewById(R.id.map_location_venue);
		addressLayout = (LinearLayout) findViewById(R.id.ll_address);
		addressText = (TextView) findViewById(R.id.tv_address);
		finderImage = (ImageView) findViewById(R.id.img_finder);
		headImage = (ImageView) findViewById(R.id.img_head);
		statusText = (TextView) findViewById(R.id.tv_cur_status);
		userNameText = (TextView) findViewById(R.id.tv_user_name);
		changeText = (TextView) findViewById(R.id.tv_change);
		loadingImage = (ImageView) findViewById(R.id.img_loading);
		sideIcon = (ImageView) findViewById(R.id.imgv_side_icon);
	}

	private void initMap() {
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
		baiduMap = mapView.getMap();
		// Starts centred on the coordinates kept in AppContext at zoom 13, the same zoom used by
		// the recentre button and by geocoding results.
		LatLng ll = new LatLng(AppContext.latitude, AppContext.longitude);// 设置地图中心点
		MapStatus mapStatus = new MapStatus.Builder().target(ll).zoom(13).build();
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mapStatus);
		baiduMap.setMapStatus(u);
		baiduMap.getUiSettings().setCompassEnabled(false);
		
		dynamicHomeLayout.setOnClickListener(this);
		findLayout.setOnClickListener(this);
		myLayout.setOnClickListener(this);
		cityText.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		joinEventText.setOnClickListener(this);
		bannerImage.setOnClickListener(this);
		bannerLayout.setOnClickListener(this);
		finderImage.setOnClickListener(this);
		statusText.setOnClickListener(this);
		changeText.setOnClickListener(this);
		sideIcon.setOnClickListener(this);
	}

	private class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only GPS, network, offline and cached fix types are used; every other location type,
			// such as a failed fix, is ignored, as are callbacks after the map is gone.
			if (location == null || mapView == null || baiduMap == null
					|| (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
					&& location.getLocType() != BDLocation.TypeOffLineLocation && location.getLocType() != BDLocation.TypeCacheLocation))
				return;
			// The reported accuracy radius sizes the position circle; direction is fixed at 100
			// because the location layer is configured without a heading.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);

			if (firstLocate) {
				firstLocate = false;
				MapStatusUpdate state = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(),
						location.getLongitude()));
				baiduMap.animateMapStatus(state);
			}
		}

	}

	/**
	 * Asks the "eventsdistribution" service for events around the given point, passing latitude as
	 * igisx and longitude as igisy. The range runs from today's date to the date six days later,
	 * seven calendar days in all. reqMap is shared by every request builder here, so getReqMap
	 * runs just before the fields are filled.
	 */
	final void loadEventMarkers(String ilat,String ilng) {
		HomeMapDataCallback callback = new HomeMapDataCallback(this);
		String userId = UserSession.getInstance(getApplicationContext()).getUserId();
		String tokenKey = UserSession.getInstance(getApplicationContext()).getTokenKey();
		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("igisx", ilat);
		reqMap.put("igisy", ilng);
		reqMap.put("deventsdate", CommonUtils.getCurrentDate("yyyy-MM-dd"));
		reqMap.put("deventsdate2", CommonUtils.getDateAfterDays(6, "yyyy-MM-dd"));
		HttpHelper.sendRequest("eventsdistribution", callback, reqMap);
	}

	/**
	 * Static forwarder through which the marker callback hands its list to showMarkers.
	 */
	static void access$5700(HomeMapActivity activity, List list) {
		activity.showMarkers(list);
	}

	/**
	 * Clears every overlay before drawing, so a null or empty list leaves an empty map rather than
	 * the previous markers. The map is fetched again from mapView if the field is null.
	 */
	void showMarkers(List<HomeMapMarkBean> markerBeans) {
		if (baiduMap == null) {
			baiduMap = mapView.getMap();
		}
		if (baiduMap != null) {
			baiduMap.clear();
			if (markerBeans == null || markerBeans.isEmpty()) {
				return;
			}
			addMarkers(markerBeans);
		}
	}

	/**
	 * Blank or null coordinates become 0, which places the marker at latitude 0, longitude 0. Any
	 * other non-numeric text throws NumberFormatException.
	 */
	private double parseCoordinate(String data) {
		if (data == null || "".equals(data)) {
			return 0;
		}
		return Double.parseDouble(data);
	}

	/**
	 * Both icons are decoded once and shared by all markers. Each marker stores its bean under
	 * "markbean" in a Bundle, which the marker click listener reads back. The listener is set
	 * after the loop, replacing any earlier one.
	 */
	private void addMarkers(List<HomeMapMarkBean> markerBeans) {
		BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.home_event_location);
		BitmapDescriptor bb = BitmapDescriptorFactory.fromResource(R.drawable.icon_basketball);
		for (HomeMapMarkBean bean : markerBeans) {
			MarkerOptions ooA = new MarkerOptions().position(
					new LatLng(parseCoordinate(bean.igisx), parseCoordinate(bean.igisy))).icon(bdA).zIndex(9);
			// One exact venue name gets the basketball icon; every other address uses the generic
			// event pin.
			if(bean.saddress.equals("联华篮球馆")){
				ooA = new MarkerOptions().position(
						new LatLng(parseCoordinate(bean.igisx), parseCoordinate(bean.igisy))).icon(bb).zIndex(9);
			}
			Marker marker = (Marker) (baiduMap.addOverlay(ooA));
			Bundle bundle = new Bundle();
			bundle.putSerializable("markbean", bean);
			marker.setExtraInfo(bundle);
			markers.add(marker);
		}
		baiduMap.setOnMarkerClickListener(new HomeMapMarkerClickListener(this));
	}

	@Override
	public void show() {
		loadingImage.setVisibility(View.VISIBLE);
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.start();
	}
	private AnimationDrawable loadingAnimation;

	@Override
	public void hide() {
		loadingAnimation.stop();
		loadingImage.setVisibility(View.GONE);
	}

	/**
	 * Builds the client only once. It requests bd09ll coordinates, the system the Baidu map
	 * expects, with GPS allowed and a fix every 5000 ms delivered to LocationReceiver.
	 */
	private void initLocation() {
		if (locationClient == null) {
			baiduMap.setMyLocationEnabled(true);
			BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.my_location);
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					MyLocationConfiguration.LocationMode.NORMAL, false, mCurrentMarker));
			// 定位初始化
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(new LocationReceiver());
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setScanSpan(5000);
			locationClient.setLocOption(option);
			locationClient.start();
		}
	}

	/**
	 * The geocoder is created lazily and shared with forward geocoding; the address for the
	 * current map centre comes back in onGetReverseGeoCodeResult.
	 */
	private void reverseGeocodeCenter() {
		if (geoCoder == null) {
			geoCoder = GeoCoder.newInstance();
			geoCoder.setOnGetGeoCodeResultListener(this);
		}
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(baiduMap.getMapStatus().target));
	}

	/**
	 * Prefers the last fix shown on the map and falls back to the app's stored coordinates when no
	 * fix has arrived yet.
	 */
	private LatLng currentLatLng() {
		MyLocationData data = baiduMap.getLocationData();
		if (data == null) {
			return new LatLng(AppContext.latitude, AppContext.longitude);
		}
		return new LatLng(data.latitude, data.longitude);
	}

	private void setMapStatusListener() {
		baiduMap.setOnMapStatusChangeListener(new HomeMapStatusChangeListener(this));
	}
	
	/**
	 * A stored city code that is non-empty and is not the location-failure text counts as a
	 * located city and is labelled "my location". Otherwise the app is asked to locate, and
	 * MapLocationCallback is parked in BaseActivity.homeCallBack to receive the answer.
	 */
	private void locateOnStart(){
		String locationCity = AppContext.getCityCode();
		if(locationCity != null && !"".equals(locationCity) && !"定位失败,点击刷新重新定位！".equals(locationCity)){
			setLocationCity(getResources().getString(R.string.my_location), locationCity,"");
		}else{
			mApplication.requestLocation();
			BaseActivity.homeCallBack = new MapLocationCallback(this);
		}
	}
	
	/**
	 * The shown label and the stored city can differ: for the user's own position the label is the
	 * "my location" string while "locationCity" keeps the real city code.
	 */
	final void setLocationCity(String cityShow, String city,String cityId) {
		cityText.setText(cityShow);
		mApplication.getPreferenceStore().put("locationCity", city);
		mApplication.getPreferenceStore().put("curCityId", cityId);
	}

	/**
	 * Reads the choice stored by the city list. A full name is geocoded as an address inside the
	 * simple-name city. A simple name equal to the located city recentres on the user's own
	 * position and reloads markers there. Any other simple name is geocoded as a city. If both
	 * names are empty, nothing changes. Geocode results reload markers in onGetGeoCodeResult.
	 */
	private void applySelectedCity() {
		String fullName = mApplication.getPreferenceStore().get("selectedCityFullName", "");
		String simpleName = mApplication.getPreferenceStore().get("selectedCityName", "");
		String cityId = mApplication.getPreferenceStore().get("selectedCityId", "");
		if (!"".equals(fullName)) {
			if (geoCoder == null) {
				geoCoder = GeoCoder.newInstance();
				geoCoder.setOnGetGeoCodeResultListener(this);
			}
			geoCoder.geocode(new GeoCodeOption().city(simpleName).address(fullName));
			setLocationCity(simpleName, simpleName,cityId);
		} else if (!"".equals(simpleName)) {
			if(simpleName.equals(AppContext.getCityCode())){
				if(locationClient != null && baiduMap != null){
					MapStatusUpdate state = MapStatusUpdateFactory.newLatLng(currentLatLng());
					baiduMap.animateMapStatus(state);
					loadEventMarkers(String.valueOf(AppContext.getLatitude()), String.valueOf(AppContext.getLongitude()));
				}
				setLocationCity(getResources().getString(R.string.my_location), simpleName,cityId);
			}else{
				if (geoCoder == null) {
					geoCoder = GeoCoder.newInstance();
					geoCoder.setOnGetGeoCodeResultListener(this);
				}
				geoCoder.geocode(new GeoCodeOption().city(simpleName).address(simpleName));
				setLocationCity(simpleName, simpleName,cityId);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 1009 is the request code used when the city label opens the city list; errors while
		// applying the choice are printed and swallowed.
		case 1009:
			if (resultCode == RESULT_OK) {
				try {
					applySelectedCity();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			if (baiduMap != null) {
				currentAddress = result.getAddress();
				baiduMap.clear();
				baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
				float nextZoom = 13;
				baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(nextZoom));
				loadEventMarkers(String.valueOf(result.getLocation().latitude), String.valueOf(result.getLocation().longitude));
			}
		} else {
			showToast("抱歉，未能找到结果", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			List<PoiInfo> poiInfos = result.getPoiList();
			if (poiInfos == null || poiInfos.isEmpty()) {
				currentAddress = result.getAddress();
			} else {
				currentAddress = poiInfos.get(0).name;
			}
			addressText.setText(currentAddress);
		} else {
			showToast("抱歉，未能找到结果", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * A blank stored "sname" shows a default nickname. Login state here means both stored UserName
	 * and Password are non-empty. For example, a participant with joinEventCount "3" sees the
	 * joined-events sentence with 3 in it; a role other than 0 or 1 leaves the status text
	 * untouched.
	 */
	private void refreshUserInfo() {
		userNameText.setText(mApplication.getPreferenceStore().get("sname", "").equals("") ? "羽球小伙伴" : mApplication.getPreferenceStore().get(
				"sname", ""));
		String userName = mApplication.getPreferenceStore().get("UserName", "");
		String password = mApplication.getPreferenceStore().get("Password", "");
		if (!userName.equals("") && !password.equals("")) {
			ImageLoaderUtil.displayImage(UserSession.getInstance(getApplicationContext()).getHeadUrl(),
					headImage);
			if (userStatus == 0) {
				statusText.setText(String.format("你已经参加了%s个活动", joinEventCount));
			} else if (userStatus == 1) {
				statusText.setText(String.format("你已经创建了%s个活动", createEventCount));
			}
		} else {
			statusText.setText("您还未登录，请登录");
			headImage.setImageResource(R.drawable.img_head_default);
		}
	}

	@Override
	public void onClick(View v) {
		// Repeated taps on the same view id within the throttle window are dropped, so a double
		// tap cannot open two pages.
		if(ClickThrottle.isRepeatClick(v.getId())){
			return;
		}
		Intent intent = null;
		switch (v.getId()) {
			case R.id.rl_dynamic_home:
				// requestCode becomes 1 only when AppContext.errorCode is 2, before the page at
				// index 2 is opened.
				AppContext.requestCode = AppContext.errorCode == 2 ? 1 : 0;
				Navigator.openPage(this, "homemap", 2);
				break;
			case R.id.ll_find:
				Navigator.openPage(this, "homemap", 3);
				break;
			case R.id.rl_home_my:
				// The personal page needs both a stored user id and token; if either is missing,
				// the session is cleared and login opens with "usercenterLogin" as its source.
				String iuserid = mApplication.getPreferenceStore().get("iuserid", "");
				String tokenkey = mApplication.getPreferenceStore().get("tokenkey", "");
				if ("".equals(iuserid) || "".equals(tokenkey)) {
					UserSession.getInstance(getApplicationContext()).clear();
					intent = new Intent(this, LoginActivity.class);
					intent.putExtra("from", "usercenterLogin");
					startActivity(intent);
				} else {
					Navigator.openPage(this, "homemap", 4);
					newNewsImage.setVisibility(View.GONE);
				}
				break;
			case R.id.city_textview:
				Intent cities = new Intent(this, SelectCityListActivity.class);
				startActivityForResult(cities, 1009);
				break;
			case R.id.right_btn:
				if (CommonUtils.needLogin(mApplication)) {
					// targetClass tells the login flow to come back to this screen after a
					// successful login; the same pattern is used for each login-gated button.
					AppContext.targetClass = HomeMapActivity.class;
					Navigator.openLoginPage(HomeMapActivity.this, null);
				} else {
					startActivity(new Intent(this, MyEventListActivity.class));
				}
				break;
			case R.id.tv_join_event:
				if (CommonUtils.needLogin(mApplication)) {
					AppContext.targetClass = HomeMapActivity.class;
					Navigator.openLoginPage(HomeMapActivity.this, null);
				} else {
					// Falls back to the city code when reverse geocoding has not filled in an
					// address yet, so booking always receives a place name with the current map
					// centre.
					if (currentAddress == null || "".equals(currentAddress)) {
						currentAddress = AppContext.getCityCode();
					}
					if (userStatus == 0) {
						Navigator.openCourtBooking(HomeMapActivity.this, currentAddress,
								String.valueOf(baiduMap.getMapStatus().target.latitude),
								String.valueOf(baiduMap.getMapStatus().target.longitude));
					} else if (userStatus == 1) {
						Navigator.openActivityCreate(HomeMapActivity.this, null, 0, "home");
					}
				}
				break;
			case R.id.img_banner:
				// With no banner data yet, the tap fetches it and marks the panel to open on
				// arrival; otherwise it toggles the panel.
				if (banner == null) {
					bannerPendingShow = true;
					requestBanner();
				} else {
					if (bannerLayout.getVisibility() == View.VISIBLE) {
						hideBannerLayout();
					} else {
						showBannerLayout();
					}

				}
				break;
			case R.id.rl_banner_bg:
				bannerLayout.setVisibility(View.GONE);
				break;
			case R.id.img_finder:
				// Recentres on the user's position at zoom 13, reloads markers for the app's
				// stored coordinates and refreshes the address. It relies on geoCoder, which
				// reverseGeocodeCenter creates on the first focus gain.
				LatLng ll = currentLatLng();// 设置地图中心点
				MapStatus mapStatus = new MapStatus.Builder().target(ll).zoom(13).build();
				// 新建地图状态更新信息
				MapStatusUpdate u1 = MapStatusUpdateFactory.newMapStatus(mapStatus);
				// 更新地图的状态
				baiduMap.setMapStatus(u1);
				loadEventMarkers(String.valueOf(AppContext.getLatitude()),
						String.valueOf(AppContext.getLongitude()));
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
				setLocationCity(getResources().getString(R.string.my_location),AppContext.getCityCode(),"");
				break;
			case R.id.imgv_side_icon:
				// The side icon only closes an open panel; opening is started elsewhere through
				// the public showSidePanel.
				if(sideOpen){
					hideSidePanel();
				}
				break;
			case R.id.tv_cur_status:
				if (CommonUtils.needLogin(mApplication)) {
					AppContext.targetClass = HomeMapActivity.class;
					Navigator.openLoginPage(HomeMapActivity.this, null);
				}else{
					if(userStatus == participantStatus){
						Navigator.openRoleHome(HomeMapActivity.this, participantStatus);
					}else if(userStatus == organizerStatus){
						Navigator.openRoleHome(HomeMapActivity.this, organizerStatus);
					}
				}
				break;
			case R.id.tv_change:
				// The flip pivots on the centre of the address bar, and its direction depends on
				// the role being left. pendingToggle lets onProgress swap the role exactly once,
				// at the halfway point.
				float centerX = addressLayout.getWidth() / 2.0f;
				float centerY = addressLayout.getHeight() / 2.0f;
				if (userStatus == participantStatus) {
					flipAnimation = new FlipAnimation(centerX, centerY, true);
				} else if (userStatus == organizerStatus) {
					flipAnimation = new FlipAnimation(centerX, centerY, false);
				}
				if (flipAnimation != null) {
					pendingToggle = true;
					flipAnimation.setListener(this);
					flipAnimation.setFillAfter(true);
					addressLayout.startAnimation(flipAnimation);
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Set when a flip starts and cleared by onProgress after the single role swap.
	 */
	private boolean pendingToggle = false;

	/**
	 * Asks "getmessageqty" for unread counts, event totals and a notice, using the app's stored
	 * coordinates rather than the map centre.
	 */
	final void requestMessageCount() {
		MapNewsCountCallback callback = new MapNewsCountCallback(this);
		String userId = UserSession.getInstance(getApplicationContext()).getUserId();
		String tokenKey = UserSession.getInstance(getApplicationContext()).getTokenKey();
		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("igisx", String.valueOf(AppContext.getLatitude()));
		reqMap.put("igisy", String.valueOf(AppContext.getLongitude()));
		HttpHelper.sendRequest("getmessageqty", callback, reqMap);
	}

	static void access$6000(HomeMapActivity activity, HomeNewsCountResult result) {
		activity.applyMessageCount(result);
	}

	/**
	 * Any positive total shows the dot. When both kinds are non-zero the system type wins, because
	 * it is assigned last.
	 */
	void applyMessageCount(HomeNewsCountResult countResult) {
		if (countResult.messageqty > 0) {
			newNewsImage.setVisibility(View.VISIBLE);
		}
		if (countResult.messageqty > 0) {
			hasNewMessage = true;
			if (!"0".equals(countResult.emessageqty)) {
				NewsReceiver.newsType = "活动消息";
			}
			if (!"0".equals(countResult.sysmessageqty)) {
				NewsReceiver.newsType = "系统消息";
			}
		} else {
			hasNewMessage = false;
		}
		// A notice is shown only when it is non-empty and differs from the one saved under
		// "homenotice"; saving it afterwards means each distinct notice pops up once.
		if (countResult.noticecontent != null && !"".equals(countResult.noticecontent)
				&& !mApplication.getPreferenceStore().get("homenotice","").equals(countResult.noticecontent)) {
			EventInfoPopup eventInfoPopup = new EventInfoPopup(this);
			eventInfoPopup.setContent(countResult.noticecontent);
			eventInfoPopup.setTitleVisibility(View.GONE);
			eventInfoPopup.setConfirmListener(new MapConfirmClickListener(this, eventInfoPopup));
			eventInfoPopup.show();
			mApplication.getPreferenceStore().put("homenotice", countResult.noticecontent);
		}
		// Null or blank counts become "0" before refreshUserInfo formats them into the status
		// line.
		createEventCount = countResult.createeventsqty == null || "".equals(countResult.createeventsqty) ? "0"
				: countResult.createeventsqty;
		joinEventCount = countResult.eventsqty == null || "".equals(countResult.eventsqty) ? "0"
				: countResult.eventsqty;
		refreshUserInfo();
	}
	

	/**
	 * Requests the first page, pagenum "0", of banner items near the app's stored coordinates.
	 */
	private void requestBanner() {
		HomeMapBannerCallback callback = new HomeMapBannerCallback(this);
		String userId = UserSession.getInstance(getApplicationContext()).getUserId();
		String tokenKey = UserSession.getInstance(getApplicationContext()).getTokenKey();
		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("igisx", String.valueOf(AppContext.getLatitude()));
		reqMap.put("igisy", String.valueOf(AppContext.getLongitude()));
		reqMap.put("pagenum", "0");
		HttpHelper.sendRequest("banner", callback, reqMap);
	}

	static void access$6100(HomeMapActivity activity, BannerResult result) {
		activity.showBanner(result);
	}

	/**
	 * 展示广告条
	 */
	void showBanner(BannerResult result) {
		// Shows at most three images. Each width is screen width minus 96 dp, and the height is
		// width / 8 * 3 in integer steps. For example, 1080 px minus 288 px at density 3 gives
		// 792, and 792 / 8 * 3 = 297. Each image keeps its item as a tag for
		// HomeMapItemClickListener.
		bannerContainer.removeAllViews();
		int maxImages = 3;
		int imgCount = Math.min(result.items.size(), maxImages);
		// With no items the banner icon itself is hidden, so there is nothing left to tap.
		if (imgCount == 0) {
			bannerImage.setVisibility(View.GONE);
		}
		int imgWidth = DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 96);
		int imgHeight = imgWidth / 8 * 3;
		for (int i = 0; i < imgCount; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoaderUtil.displayImage(result.items.get(i).simageurl, imageView);
			imageView.setTag(result.items.get(i));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
			layoutParams.setMargins(0, 8, 0, 0);
			imageView.setLayoutParams(layoutParams);
			imageView.setOnClickListener(new HomeMapItemClickListener(this));
			bannerContainer.addView(imageView);
		}
		// A "see more" link is added only when items exceed the three shown.
		if (result.items.size() > maxImages) {
			TextView moreView = new TextView(this);
			moreView.setTextColor(getResources().getColor(R.color.home_color));
			moreView.setGravity(Gravity.CENTER);
			moreView.setPadding(0, 8, 0, 0);
			moreView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			moreView.setText("查看更多");
			moreView.setOnClickListener(new HomeMapInfoClickListener(this));
			bannerContainer.addView(moreView);
		}

		if (bannerPendingShow) {
			showBannerLayout();
		}
	}

	/**
	 * Grows the list from zero to full size over 500 ms, pivoting on the top-right corner.
	 * bringToFront keeps the banner icon drawn above the panel it opens.
	 */
	private void showBannerLayout() {
		bannerLayout.setVisibility(View.VISIBLE);
		bannerImage.bringToFront();
		ScaleAnimation scale = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0f);
		scale.setDuration(500);
		bannerContainer.setAnimation(scale);
	}

	/**
	 * Shrinks toward the same top-right corner. HomeMapHideTask runs after 500 ms, matching the
	 * animation length, so the panel is hidden only once the shrink has finished.
	 */
	private void hideBannerLayout() {
		bannerPendingShow = false;
		bannerImage.bringToFront();
		ScaleAnimation scale = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0f);
		scale.setDuration(500);
		bannerContainer.startAnimation(scale);
		handler.postDelayed(new HomeMapHideTask(this), 500);
	}

	@Override
	public void onProgress(float progress) {
		// The role, its labels and the saved preference all swap once progress passes 0.5, while
		// the bar is edge-on, so the text change is not seen mid-turn.
		if (pendingToggle && progress > .5f) {
			if (userStatus == 0) {
				userStatus = 1;
				changeText.setText("组织者");
				joinEventText.setText("发布活动");
				saveUserStatus(userStatus);
			} else if (userStatus == 1) {
				userStatus = 0;
				changeText.setText("参与者");
				joinEventText.setText("我要打球");
				saveUserStatus(userStatus);
			}
			pendingToggle = false;
			refreshUserInfo();
		}
		// At the end, the animation is cleared and the listener detached, so later frames no
		// longer call back.
		if (progress >= 1.0f) {
			addressLayout.clearAnimation();
			flipAnimation.clearListener();
		}
	}

	private FlipAnimation flipAnimation;

	/**
	 * Slides the address bar left by sideWidth over 500 ms and reveals the side icon;
	 * MapAnimationEndListener receives the end of the slide.
	 */
	public void showSidePanel(){
		if(sideWidth == 0){
			sideWidth = computeSideWidth();
		}
		TranslateAnimation slideAnimation = new TranslateAnimation(0.0f, -sideWidth, 0.0f, 0.0f);
		slideAnimation.setDuration(500);
		slideAnimation.setAnimationListener(new MapAnimationEndListener(this));
		sideIcon.setVisibility(View.VISIBLE);
		addressLayout.setAnimation(slideAnimation);
		sideOpen = true;
	}
	
	/**
	 * Slides back by the same width; ResetPositionAnimationListener receives the end. This assumes
	 * showSidePanel has already set sideWidth.
	 */
	public void hideSidePanel(){
		TranslateAnimation slideAnimation = new TranslateAnimation(0.0f, sideWidth, 0.0f, 0.0f);
		slideAnimation.setDuration(500);

		slideAnimation.setAnimationListener(new ResetPositionAnimationListener(this));
		sideIcon.setVisibility(View.GONE);
		addressLayout.setAnimation(slideAnimation);
		sideOpen = false;
	}
	/**
	 * Returns 0 until the bar has been laid out. Otherwise the width is a quarter of the bar plus
	 * half the screen, with integer halving. For example, an 800 px bar on a 1080 px screen gives
	 * 200 + 540 = 740. The side icon is sized to that quarter width and the bar's height.
	 */
	public float computeSideWidth(){
		float sideWidth = 0;
		int addressWidth = addressLayout.getWidth();
		if(addressWidth != 0){
			this.sideWidth = addressWidth * 0.25f + DisplayUtils.getScreenWidth(HomeMapActivity.this) / 2;
			ViewGroup.LayoutParams params = sideIcon.getLayoutParams();
			params.height = addressLayout.getHeight();
			params.width = (int) (addressWidth * 0.25);
			sideIcon.setLayoutParams(params);
			sideIcon.requestLayout();
			sideIcon.bringToFront();
			sideWidth = this.sideWidth;
		}
		return sideWidth;
	}

	private void initUserStatus() {
		// Missing preference means participant; a stored value other than 0 or 1 leaves the labels
		// as the layout defines them.
		userStatus = mApplication.getPreferenceStore().get("userStatus", 0);
		if (userStatus == 0) {
			changeText.setText("参与者");
			joinEventText.setText("我要打球");
		} else if (userStatus == 1) {
			changeText.setText("组织者");
			joinEventText.setText("发布活动");
		}
		refreshUserInfo();
	}

	private void saveUserStatus(int userStatus) {
		mApplication.getPreferenceStore().put("userStatus", userStatus);
	}

	/**
	 * 是否已自动登录成功
	 */
	static boolean autoLoginDone = false;
	static boolean loginInProgress = false;
	/**
	 * Runs at most until a login succeeds. It needs both stored credentials non-empty, and it
	 * hands serverDBImpl to the application first.
	 */
	private void autoLogin() {
		if (!autoLoginDone) {
			mApplication.setServerDBImpl(serverDBImpl);
			String userName = mApplication.getPreferenceStore().get("UserName", "");
			String password = mApplication.getPreferenceStore().get("Password", "");
			if (!"".equals(userName) && !"".equals(password)) {
				// 自动登录
				login(userName, password);
			}
		}
	}
	/**
	 * Posts the stored mobile, password and install channel to "elogin"; HomeMapLoginCallback
	 * receives the reply.
	 */
	private void login(String mobile, String pwd) {
		HomeMapLoginCallback callback = new HomeMapLoginCallback(this);

		UserSession.getInstance(getApplicationContext()).getUserId();
		UserSession.getInstance(getApplicationContext()).getTokenKey();
		getReqMap();
		reqMap.put("smobile", mobile);
		reqMap.put("spassword", pwd);
		reqMap.put("channel", CommonUtils.getChannel(this));
		HttpHelper.sendRequest("elogin", callback, reqMap);
	}

	/**
	 * Clears the session and blanks every stored identity key, setting "isexit" to true so the app
	 * treats the user as signed out.
	 */
	protected void logout() {
		UserSession.getInstance(this).clear();
		mApplication.getPreferenceStore().put("UserName", "");
		mApplication.getPreferenceStore().put("Password", "");
		mApplication.getPreferenceStore().put("iuserid", "");
		mApplication.getPreferenceStore().put("tokenkey", "");
		mApplication.getPreferenceStore().put("isexit", Boolean.valueOf(true));
		mApplication.getPreferenceStore().put("sfactmobile", "");
		mApplication.getPreferenceStore().put("sid", "");
		mApplication.getPreferenceStore().put("usertype", "");
		mApplication.getPreferenceStore().put("sname", "");
		mApplication.getPreferenceStore().put("userhead", "");
	}

	static void access$6200(HomeMapActivity activity, LoginResult result) {
		activity.onLoginSuccess(result);
	}

	/**
	 * 登录成功后的处理
	 */
	void onLoginSuccess(LoginResult result) {
		// 记录用户信息
		saveLoginUser(result);
		serverDBImpl.clearKey(result.iuserid);
		refreshUserInfo();
	}
	/**
	 * Writes the same identity to both UserSession and the preference store, setting "isexit"
	 * false and "userRelogin" true; other screens read these keys.
	 */
	private void saveLoginUser(LoginResult result) {
		User user = new User();
		user.iuserid = result.iuserid;
		user.tokenkey = result.tokenkey;
		user.sid = result.sid;
		user.sfactmobile = result.sfactmobile;
		user.sname = result.sname;
		user.usrtype = result.usrtype;
		user.head = result.head;
		user.scustomercode = result.scustomercode;
		UserSession.saveUser(user);
		mApplication.getPreferenceStore().put("sfactmobile", result.sfactmobile);
		mApplication.getPreferenceStore().put("sid", result.sid);
		mApplication.getPreferenceStore().put("usertype", result.usrtype);
		mApplication.getPreferenceStore().put("sname", result.sname);
		mApplication.getPreferenceStore().put("userhead", result.head);
		mApplication.getPreferenceStore().put("userRelogin", Boolean.valueOf(true));

		mApplication.getPreferenceStore().put("iuserid", result.iuserid);
		mApplication.getPreferenceStore().put("tokenkey", result.tokenkey);
		mApplication.getPreferenceStore().put("isexit", Boolean.valueOf(false));
		mApplication.getPreferenceStore().put("isPhoneActive", result.activestatus);
	}
	
	/**
	 * A running notify service is stopped before starting, so each creation of this screen begins
	 * with a fresh service.
	 */
	private void startNotifyService() {
		if (isServiceRunning("com.valsavia.service.NotifyService")) {
			stopService(new Intent(this, NotifyService.class));
		}
		startService(new Intent(this, NotifyService.class));
	}
	
	/**
	 * 获取应用版本号并检查更新
	 */
	public void checkAppVersion() {
		if (mApplication.isNetworkConnected()) {
			new VersionCheckTask().execute(new String[0]);
		}
		mApplication.setNetworkConnected(false);
	}

	/**
	 * 获取当前应用版本号
	 */
	private int getVersionCode() {
		int code = 0;
		try {
			code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	private void stopNotifyService() {
		if (isServiceRunning("com.valsavia.service.NotifyService")) {
			stopService(new Intent(this, NotifyService.class));
		}
	}

	/**
	 * Matches the full class name against at most 30 running services; an empty list means not
	 * running.
	 */
	private boolean isServiceRunning(String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().toString().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * Hands the fetched version to UpdateService as a serializable extra; it depends on
	 * onVersionFetched having stored androidVersion.
	 */
	class StartUpdateRunnable implements Runnable {
		@Override
		public void run() {
			Intent intent = new Intent(HomeMapActivity.this, UpdateService.class);
			Bundle tempBundle = new Bundle();
			tempBundle.putSerializable("appVersion", androidVersion);
			intent.putExtras(tempBundle);
			startService(intent);
		}
	}
	
	/**
	 * Fetches version data off the main thread and shows the update dialog on it. The String[]
	 * cast in doInBackground holds because checkAppVersion passes a String array.
	 */
	public class VersionCheckTask extends AsyncTask<Object, Object, ResAndroidVersion> {
		final HomeMapActivity activity = HomeMapActivity.this;
		
		@Override
		protected ResAndroidVersion doInBackground(Object... params) {
			return fetchVersion((String[]) params);
		}

		@Override
		protected void onPostExecute(ResAndroidVersion result) {
			onVersionFetched(result);
		}
		
		/**
		 * Sends the stored system id and a fixed app version label to the "androidversion" service
		 * through serverDBImpl.
		 */
		protected ResAndroidVersion fetchVersion(String... params) {
			SharedPrefs sharedPrefs = new SharedPrefs(HomeMapActivity.this);
			String system_id = sharedPrefs.getString(AppPaths.DefaultValues.placeholder, "");//系统编号
			String appkey = sharedPrefs.getString("","");
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("appkey", appkey);
			paramMap.put("system_id", system_id);
			paramMap.put("appversion", "E3.0.0");
			return serverDBImpl.fetchAndroidVersion("androidversion", paramMap);
		}
		
		/**
		 * A null result is ignored. The server's version code is parsed as an integer and compared
		 * with the installed one. For example, server "12" against installed 11 opens the dialog,
		 * while a non-numeric code throws. A missing description falls back to a default message.
		 */
		protected void onVersionFetched(ResAndroidVersion androidVersion) {
			if (androidVersion != null) {
				HomeMapActivity.this.androidVersion = androidVersion;
				versionCode = getVersionCode();
				if (androidVersion.getVersioncode() != null
						&& Integer.valueOf(androidVersion.getVersioncode()) > versionCode) {
						CustomDialogBuilder build = new CustomDialogBuilder(HomeMapActivity.this);
					build.setIcon(R.drawable.valsavia_logo);
					build.setTitleText("更新提示:"+androidVersion.getVersionname());
					String content =androidVersion.getVersionDes();
					if(content!=null){
						build.setMessageText(content);
					}else{
						build.setMessageText("有新版本，请及时升级");
					}
					build.addPositiveButton("立即更新",new DownloadClickListener(this));
					build.addNegativeButton("以后再说",new DismissClickListener(this));
					build.create().show();
				}
			}
		}
	}

}
