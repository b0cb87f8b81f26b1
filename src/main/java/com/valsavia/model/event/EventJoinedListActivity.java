/*
 * Lists the people who joined one event, one row per person. onCreate reads the event id, sets up
 * the bar and the pull-to-refresh list, and sends "eventsjoinerlist"; pulling from the top sends
 * the same request again. buildJoinedList expands each joiner entry into separate rows by its man
 * and woman counts. joinedList backs the adapter and is indexed by onItemClick, which dials a
 * member's phone only when peopleResult reports iammanager as "1".
 */
package com.valsavia.model.event;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.common.CommonUtils;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.adapter.EventJoinedAdapter;
import com.valsavia.model.event.result.EventJoinListBean;
import com.valsavia.model.event.result.EventJoinedBean;
import com.valsavia.model.event.result.EventePeopleResult;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.StatisticsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for showing joined member list of an event.
 */
public class EventJoinedListActivity extends StatisticsActivity implements OnItemClickListener,PullToRefreshBase.OnRefreshListener<ListView>
{

	private CustomActionBar actionBar;
	private String eventId;
	PullToRefreshListView listView;
	TextView emptyText;
	/**
	 * Null until loaded, and while null, item taps do nothing.
	 */
	EventePeopleResult peopleResult;
	EventJoinedAdapter adapter;
	/**
	 * Given to the adapter and indexed by onItemClick, so it must stay in row order.
	 */
	ArrayList<EventJoinedBean> joinedList = new ArrayList<EventJoinedBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_joined);
		readIntentExtras();
		bindViews();
		setupViews();
		requestJoinedList();
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			eventId = extras.getString("ieventsid");
		}
	}

	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_event_joined);
		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_event_joined);
		emptyText = (TextView) findViewById(R.id.tv_empty_event_join);
	}

	private void setupViews() {
		actionBar.setTitleName("活动报名成员列表");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new EventJoinedListCloseClickListener(this));
		actionBar.setRightText("", 8, null);
		
		// Only pulling from the top is enabled, and it reloads the whole list.
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		adapter = new EventJoinedAdapter(joinedList, this);
		listView.setAdapter(adapter);
	}

	/**
	 * Request joined members asynchronously.
	 */
	private void requestJoinedList() {
		EventJoinedPeopleResponseHandler detailHandler = new EventJoinedPeopleResponseHandler(this);

		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String tokenkey = session.getTokenKey();

		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenkey);
		reqMap.put("ieventsid", eventId);
		// Both paging values are sent as "0", so every refresh sends an identical request.
		reqMap.put("pageindex", "0");
		reqMap.put("pagesize", "0");

		HttpHelper.sendRequest("eventsjoinerlist", detailHandler, reqMap);
	}

	/**
	 * Convert result to adaptable data.
	 * @param datas 报名成员数据列表
	 * @return entitys
	 */
	protected ArrayList<EventJoinedBean> buildJoinedList(List<EventJoinListBean> datas) {
		ArrayList<EventJoinedBean> entitys = new ArrayList<EventJoinedBean>();
		for (EventJoinListBean info : datas) {
			if (parseCount(info.imanqty) > 0) {
				entitys.add(new EventJoinedBean(info.sjoinername, "男", info.smobile));
				int sx = 1;
				// Starts at 1 because the joiner's own row already counts as the first man.
				for (int i = 1; i < parseCount(info.imanqty); i++) {
					entitys.add(new EventJoinedBean(info.sjoinername + "+" + sx, "男", info.smobile));
					sx++;
				}
				// sx continues from the men, so women's suffixes follow on without restarting.
				for (int i = 0; i < parseCount(info.iwomanqty); i++) {
					entitys.add(new EventJoinedBean(info.sjoinername + "+" + sx, "女", info.smobile));
					sx++;
				}
			} else if (parseCount(info.iwomanqty) > 0) {
				entitys.add(new EventJoinedBean(info.sjoinername, "女", info.smobile));
				int sx = 1;
				for (int i = 1; i < parseCount(info.iwomanqty); i++) {
					entitys.add(new EventJoinedBean(info.sjoinername + "+" + sx, "女", info.smobile));
					sx++;
				}
			}

		}
		return entitys;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (peopleResult != null && peopleResult.iammanager != null && "1".equals(peopleResult.iammanager)) {
			// List positions are one ahead of joinedList indexes, hence position - 1.
			CommonUtils.callPhone(this, joinedList.get(position - 1).phoneno);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		requestJoinedList();
	}
	
	/**
	 * Null or empty counts as 0; other non-numeric text throws.
	 */
	private int parseCount(String value){
		return value==null||"".equals(value)?0:Integer.parseInt(value);
	}

}
