/*
 * Shows a pull-to-refresh list of banner items from the server and opens whichever item is tapped.
 * onCreate binds the views, gives a BannerAdapter the shared banners list and sends a "banner"
 * request. BannerRequestCallback parses the reply, passes it to showBanners to replace the list
 * contents, and ends the refresh animation; pulling down sends the same request again. A tap
 * stores the item id under "newsId", then opens a web view when the item has a URL and the news
 * detail screen otherwise.
 */
package com.valsavia.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.home.banner.BannerAdapter;
import com.valsavia.home.result.BannerItem;
import com.valsavia.home.result.BannerResult;
import com.valsavia.model.news.NewsDetailActivity;
import com.valsavia.user.ValsaviaWebViewActivity;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.StatisticsActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

public class BannerListActivity extends StatisticsActivity implements View.OnClickListener, AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<ListView> {
	private ImageView backImage; // 返回
	private TextView titleText; // 标题
	private TextView cityNameText; // 城市名
	private Button rightButton;
	PullToRefreshListView listView; // 列表

	private BannerAdapter adapter;
	private List<BannerItem> banners = new ArrayList<BannerItem>(); 


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the coach main layout, so the view ids below come from that layout.
		setContentView(R.layout.activity_coach_main);

		// initViews must run before setupViews, which uses every view it found; loadBanners comes
		// last because its callback fills the adapter that setupViews creates.
		initViews();
		setupViews();
		loadBanners();
	}


	private void initViews() {
		backImage = (ImageView) findViewById(R.id.imgbtn_back_venue_main);
		titleText = (TextView) findViewById(R.id.tv_title_venue_main);
		cityNameText = (TextView) findViewById(R.id.tv_cityname_activity_venue);
		rightButton = (Button) findViewById(R.id.right_btn);
		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_coach_main);
	}

	private void setupViews() {
		titleText.setText("羽球活动列表");
		rightButton.setText("");
		rightButton.setVisibility(View.GONE);

		cityNameText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		listView.setOnRefreshListener(this);
		// Only pulling down from the top triggers onRefresh; scrolling to the end loads nothing
		// more.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The adapter holds this same list instance, so showBanners has to change the list in
		// place rather than replace it.
		adapter = new BannerAdapter(banners, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		backImage.setOnClickListener(this);
	}

	private void loadBanners() {
		BannerRequestCallback rcb = new BannerRequestCallback(this);
		String userid = UserSession.get(getApplicationContext()).getUserId();
		String tokeyKey = UserSession.get(getApplicationContext()).getTokenKey();
		
		// getReqMap prepares the inherited reqMap before the puts; the request sends user id,
		// token, latitude as igisx, longitude as igisy and page 0.
		getReqMap();
		reqMap.put("iuserid", userid);
		reqMap.put("tokenkey", tokeyKey);
		reqMap.put("igisx", String.valueOf(AppContext.getLatitude()));
		reqMap.put("igisy", String.valueOf(AppContext.getLongitude()));
		reqMap.put("pagenum", "0");

		HttpHelper.sendRequest("banner", rcb, reqMap);
	}

	void showBanners(BannerResult result) {
		// Clearing before adding replaces the whole list on every load, so a pull-refresh does not
		// duplicate items; notifyDataSetChanged then redraws the rows.
		banners.clear();
		banners.addAll(result.items);
		adapter.notifyDataSetChanged();
	}


	@Override
	public void onClick(View v) {
		// Returns early when ClickThrottle reports a repeated click for this view id.
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
		case R.id.imgbtn_back_venue_main:
			finish();
			break;

		default:
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Positions from the pull-to-refresh list are one higher than indexes in banners: position
		// 1 picks banners.get(0).
		BannerItem banner = banners.get(position - 1);
		// Stored before either screen opens; the NewsDetailActivity intent carries no extras, so
		// this stored value is the only item data passed along on that path.
		mApplication.getPreferenceStore().putValue("newsId", String.valueOf(banner.iid));

		Intent intent;
		// A null url and an empty url both lead to the news detail screen.
		if (banner.url!=null && !"".equals(banner.url)) {
			intent = new Intent(this, ValsaviaWebViewActivity.class);
			intent.putExtra("title", banner.name);
			intent.putExtra("content", banner.describe);
			intent.putExtra("imageUrl", banner.sharelogofile);
			intent.putExtra("url", banner.url);
			intent.putExtra("logo",banner.sharelogofile);
		} else {
			intent = new Intent(this, NewsDetailActivity.class);
		}
		startActivity(intent);
	}


	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadBanners();
	}


}
