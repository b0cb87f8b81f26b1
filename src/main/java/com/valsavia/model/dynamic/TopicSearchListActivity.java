/*
 * Topic picker screen that shows recent topics from the "usedTopic" preference and a hot list
 * filled first from the "hottopiclist" cache and then from the server. Once a search starts, a
 * paged result list replaces the scroll view. Picking a topic opens its detail screen when
 * topicType is "2"; otherwise it records the topic as recent and finishes with it in the result
 * Intent. Every request goes through requestTopicList, which reads the current pageIndex, so
 * callers set pageIndex first.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.adapter.TopicListAdapter;
import com.valsavia.model.dynamic.result.TopicListBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.model.dynamic.result.TopicRecentlyUsedBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.ListViewInScroll;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

public class TopicSearchListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private CustomActionBar actionBar;
	private EditText searchEdit;
	private TextView searchText;
	private ScrollView scrollView;
	private ListViewInScroll nearlyTopicListView;
	private ListViewInScroll hotTopicListView;
	PullToRefreshListView resultListView;
	private FrameLayout resultContainer;
	private List<TopicListBeanItems> nearlyTopics;
	TopicListAdapter nearlyAdapter;
	private List<TopicListBeanItems> hotTopics;
	TopicListAdapter hotAdapter;
	private List<TopicListBeanItems> searchResults;
	TopicListAdapter searchAdapter;

	private String usedTopicsJson;
	private TopicRecentlyUsedBean recentlyUsed;
	/**
	 * Zero-based page of search results: reset to 0 by a new search or a pull-down, and
	 * incremented by a pull-up.
	 */
	private int pageIndex = 0;
	/**
	 * Set only in loadInitialData, and only when a cached hot list exists.
	 */
	boolean hasCachedHot = false;
	/**
	 * Set to true when a non-empty search is submitted; nothing in this class resets it.
	 */
	boolean searching = false;
	/**
	 * Last submitted search text, reused by pull-down and pull-up paging.
	 */
	private String keyword = "";
	/**
	 * Only "2" changes what onTopicSelected does; the value becomes null when the extras lack the
	 * key.
	 */
	private String topicType = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list_dynamic_create);

		// Order matters: the stored JSON must be read before setupViews parses it, and the
		// adapters must exist before loadInitialData fills the hot list.
		loadIntentAndUsedTopics();
		bindViews();
		setupViews();
		loadInitialData();
	}

	private void loadIntentAndUsedTopics() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			topicType = bundle.getString("topicType");
		}
		usedTopicsJson = mApplication.getPreferenceStore().getString(
				"usedTopic", "");
	}

	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_topic_list_create);
		searchEdit = (EditText) findViewById(R.id.edt_search_topic_list_create);
		searchText = (TextView) findViewById(R.id.tv_search_topic_list_create);
		scrollView = (ScrollView) findViewById(R.id.sv_topic_list_create);
		nearlyTopicListView = (ListViewInScroll) findViewById(R.id.lv_use_nearly_topic_list_create);
		hotTopicListView = (ListViewInScroll) findViewById(R.id.lv_hot_topic_list_create);
		resultContainer = (FrameLayout) findViewById(R.id.fl_ptrlv_topic_list_create);
		resultListView = (PullToRefreshListView) findViewById(R.id.ptrlv_search_result_topic_list_create);
	}

	private void setupViews() {
		actionBar.setTitleName("话题列表");
		actionBar.setLeftButton(0,
				R.drawable.bg_status_left_goback, new TopicSearchListRetryClickListener(this));
		actionBar.setRightButton("创建球会", 8, null);

		// The recent list and its label are made visible only when the stored JSON holds at least
		// one topic. When nothing is stored, recentlyUsed stays null and saveRecentTopic creates
		// it.
		if (!"".equals(usedTopicsJson)) {
			recentlyUsed = JSONObject.parseObject(usedTopicsJson,
					TopicRecentlyUsedBean.class);
			if (recentlyUsed.topicList != null
					&& !recentlyUsed.topicList.isEmpty()) {
				nearlyTopicListView.setVisibility(View.VISIBLE);
				findViewById(
						R.id.tv_use_nearly_topic_list_create)
						.setVisibility(View.VISIBLE);
				nearlyTopics = recentlyUsed.topicList;
				nearlyAdapter = new TopicListAdapter(nearlyTopics, this);
				nearlyTopicListView.setAdapter(nearlyAdapter);
			}
		}

		hotTopics = new ArrayList<TopicListBeanItems>();
		hotAdapter = new TopicListAdapter(hotTopics, this);
		hotTopicListView.setAdapter(hotAdapter);

		searchResults = new ArrayList<TopicListBeanItems>();
		searchAdapter = new TopicListAdapter(searchResults, this);
		// BOTH lets search results be reloaded by pulling down and paged by pulling up.
		resultListView.setMode(PullToRefreshBase.Mode.BOTH);
		resultListView.setAdapter(searchAdapter);
		resultListView.setOnRefreshListener(this);

		hotTopicListView.setOnItemClickListener(new TopicSearchListFirstItemClickListener(this));
		nearlyTopicListView
				.setOnItemClickListener(new TopicSearchListSecondItemClickListener(this));
		resultListView.setOnItemClickListener(new TopicSearchListThirdItemClickListener(this));
		searchText.setOnClickListener(this);
	}

	private void loadInitialData() {
		String hotListJson = mApplication.getPreferenceStore().getString(
				"hottopiclist", "");
		// A cached hot list is displayed before the server request below is sent, and its errors
		// are muted through the hasCached flag.
		if (hotListJson != null && !"".equals(hotListJson)) {
			TopicListBean hotListBean = JSON.parseObject(hotListJson,
					TopicListBean.class);
			hasCachedHot = true;
			onHotTopicsLoaded(hotListBean,hasCachedHot);
		}
		// The first request uses an empty keyword, page 0 and a page size of 20.
		requestTopicList("", "20");
	}

	private void requestTopicList(String keyword, String pageSize) {
		TopicSearchListCallback callback = new TopicSearchListCallback(this);

		UserSession userSession = UserSession
				.getInstance(getApplicationContext());
		String iuserid = userSession.getUserId();
		String tokenkey = userSession.getTokenKey();
		// reqMap, the base activity's request map obtained through getReqMap, carries the session
		// id, token, keyword, current pageIndex and page size for the "topiclist" command.
		getReqMap();
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenkey);
		reqMap.put("keyword", keyword);
		reqMap.put("pageindex", String.valueOf(pageIndex));
		reqMap.put("pagesize", pageSize);
		HttpHelper.sendRequest("topiclist", callback, reqMap);
	}

	// Errors are only shown when no cached hot list was displayed
	void onHotTopicsLoaded(TopicListBean bean, boolean hasCached) {
		if (bean == null) {
			if(!hasCached){
				showToast("网络请求异常", Toast.LENGTH_SHORT);
			}
		} else if (bean.errinfo == null) {
			// A successful reply always clears the list, but only a non-empty one overwrites the
			// cache, so an empty reply shows no hot topics while the stored list stays.
			hotTopics.clear();
			if (bean.getItems() != null && !bean.getItems().isEmpty()) {
				hotTopics.addAll(bean.getItems());
				mApplication.getPreferenceStore().putString(
						"hottopiclist",
						JSONObject.toJSONString(bean));
			}
			hotAdapter.notifyDataSetChanged();
		} else {
			if(!hasCached)
				showToast(bean.errinfo, Toast.LENGTH_SHORT);
		}
	}

	protected void onSearchResultLoaded(TopicListBean bean) {
		if (bean == null) {
			showToast("网络请求异常", Toast.LENGTH_SHORT);
		} else if (bean.errinfo == null) {
			// Page 0 starts a fresh list, so results from an earlier keyword are cleared before
			// new items are added.
			if (pageIndex == 0) {
				searchResults.clear();
				searchAdapter.notifyDataSetChanged();
			}
			if (bean.getItems() == null || bean.getItems().isEmpty()) {
				// An empty page reports no matching topics on page 0 and no more topics on any
				// later page.
				if (pageIndex == 0) {
					showToast("没有相关话题", Toast.LENGTH_SHORT);
				} else {
					showToast("没有更多话题了", Toast.LENGTH_SHORT);
				}
			} else {
				searchResults.addAll(bean.getItems());
				searchAdapter.notifyDataSetChanged();
			}
		} else {
			showToast(bean.errinfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onClick(View v) {
		// Repeated taps on the same view id are dropped by ClickThrottle.
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_search_topic_list_create:
			keyword = searchEdit.getText().toString();
			// An empty keyword only shows a prompt; a non-empty one swaps the scroll view for the
			// result list and requests page 0.
			if (!"".equals(keyword)) {
				searching = true;
				scrollView.setVisibility(View.GONE);
				resultContainer.setVisibility(View.VISIBLE);
				pageIndex = 0;
				requestTopicList(keyword, "20");
			} else {
				showToast("请输入搜索内容", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Returns an empty topic with result code 0, Activity.RESULT_CANCELED, before the default
		// back handling.
		finishWithTopic("",0);
		super.onBackPressed();
	}

	/**
	 * With topicType "2" the screen stays open and the detail screen is opened; otherwise the
	 * topic is saved as recent and the screen finishes with resultCode.
	 */
	final void onTopicSelected(String topic, String topicId, int resultCode) {
		if(topicType!=null&&"2".equals(topicType)){
			openTopicDetail(topic, topicId);
		}else{
			saveRecentTopic(topic, topicId);
			finishWithTopic(topic, resultCode);		
		}
	}

	// Keeps at most five recently used topics
	private void saveRecentTopic(String topic, String topicId) {
		// Duplicates are detected by topic id, so picking a listed topic again neither adds nor
		// moves it. Five entries plus a new one make six, and dropping index 0 brings the count
		// back to five.
		TopicListBeanItems item = new TopicListBeanItems(topic, topicId);
		if (recentlyUsed != null) {
			boolean hadChecked = false;
			for (TopicListBeanItems i : recentlyUsed.topicList) {
				if (i.getItopicid().equals(topicId)) {
					hadChecked = true;
				}
			}
			if (!hadChecked) {
				recentlyUsed.topicList.add(item);
			}
			if (recentlyUsed.topicList.size() > 5){
				recentlyUsed.topicList.remove(0);
			}
		} else {
			recentlyUsed = new TopicRecentlyUsedBean();
			recentlyUsed.topicList = new ArrayList<TopicListBeanItems>();
			recentlyUsed.topicList.add(item);
		}
		// The whole list is stored under "usedTopic", the key loadIntentAndUsedTopics reads on the
		// next launch.
		String json = JSONObject.toJSONString(recentlyUsed);
		mApplication.getPreferenceStore().putString("usedTopic",
				json);
	}
	
	private void openTopicDetail(String topic, String topicId){
		Bundle bundle = new Bundle();
		bundle.putString("stopic", topic);
		bundle.putString("itopicId", topicId);
		Navigator.toTopicDetail(TopicSearchListActivity.this, bundle);
	}

	/**
	 * The chosen topic goes under "topic" in the result Intent, and callers decide the result
	 * code.
	 */
	void finishWithTopic(String topic, int resultCode) {
		Bundle bundle = new Bundle();
		bundle.putString("topic", topic);
		Intent data = new Intent();
		data.putExtras(bundle);
		setResult(resultCode, data);
		finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads page 0 for the last submitted keyword.
		pageIndex = 0;
		requestTopicList(keyword, "20");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up asks for the next page of the same keyword.
		pageIndex++;
		requestTopicList(keyword, "20");
	}

}
