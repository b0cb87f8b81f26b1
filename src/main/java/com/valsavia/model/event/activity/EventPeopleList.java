/*
 * Lists the people who joined one event, identified by the ieventsid extra. onCreate first asks
 * for evaluations, which their callback stores in evaluations, and then for the joiner list, which
 * its callback adds to joiners before refreshing the adapter. The list can be pulled only from the
 * top.
 */
package com.valsavia.model.event.activity;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.adapter.EventPeopleAdapter;
import com.valsavia.model.event.result.Evaluation;
import com.valsavia.model.event.result.EventJoinListBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EventPeopleList extends BaseActivity {
    private CustomActionBar topBar;
    PullToRefreshListView listView;
    public EventPeopleAdapter adapter;
    /**
     * The adapter is built on this list, and EventPeopleListCallback clears it and appends to it
     * in place.
     */
    List<EventJoinListBean> joiners = new ArrayList<EventJoinListBean>();
    List<Evaluation> evaluations;
    /**
     * EventPeopleListCallback reads this; when it is 0, the next response replaces joiners instead
     * of adding to them. This class never changes it.
     */
    int pageIndex;
    String eventId;
    int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allgood_list);
        readArguments();
        bindViews();
        setupViews();
        requestEvaluations();
        requestJoiners();
    }

    private void readArguments() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            eventId = arguments.getString("ieventsid");
        }
    }

    private void bindViews() {
        topBar = (CustomActionBar) findViewById(R.id.bar_good_list);
        listView = (PullToRefreshListView) findViewById(R.id.lv_good);
    }

    private void setupViews() {
        topBar.setTitleName("活动成员");
        topBar.setRightText("创建球会", 8, null);
        topBar.setLeftButton(0, R.drawable.bg_status_left_goback, new EventPeopleListCloseListener(this));
        topBar.setRightIcon(R.drawable.icon_share_logo, 8, null);
        // PULL_FROM_START allows only the pull-down gesture.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new EventPeopleAdapter(joiners, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new EventPeopleRefreshListener(this));
        listView.setOnItemClickListener(new EventPeopleItemClickListener(this));
    }

    /**
     * Sends pageindex and pagesize both as "0" under the "eventsjoinerlist" name, whatever the
     * pageIndex field holds.
     */
    public void requestJoiners() {
        EventPeopleListCallback callback = new EventPeopleListCallback(this);
        UserSession session = UserSession.getInstance(getApplicationContext());
        String userId = session.getUserId();
        String token = session.getToken();
        getReqMap();
        reqMap.put("iuserid", userId);
        reqMap.put("tokenkey", token);
        reqMap.put("ieventsid", eventId);
        reqMap.put("pageindex", "0");
        reqMap.put("pagesize", "0");
        HttpHelper.sendRequest("eventsjoinerlist", callback, reqMap);
    }

    private void requestEvaluations() {
        EventCommentListCallback callback = new EventCommentListCallback(this);
        // Sends the map just as getReqMap() leaves it, with no user, token or event id added,
        // unlike requestJoiners.
        getReqMap();
        HttpHelper.sendRequest("evaluationlist", callback, reqMap);
    }
}
