/*
 * Lists coaches page by page. onCreate shows a cached list from coachmain.txt when no venue filter
 * was passed, then requests the coachlist endpoint. Pull-down reloads page 0 and replaces the
 * items, while pull-up requests the next page and appends it. Search and area results come back
 * through onActivityResult by result code and set requestType, which makes requestCoachList use
 * search parameters or makes showList replace the old items. Tapping a coach stores its id and
 * order fields in preferences and opens CoachDetailsActivity, which reads the id back.
 */
package com.valsavia.model.coach;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.FileUtil;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.model.coach.adapter.CoachListAdapter;
import com.valsavia.model.other.SearchActivity;
import com.valsavia.model.venue.SelectCityActivity2;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.object.CoachItem;
import com.valsavia.yiqidong.server.object.ResCoachlist;
import com.valsavia.yiqidong.server.util.ClickThrottle;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练主页
 * 
 */
public class CoachMainActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Compared with resultCode for search results and stored in requestType while paging through
	 * them.
	 */
	private static int searchRequest = 0;
	/**
	 * Result code of an area selection. While requestType holds it, showList replaces the list
	 * once and resets requestType to -1.
	 */
	private static int areaRequest = 1;
	private ImageView backButton;
	private TextView titleText, cityNameText;
	private Button rightButton;
	PullToRefreshListView listView;
	/**
	 * Latest parsed response; showList reads its items and city name.
	 */
	ResCoachlist coachList;
	private CoachListAdapter adapter;
	private String venuesId;
	private List<CoachItem> coachItems = new ArrayList<CoachItem>();
	/**
	 * Zero-based page sent as pagenum. It is reset to 0 on pull-down, search and area results, and
	 * incremented on pull-up.
	 */
	int pageNum = 0;
	/**
	 * -1 for a normal listing; otherwise searchRequest or areaRequest.
	 */
	private int requestType = -1;
	/**
	 * True makes the next showList replace the items; false makes it append them.
	 */
	private boolean isRefresh = true;
	/**
	 * Cleared after a cached list is shown, so the next showList does not toast the empty hint;
	 * showList sets it back to true.
	 */
	private boolean showEmptyHint = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_coach_main);
		// venuesId must be read before loadCachedList, which uses the cache only when no venue id
		// was passed. setupViews must create the adapter before showList runs.
		this.readVenueId();
		this.bindViews();
		this.setupViews();
		this.loadCachedList();
		this.requestCoachList();
	}

	private void readVenueId() {
		Intent intent = this.getIntent();
		this.venuesId = intent.getStringExtra("venuesid");
	}

	private void bindViews() {
		this.backButton = (ImageView) this
				.findViewById(R.id.imgbtn_back_venue_main);
		this.titleText = (TextView) this.findViewById(R.id.tv_title_venue_main);
		this.cityNameText = (TextView) this
				.findViewById(R.id.tv_cityname_activity_venue);
		this.rightButton = (Button) this.findViewById(R.id.right_btn);
		this.listView = (PullToRefreshListView) this
				.findViewById(R.id.ptrlv_coach_main);
	}

	private void setupViews() {
		this.titleText.setText("约教练");
		this.rightButton.setText("我要加入");
		this.cityNameText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		this.listView.setOnRefreshListener(this);
		this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new CoachListAdapter(coachItems,this);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(this);
		this.backButton.setOnClickListener(this);
		this.cityNameText.setOnClickListener(this);
		this.rightButton.setOnClickListener(this);
		this.findViewById(R.id.img_search_venue_main).setOnClickListener(this);
	}

	private void loadCachedList(){
		String cachedString = FileUtil.readFile("coachmain.txt", this);
		// The cache is used only for the unfiltered list. A cached response that carries errinfo
		// is ignored.
		if((venuesId == null || "".equals(venuesId)) && cachedString != null && !"".equals(cachedString)){
			this.coachList = JSONObject.parseObject(cachedString, ResCoachlist.class);
			if(this.coachList != null && this.coachList.getErrinfo() == null){
				// showList sets showEmptyHint back to true, so it is cleared again afterwards.
				this.showList();
				showEmptyHint = false;
			}
		}
	}
	
	private void requestCoachList() {
		CoachListCallback callback = new CoachListCallback(this);
        UserSession userSession = UserSession.from(getApplicationContext());
        String userId = userSession.getUserId();
        String tokenKey = userSession.getTokenKey();
		this.getReqMap();
		// A latitude or longitude of zero or below, such as 0.0, is replaced by fixed fallback
		// coordinates.
		String latitude = AppContext.latitude <= 0 ? "22.537449" : String
				.valueOf(AppContext.latitude);
		String longtitude = AppContext.longitude <= 0 ? "114.016273"
				: String.valueOf(AppContext.longitude);
		reqMap.put("sporttype", "0");
		reqMap.put("igisx", latitude);
		reqMap.put("igisy", longtitude);
		reqMap.put("pagenum", String.valueOf(pageNum));
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("iuserid", userId);
        // In search mode the map is replaced entirely by the search params, which drops
        // location, token and user. Page, city and venue are put after the clear, so they are
        // still sent.
        if (SearchActivity.searchSubmitted && requestType == searchRequest) {
            reqMap.clear();
            reqMap.putAll(SearchActivity.searchParams);
            reqMap.put("pagenum", String.valueOf(pageNum));
        }
		// City and venue filters apply in every mode; an empty curCityId sends no iregionalid.
		String cityId = this.mApplication.getPreferenceStore().getString(
				"curCityId", "");
		if (!"".equals(cityId)) {
			reqMap.put("iregionalid", cityId);
		}
		if (!(this.venuesId == null || "".equals(this.venuesId))) {
			reqMap.put("venuesid", this.venuesId);
		}
		HttpHelper.sendRequest("coachlist", callback, reqMap);
	}

	/**
	 * On refresh or after an area change the list is replaced; otherwise the new page is appended.
	 * If the combined list is empty, a submitted coach search toasts once and clears
	 * searchSubmitted; otherwise the empty hint shows unless it is suppressed. If items exist but
	 * this page added none, a no-more-data toast appears.
	 */
	final void showList(){
	    this.cityNameText.setText(coachList.getScityname());
	    if(this.isRefresh || requestType == areaRequest){
	        this.coachItems.clear();
	        if (requestType == areaRequest) {
	            requestType = -1;
	        }
	    }
	    if (coachList.getItems() != null) {
	        this.coachItems.addAll(coachList.getItems());
	    }
        if (this.coachItems == null || this.coachItems.size() == 0) {
            // Clearing searchSubmitted makes the next request use the normal parameters again.
            if (SearchActivity.searchSubmitted && SearchActivity.searchType == 2) {
                Toast.makeText(getApplicationContext(), "搜索结果为空,下拉加载全部",
                        Toast.LENGTH_SHORT).show();
                SearchActivity.searchSubmitted = false;
            } else if (showEmptyHint){
                Toast.makeText(getApplicationContext(), "暂无教练收录", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (this.coachList.getItems() == null
                || this.coachList.getItems().isEmpty()) {
            Toast.makeText(getApplicationContext(), "没有更多数据了",
                    Toast.LENGTH_SHORT).show();
        }
		adapter.notifyDataSetChanged();
		showEmptyHint = true;
	}

	@Override
	public void onClick(View v) {
	    if(ClickThrottle.isRepeatClick(v.getId())){
	        return;
	    }
		switch (v.getId()) {
		case R.id.imgbtn_back_venue_main:
			this.finish();
			break;
		case R.id.right_btn:
	          // The user must be logged in and then have a valid phone; without a valid phone, the
	          // bind-phone dialog appears instead of the join page.
	          if (CommonUtils.needLogin(mApplication)) {
	              AppContext.targetClass = CoachMainActivity.class;
	              Navigator.toLogin(CoachMainActivity.this, null);
	              return;
	          }
	          UserSession session = UserSession
	                  .from(mApplication);
	          String phone = session.getPhone();
	          boolean valid = CommonUtils.isValidPhone(phone);
	          if (!valid) {
	              showBindPhoneDialog();
	          } else {
	              // a coach (user type 1) edits the profile of its coach id (sid); others register
	              Navigator.toJoinPage(CoachMainActivity.this, "1".equals(mApplication.getPreferenceStore().getString("usertype", "")) ? 1 : 0);
	          }
			break;
		// Advanced search with the coach filters; its result comes back as result code 0 (searchRequest).
		case R.id.img_search_venue_main:
			SearchActivity.searchType = 2;
			startActivityForResult(new Intent(this, SearchActivity.class), 0);
			break;
		case R.id.tv_cityname_activity_venue:
			// Location updates start before the city picker opens.
			mApplication.locationClient.start();
			Intent intent = new Intent(this, SelectCityActivity2.class);
			intent.putExtra("type", 2);
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down returns to page 0 in normal mode and resets the stored area id and area label.
		this.isRefresh = true;
		this.pageNum = 0;
		requestType = -1;
		mApplication.getPreferenceStore().putString("coach_areaid", "");
		mApplication.getPreferenceStore().putString("coach_areaName", "区域");
		this.requestCoachList();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up keeps requestType, so paging stays in search mode while searchSubmitted is still
		// set.
		this.isRefresh = false;
		this.pageNum++;
		this.requestCoachList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stores CoachId, which CoachDetailsActivity.requestDetail reads, plus the name and order
		// fields; the image URL goes as the imgurl extra.
		CoachItem coachItem =  (CoachItem) parent
				.getItemAtPosition(position);
		serverDBImpl.saveItem(coachItem);
		mApplication.getPreferenceStore().putString("CoachId",
				coachItem.getIid());
		mApplication.getPreferenceStore().putString("CoachName",
				coachItem.getName());
		mApplication.getPreferenceStore().putString("ORDER_address", coachItem.getVenuesname());
        mApplication.getPreferenceStore().putString("ORDER_sportType", "教练");
        mApplication.getPreferenceStore().putString("ORDER_name", coachItem.getName());
		Intent intent = new Intent(this, CoachDetailsActivity.class);
		intent.putExtra("imgurl", coachItem.getSimageurl());
		this.startActivity(intent);
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode because both launches use request code 0. A search result
        // counts only while SearchActivity.searchSubmitted is set.
        if (SearchActivity.searchSubmitted && resultCode == searchRequest) {
            coachItems.clear();
            // The list is emptied at once, so old rows disappear before the response arrives.
            adapter.notifyDataSetChanged();
            pageNum = 0;
            requestType = searchRequest;
            requestCoachList();
        }
        if (resultCode == areaRequest) {
            requestType = areaRequest;
            coachItems.clear();
            adapter.notifyDataSetChanged();
            pageNum = 0;
            requestCoachList();
            // The label shows the stored area name, falling back to the city name and then to a
            // fixed default.
            String area = mApplication.getPreferenceStore().getString("coach_areaName",
                    mApplication.getPreferenceStore().getString("cityName", "所有区"));
            cityNameText.setText(area);    
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	/**
	 * The dialog cannot be cancelled; positive goes to CoachMainLoginDialogListener, negative to
	 * CoachMainCancelDialogListener.
	 */
	private void showBindPhoneDialog(){
		BaseDialogBuilder builder = new BaseDialogBuilder(this);
		builder.hideTitle();
		builder.setMessageText(this.getResources().getString(R.string.need_bind_phone));
		builder.addPositiveButton("去绑定", new CoachMainLoginDialogListener(this));
		builder.addNegativeButton("忽略", new CoachMainCancelDialogListener(this));
		builder.applyCancelable(false);
		builder.create().show();
	}
}
