/*
 * Shows events that match filters passed in by intent extras, in a pull-to-refresh list loaded in
 * pages of 10. onCreate reads the extras, binds and wires the views, then sends the first
 * "eventslist" request for page 0. The refresh, item-click and response callbacks are handed this
 * activity and reach its package-visible list, adapter, events and pageIndex.
 */
package com.valsavia.model.event.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.adapter.EventListAdapter;
import com.valsavia.model.event.result.EventListBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EventFilterList extends BaseActivity {
    private String regionId;
    private CustomActionBar topBar;
    PullToRefreshListView listView;
    ImageView headerImage;
    EventListAdapter adapter;
    List<EventListBean> events = new ArrayList<EventListBean>();
    public boolean loading;
    /**
     * Zero-based page number sent as pageindex; it starts at 0.
     */
    int pageIndex;
    private String keyword;
    private String posX;
    private String posY;
    private String fromDate;
    private String toDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventfilter_list);
        readArguments();
        bindViews();
        setupViews();
        requestEvents();
    }

    /**
     * With no extras, every filter field stays null when the request is built.
     */
    private void readArguments() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            // The start date arrives under the "data" key, and the end date under "todate".
            fromDate = arguments.getString("data");
            toDate = arguments.getString("todate");
            posX = arguments.getString("igisx");
            posY = arguments.getString("igisy");
            keyword = arguments.getString("keyword");
            regionId = arguments.getString("iregionalid");

        }
    }

    private void bindViews() {
        topBar = (CustomActionBar) findViewById(R.id.bar_good_list);
        listView = (PullToRefreshListView) findViewById(R.id.lv_good);
        headerImage = (ImageView) findViewById(R.id.iv);

    }

    private void setupViews() {
        topBar.setTitleName("活动推荐");
        topBar.setRightText("创建球会", 8, null);
        topBar.setLeftButton(0, R.drawable.bg_status_left_goback, new EventFilterListCloseListener(this));
        topBar.setRightIcon(R.drawable.icon_share_logo, 8, null);
        // BOTH lets the list be pulled from either end, with each pull reported to
        // EventFilterListRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new EventListAdapter(events, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new EventFilterListRefreshListener(this));
        listView.setOnItemClickListener(new EventFilterListItemClickListener(this));
    }

    final void requestEvents() {
        EventFilterListCallback callback = new EventFilterListCallback(this);
        UserSession session = UserSession.getInstance(getApplicationContext());
        String userId = session.getUserId();
        String token = session.getToken();
        // reqMap is inherited. getReqMap() is called first, and each field this request needs is
        // then put into it.
        getReqMap();
        reqMap.put("iuserid", userId);
        reqMap.put("tokenkey", token);
        // Keyword, dates and position come from the extras. ismine, ismycreate and iregionalid go
        // out empty, unlike in MyEventListActivity, which sets ismine or ismycreate.
        reqMap.put("findtype", "0");
        reqMap.put("pageindex", String.valueOf(pageIndex));
        reqMap.put("pagesize", "10");
        reqMap.put("keyword", keyword);
        reqMap.put("fromdate", fromDate);
        reqMap.put("todate", toDate);
        reqMap.put("igisx", posX);
        reqMap.put("igisy", posY);
        reqMap.put("ismine", "");
        reqMap.put("ismycreate", "");
        reqMap.put("iregionalid", "");
        HttpHelper.sendRequest("eventslist", callback, reqMap);
    }
}
