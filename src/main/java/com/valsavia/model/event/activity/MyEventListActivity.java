/*
 * Shows the user's events in two tabs chosen by a radio group. Action 0 requests with ismine and
 * uses EventListAdapter2; action 1 requests with ismycreate, uses MyEventListAdapter with a
 * handler, and shows a 发布活动 button. Switching tabs resets to page 0, rebuilds the adapter over the
 * emptied events list and requests again. A result for request code 0 copies praise, comment and
 * commentary state into the matching event rows.
 */
package com.valsavia.model.event.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.adapter.EventListAdapter2;
import com.valsavia.model.event.adapter.MyEventListAdapter;
import com.valsavia.model.event.result.EventListBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyEventListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Either 0 or 1. The starting value comes from the action extra and decides the checked tab
     * and the top bar button.
     */
    int action = 0;
    public RadioGroup radioGroup;
    private CustomActionBar topBar;
    PullToRefreshListView listView;
    List<EventListBean> events = new ArrayList<EventListBean>();
    public boolean loading = false;
    int pageIndex = 0;
    int pageSize = 11;
    MyEventListAdapter adapter;
    EventListAdapter2 simpleAdapter;
    /**
     * Passed only to MyEventListAdapter, which is built for action 1.
     */
    private Handler handler = new MyEventListHandler(this);
    /**
     * Static, so every instance shares it. When it is true at the next onResume, one reload from
     * page 0 runs and the flag is cleared.
     */
    public static boolean reloadOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_events_list_layout);
        readArguments();
        bindViews();
        setupActionBar();
        requestEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reloadOnResume) {
            pageIndex = 0;
            reloadOnResume = false;
            requestEvents();
        }
    }

    private void readArguments() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            action = arguments.getInt("action");
        }
    }

    private void bindViews() {
        topBar = (CustomActionBar) findViewById(R.id.topbar);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        // The tab is checked before the listener is attached, so this first check does not reach
        // onCheckedChanged or send a second request.
        radioGroup.check(action == 0 ? R.id.radiobtn_selector_left : R.id.radiobtn_selector_right);
        radioGroup.setOnCheckedChangeListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.pulllistview1);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        refreshAdapter();

        listView.setOnItemClickListener(new MyEventListItemClickListener(this));
        listView.setOnRefreshListener(new MyEventListRefreshListener(this));
    }

    /**
     * Empties events and attaches a new adapter for the current action. pageIndex is left alone,
     * and onCheckedChanged resets it first.
     */
    public void refreshAdapter() {
        events.clear();
        if (action == 0) {
            simpleAdapter = new EventListAdapter2(this, events);
            listView.setAdapter(simpleAdapter);
        } else {
            adapter = new MyEventListAdapter(this, events, handler);
            listView.setAdapter(adapter);
        }
    }

    private void setupActionBar() {
        topBar.setLeftButton(0, R.drawable.bg_status_left_goback, new MyEventListCloseListener(this));
        topBar.setTitleName("活动管理");
        // The right button is set once here from the starting action, and switching tabs later
        // leaves it as it was.
        if (action == 1) {
            topBar.setRightText("发布活动", 0, new MyEventListManagerClickListener(this));
        } else {
            topBar.setRightText("", 8, null);
        }
        topBar.setRightIcon(0, 8, null);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        pageIndex = 0;
        switch (checkedId) {
            case R.id.radiobtn_selector_left:
                action = 0;
                break;
            case R.id.radiobtn_selector_right:
                action = 1;
                break;
        }
        refreshAdapter();
        requestEvents();
    }

    public void requestEvents() {
        String isMine = "";
        String isMyCreate = "";
        // Exactly one of ismine and ismycreate is "1", picked by action; the other is sent empty.
        if (action == 0) {
            isMine = "1";
        } else {
            isMyCreate = "1";
        }
        MyEventListCallback callback = new MyEventListCallback(this);
        UserSession session = UserSession.getInstance(getApplicationContext());
        String userId = session.getUserId();
        String token = session.getToken();
        getReqMap();
        reqMap.put("iuserid", userId);
        reqMap.put("tokenkey", token);
        reqMap.put("findtype", "0");
        reqMap.put("pageindex", String.valueOf(pageIndex));
        reqMap.put("pagesize", "10");
        reqMap.put("keyword", "");
        reqMap.put("fromdate", "");
        reqMap.put("todate", "");
        reqMap.put("igisx", "");
        reqMap.put("igisy", "");
        reqMap.put("ismine", isMine);
        reqMap.put("ismycreate", isMyCreate);
        reqMap.put("iregionalid", "");
        HttpHelper.sendRequest("eventslist", callback, reqMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Any result code is handled as long as data is present; the keys match those
                // CommentarySubmitListener puts.
                if (data != null) {
                    try {
                        Bundle result = data.getExtras();
                        String eventId = result.getString("ieventsid");
                        String praiseFlag = (String) result.get("ispraise");
                        String commentFlag = (String) result.get("iscomment");
                        List commentaryItems = (List) result.get("commentaryitems");
                        for (EventListBean bean : events) {
                            // Each event with a matching ieventsid is updated, and a null id
                            // updates none.
                            if (eventId != null && bean.ieventsid.equals(eventId)) {
                                bean.ispraise = praiseFlag;
                                bean.iscomment = commentFlag;
                                bean.commentaryitems = commentaryItems;
                            }
                        }
                        // The adapter notified must belong to the current action, since only that
                        // one is attached to the list.
                        if (action == 0) {
                            simpleAdapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
