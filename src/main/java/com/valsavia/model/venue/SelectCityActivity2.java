/*
 * Shows cities fetched from the server ("citylist", sent with the device latitude and longitude)
 * and, for a chosen city, its areas ("arealist"), each in its own ListView backed by CityAdapter
 * or AreaAdapter. Requests are built in the inherited reqMap and answered by callback objects that
 * receive this activity. Both area loaders save the city id under the "cityId" preference before
 * asking for areas. The area panel (regionLayout) is closed by the back key before the screen
 * itself can be left. A floating letter overlay can be attached through WindowManager; onStop
 * detaches it and onResume reattaches it.
 */
package com.valsavia.model.venue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valsavia.common.NetworkChecker;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.object.AreaItem;
import com.valsavia.yiqidong.server.object.CityInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SelectCityActivity2 extends BaseActivity {

	static int defaultType = 1;
	ListView cityList;
	ListView areaList;
	CityAdapter cityAdapter;
	AreaAdapter areaAdapter;
	LinearLayout regionLayout, regionContentLayout;
	/**
	 * Read from the "type" intent extra in onCreate, 1 when the extra is absent.
	 */
	int cityType;

	private WindowManager windowManager;
	private TextView overlayView;
	private WindowManager.LayoutParams overlayParams;

	/**
	 * Runnable that hides the overlay; handler below is the main-thread Handler available to post
	 * it.
	 */
	private HideOverlayTask hideTask;
	/**
	 * Filled by CityAdapter's constructor: sectionKeys is indexed by list position and holds a
	 * letter only where a new first letter starts (other slots stay null), while cityIndexMap maps
	 * each such letter to that position.
	 */
	private String[] sectionKeys;
	private HashMap<String, Integer> cityIndexMap;

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_selectcity2);

		cityType = getIntent().getIntExtra("type", 1);// 默认查询gps的城市
		// Checks connectivity before the first request in initData is sent.
		NetworkChecker checker = new NetworkChecker(this);
		checker.checkNetwork();
		initViews();
		initData();

	}

	private void initData() {
		loadCityList();

	}

	private void initViews() {
		setTitle("城市选择");
		setLeftBtn(new SelectCityBackClickListener(this), R.drawable.bg_status_left_goback);
		cityList = (ListView) findViewById(R.id.mc_citylist);
		areaList = (ListView) this.findViewById(R.id.mc_arealist);
		hideTask = new HideOverlayTask();
		regionLayout=(LinearLayout) findViewById(R.id.ll_region);
		regionContentLayout=(LinearLayout) findViewById(R.id.ll_region_content);

	}

	/**
	 * 用于加载城市列表
	 */
	public void loadCityList() {
		SelectCityCallback cityCallback = new SelectCityCallback(this);
		getReqMap();
		// Latitude goes under igisx and longitude under igisy, the same pairing used by the venue
		// search request.
		reqMap.put("igisx", String.valueOf(AppContext.getLatitude()));
		reqMap.put("igisy", String.valueOf(AppContext.getLongitude()));
		HttpHelper.sendRequest("citylist", cityCallback, reqMap);

	}

	/**
	 * 用于加载区域列表
	 * 
	 * @param cityId
	 */
	public void loadAreaList(String cityId) {
		// Storing the id first lets other screens read the chosen city from preferences.
		// loadAreasOfCity below does the same but uses AreaListCallback, which is also given the
		// city id.
		mApplication.getPreferenceStore().putString("cityId", cityId);
		SelectAreaCallback areaCallback = new SelectAreaCallback(this);
		getReqMap();
		reqMap.put("cityid", cityId);
		HttpHelper.sendRequest("arealist", areaCallback, reqMap);
	}

	class CityAdapter extends BaseAdapter {

		private List<CityInfo> cities;
		private Context context;

		/**
		 * Scans from position 5 upward and compares each city's first sort letter with that of the
		 * previous city, recording the position where the letter changes. Example: letters A, B,
		 * B, C at positions 4 to 7 record B at 5 and C at 7. A letter that appears again in a
		 * later run overwrites its earlier position in cityIndexMap.
		 */
		public CityAdapter(Context context, List<CityInfo> cities) {
			this.context = context;
			this.cities = cities;
			cityIndexMap = new HashMap<String, Integer>();
			sectionKeys = new String[cities.size()];
			for (int i = 5; i < cities.size(); i++) {
				// 当前成员的首字母，用大写写
				String alpha = firstLetter(cities.get(i).getSortLetters());
				// 表示前一个item首字母的变量
				String preAlpha = " ";
				if (i - 1 >= 0) {
					preAlpha = firstLetter(cities.get(i - 1).getSortLetters());
				}
				// 当前的字母跟preAlpha不相等的时候，记录该首字母的位置
				if (!preAlpha.equals(alpha)) {
					alpha = firstLetter(cities.get(i).getSortLetters());
					cityIndexMap.put(alpha, i);
					sectionKeys[i] = alpha;
				}
			}
		}

		@Override
		public int getCount() {

			return cities.size();
		}

		@Override
		public Object getItem(int position) {

			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.item_select_city, null);
			TextView alpha = (TextView) view.findViewById(R.id.alpha);
			TextView name = (TextView) view.findViewById(R.id.name);


			CityInfo city = cities.get(position);
			name.setText(city.getCityName());
			alpha.setVisibility(View.GONE);
			if ("0".equals(city.getCityType())) {
				alpha.setText("其他城市");

			} else if ("1".equals(city.getCityType())) {
				alpha.setText("gps定位城市");

			} else if ("2".equals(city.getCityType())) {
				alpha.setText("热门城市");
			}
			// 当前成员的首字母，用大写写
			String alphaCurrent = firstLetter(cities.get(position).getSortLetters());
			// 表示前一个item首字母的变量
			String alphaBut = " ";
			if (position - 1 >= 0) {
				alphaBut = firstLetter(cities.get(position - 1).getSortLetters());
			}
			// 当前的字母跟alphaBut不相等的时候，按城市类型设置标题文字
			if (!alphaBut.equals(alphaCurrent)) {
				alpha.setVisibility(View.GONE);
				if ("1".equals(city.getCityType())) {
					alpha.setText("gps定位城市");

				} else if ("2".equals(city.getCityType())) {
					alpha.setText("热门城市");
				}

			} else {
				alpha.setVisibility(View.GONE);
			}

			return view;
		}

	}

	class AreaAdapter extends BaseAdapter {
		private List<AreaItem> areas;
		private Context context;

		public AreaAdapter(Context context, List<AreaItem> areas) {
			this.context = context;
			this.areas = areas;
		}

		@Override
		public int getCount() {

			return areas.size();
		}

		@Override
		public Object getItem(int position) {

			return areas.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.item_select_city, null);
				// The background is set only when a row is first inflated; recycled rows keep it
				// through the ViewHolder tag.
				convertView.findViewById(R.id.parent_relative).setBackgroundColor(Color.parseColor("#f0efed"));
				holder.alphaText = (TextView) convertView.findViewById(R.id.alpha);
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			AreaItem area = areas.get(position);
			holder.nameText.setText(area.getAreaName());
			holder.alphaText.setVisibility(View.GONE);
			return convertView;
		}

	}

	/**
	 * Each call inflates a new overlay, starts it invisible and adds it at the top right of the
	 * window. FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let touches and focus pass through to the
	 * lists underneath.
	 */
	final void showOverlay() {
		overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.main_city_overlay, null);
		overlayView.setVisibility(View.INVISIBLE);
		overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,

				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,

				PixelFormat.TRANSLUCENT);
		overlayParams.gravity = (int) Gravity.TOP | Gravity.RIGHT;
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayView, overlayParams);
	}

	/**
	 * Relies on initViews having run, since all three views are found there.
	 */
	public void initListeners() {
		cityList.setOnItemClickListener(new CityPanelClickListener(this));

		areaList.setOnItemClickListener(new CityAreaClickListener(this));
		
		regionLayout.setOnClickListener(new PanelHideClickListener(this));
		

	}

	/**
	 * Only works after showOverlay has set overlayView.
	 */
	private class HideOverlayTask implements Runnable {

		@Override
		public void run() {
			overlayView.setVisibility(View.GONE);
		}

	}

	private class ViewHolder {
		TextView alphaText;
		TextView nameText;
	}

	protected void loadAreasOfCity(String cityId) {
		// store city id
		mApplication.getPreferenceStore().putString("cityId", cityId);
		AreaListCallback areaCallback = new AreaListCallback(this,cityId);
		getReqMap();
		reqMap.put("cityid", cityId);
		HttpHelper.sendRequest("arealist", areaCallback, reqMap);

	}
	

	/**
	 * Returns "" for null or empty input, otherwise the first character upper-cased with Locale.US
	 * so the result does not depend on the device language; "bj" gives "B".
	 */
	private String firstLetter(String letter) {
		if (letter == null || letter.length() == 0) {
			return "";
		}
		return letter.substring(0, 1).toUpperCase(Locale.US);
	}

	@Override
	protected void onStop() {
		// windowManager is set only by showOverlay, so nothing is removed if no overlay was ever
		// added; removeViewImmediate detaches the view before returning.
		if (windowManager != null) {
			windowManager.removeViewImmediate(overlayView);
		}
		super.onStop();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		// Re-adds the overlay only when one was created earlier and is now detached (getParent is
		// null after onStop removes it). On the first resume overlayView is null, so nothing is
		// shown.
		if (overlayView != null && overlayView.getParent() == null) {
			showOverlay();
		}
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// The first back press slides the area panel out with act_anim_out and hides it; only a
		// back press with the panel hidden leaves the screen.
		if (regionLayout.isShown()) {
			Animation animation = AnimationUtils.loadAnimation(this,R.anim.act_anim_out);
			regionLayout.startAnimation(animation);
			regionLayout.setVisibility(View.GONE);
		} else {

			super.onBackPressed();
		}
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 统计分析
	}


}
