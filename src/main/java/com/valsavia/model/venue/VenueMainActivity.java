/*
 * Lists venues in a pull-to-refresh list whose adapter holds venueItems. onCreate first shows any
 * list cached in "venuemain.txt", then sends the page-0 query through HttpHelper with a
 * VenueMainListCallback. Pulling down resets to page 0 and clears the keyword, and pulling up
 * requests the next page. firstPage, pageNum and keyword are shared state that requestVenues
 * reads, and firstPage decides in showVenues whether a page replaces or extends the list. Tapping
 * a venue stores its details in the preference store and opens the order screen.
 */
package com.valsavia.model.venue;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.common.FileUtil;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.model.venue.adapter.VenueListAdapter;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RefreshLocationView;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.object.ResVenuelist;
import com.valsavia.yiqidong.server.object.VenueItem;
import com.valsavia.yiqidong.server.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

public class VenueMainActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private CustomActionBar actionBar;
	private RefreshLocationView locationView;
	/**
	 * Package-visible, like searchDialog, firstPage, keyword, pageNum and venueList, so other
	 * classes in this package can read or change them.
	 */
	PullToRefreshListView listView;
	private ImageView searchButton;
	/**
	 * The adapter keeps this same list instance, so it is cleared and refilled in place, never
	 * reassigned.
	 */
	private List<VenueItem> venueItems = new ArrayList<VenueItem>();
	private VenueListAdapter venueAdapter;
	VenueSearchPopup searchDialog;
	/**
	 * True makes the next showVenues replace venueItems; false makes it append.
	 */
	boolean firstPage = true;
	private boolean showEmptyHint = true;
	String keyword = "";
	/**
	 * Zero-based page index, sent as "pagenum".
	 */
	int pageNum = 0;
	ResVenuelist venueList;//用来接收返回的结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_main);
		bindViews();
		setupViews();
		setupList();
		// Shows the cached copy first, so the list is filled while the request is pending.
		loadCachedList();
		requestVenues();
	}

	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_venue_main);
		locationView = (RefreshLocationView) findViewById(R.id.refreshlocation);
		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_venue_main);
		searchButton = (ImageView) findViewById(R.id.img_search_venue_main);
	}

	private void setupViews() {
		actionBar.setTitleName("场馆列表");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new VenueMainCloseListener(this));
		actionBar.setRightButton("添加", 0, new VenueMainCreateListener(this));
		locationView.setLoaction(AppContext.cityCode);
		locationView.initButton();
		searchButton.setOnClickListener(this);
	}

	private void setupList() {
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		venueAdapter = new VenueListAdapter(venueItems, this);
		listView.setAdapter(venueAdapter);
		listView.setOnItemClickListener(this);
	}

	private void loadCachedList() {
		String resultString = FileUtil.readFile("venuemain.txt", this);
		if (resultString != null && !"".equals(resultString)) {
			// firstPage is still true here, so the cached items replace the empty list.
			venueList = JSON.parseObject(resultString, ResVenuelist.class);
			showVenues(venueList);
			// Set after showVenues, which resets the flag to true at its end. The flag therefore
			// stays false only for the next showVenues, the first server reply, which then shows
			// no empty-list toast.
			showEmptyHint = false;
		}
	}

	final void requestVenues() {
		VenueMainListCallback callback = new VenueMainListCallback(this);
		UserSession uInfo = UserSession.getInstance(getApplicationContext());
		String userId = uInfo.getUserId();
		String accessToken = uInfo.getToken();
		getReqMap();
		// reqMap is inherited. Clearing it drops keys from an earlier call, so a keyword that is
		// now empty is not resent.
		reqMap.clear();
		reqMap.put("sporttype", "0");
		// A latitude or longitude of zero or less is replaced by a fixed default string. Otherwise
		// the double is sent in its default string form.
		String igisx = AppContext.latitude <= 0.0 ? "22.537449"
				: AppContext.latitude + "";
		String igisy = AppContext.longitude <= 0.0 ? "114.016273"
				: AppContext.longitude + "";
		reqMap.put("igisx", igisx);
		reqMap.put("igisy", igisy);
		reqMap.put("orderby", "0");
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", accessToken);
		// The keyword is sent only when non-empty, and the pull-down handler empties it.
		if (!"".equals(keyword)) {
			reqMap.put("keyword", keyword);
		}
		reqMap.put("pagenum", pageNum + "");
		// The region filter comes from the stored "curCityId" and is omitted when that value is
		// empty.
		String areaId = mApplication.getPreferenceStore().get("curCityId", "");
		if(!"".equals(areaId)){
			reqMap.put("iregionalid", areaId);
		}
		HttpHelper.sendRequest("venueslist", callback, reqMap);
	}

	@Override
	public void onClick(View v) {
		// A click that ClickThrottle reports as a repeat for this view id is dropped.
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}

		switch (v.getId()) {
		case R.id.img_search_venue_main:
			// A new popup is built on each click, with a listener that holds this activity.
			searchDialog = new VenueSearchPopup(this);
			searchDialog.setClickListener(new VenueMainSearchClickListener(this));
			searchDialog.show();
			break;
		}
	}

	protected void showVenues(ResVenuelist venuelist) {
		// With firstPage set, the list is cleared even when the page has null items, leaving it
		// empty. Otherwise items are only appended.
		if (firstPage) {
			venueItems.clear();
			if (venuelist.getItems() != null) {
				venueItems.addAll(venuelist.getItems());
			}
		} else if (venuelist.getItems() != null) {
			venueItems.addAll(venuelist.getItems());
		}
		venueAdapter.notifyDataSetChanged();

		// Picks at most one toast. An empty list after a keyword search gets the search-empty
		// hint. An empty list with no keyword gets the no-venues hint unless showEmptyHint is
		// false. A non-empty list whose latest page was null or empty, as when pulling up past the
		// last page, gets the no-more-data hint. A page with items during a search gets the
		// search-done hint.
		if (venueItems == null || venueItems.size() == 0) {
			if (!"".equals(keyword)) {
				Toast.makeText(getApplicationContext(), "搜索结果为空,下拉加载全部",
						Toast.LENGTH_SHORT).show();
			} else if (showEmptyHint) {
				Toast.makeText(getApplicationContext(), "暂无场馆收录",
						Toast.LENGTH_SHORT).show();
			}
		} else if (venuelist.getItems() == null
				|| venuelist.getItems().isEmpty()) {
			Toast.makeText(getApplicationContext(), "没有更多数据了",
					Toast.LENGTH_SHORT).show();
		} else if (!"".equals(keyword)) {
			Toast.makeText(getApplicationContext(), "搜索完成,下拉加载全部",
					Toast.LENGTH_SHORT).show();
		}
		// Resetting here limits the suppression set in loadCachedList to a single call.
		showEmptyHint = true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VenueItem venue = (VenueItem) parent.getItemAtPosition(position);
		serverDBImpl.saveItem(venue);
		// These preference entries carry the tapped venue onward. VenueOrderActivity2 reads
		// "VenueName" and "VenueId" from them.
		mApplication.getPreferenceStore().put("VenueId", venue.getIid());
		mApplication.getPreferenceStore().put("VenueName", venue.getName());
		mApplication.getPreferenceStore().put("ORDER_address", venue.getAddress());
		mApplication.getPreferenceStore().put("ORDER_sportType", "场馆");
		mApplication.getPreferenceStore().put("ORDER_name", venue.getName());
		// A value of "1" opens the order screen with "1". Any other value, including null, passes
		// "0".
		if("1".equals(venue.getBnewbook())){
			Navigator.openVenueOrder(this, "1");
		}else{
			Navigator.openVenueOrder(this, "0");
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A fresh first page replaces the list; the keyword is cleared so the reload is
		// unfiltered.
		firstPage = true;
		pageNum = 0;
		keyword = "";// 刷新的时候把关键字置空
		mApplication.getPreferenceStore().put("venue_areaid", "");
		requestVenues();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		firstPage = false;
		// Incremented before the request. For example, after the initial page 0, the first pull-up
		// asks for page 1 and appends it.
		pageNum++;
		requestVenues();
	}
}
