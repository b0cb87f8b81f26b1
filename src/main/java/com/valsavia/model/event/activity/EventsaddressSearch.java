/*
 * Picks an address for the caller. The list is filled from a JSON cache in preferences or, when
 * nothing is cached, from an "eventsaddress" request. Typing sets keyword, resets pageIndex and
 * requests again, and tapping a row returns that address with result code 1. Listeners and
 * callbacks reach the package-visible list, adapter, addresses, pageIndex and keyword through
 * their owner reference.
 */
package com.valsavia.model.event.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.app.util.PreferenceStore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.adapter.EventAddressAdapter;
import com.valsavia.model.event.result.EventsaddressItem;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EventsaddressSearch extends BaseActivity {
    private String regionId;
    private CustomActionBar topBar;
    PullToRefreshListView listView;
    EventAddressAdapter adapter;
    /**
     * The adapter is built over this list object in setupViews, and cached items are appended to
     * it.
     */
    List<EventsaddressItem> addresses = new ArrayList<EventsaddressItem>();
    /**
     * Page sent as pageindex. New text or a pull-down resets it to 0, and a pull-up advances it.
     */
    int pageIndex;
    /**
     * Null until the first text change, after which AddressSearchTextWatcher stores the trimmed
     * search text here.
     */
    String keyword;
    private String posX;
    private String posY;
    private String fromDate;
    private String toDate;
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventsaddress_list);
        readArguments();
        bindViews();
        // setupViews must run before the cache check below, because it creates the adapter that
        // check notifies.
        setupViews();
        // Addresses cached as JSON under "EventsaddressItems" in "valsavia_data" fill the list
        // without a request. Only an empty or absent value leads to a network request.
        PreferenceStore pref = new PreferenceStore(getApplicationContext(), "valsavia_data");
        String addressJson = pref.getString("EventsaddressItems", "");
        if (!"".equals(addressJson)) {
            List<EventsaddressItem> addressItems = JSON.parseArray(addressJson, EventsaddressItem.class);
            addresses.addAll(addressItems);
            adapter.notifyDataSetChanged();
        } else {
            requestAddresses();
        }
    }

    private void readArguments() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            fromDate = arguments.getString("fromdate");
            toDate = arguments.getString("todate");
            posX = arguments.getString("igisx");
            posY = arguments.getString("igisy");
            regionId = arguments.getString("iregionalid");
        }
    }

    private void bindViews() {
        topBar = (CustomActionBar) findViewById(R.id.bar_good_list);
        listView = (PullToRefreshListView) findViewById(R.id.lv_good);
        searchEdit = (EditText) findViewById(R.id.et);
    }

    private void setupViews() {
        topBar.setTitleName("更改位置");
        topBar.setRightText("创建球会", 8, null);
        topBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BackClickListener(this));
        topBar.setRightIcon(R.drawable.icon_share_logo, 8, null);
        searchEdit.addTextChangedListener(new AddressSearchTextWatcher(this));
        // With DISABLED set, no pull gesture starts a refresh.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new EventAddressAdapter(addresses, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new AddressRefreshListener(this));
        listView.setOnItemClickListener(new AddressItemClickListener(this));
    }

    final void requestAddresses() {
        EventsaddressSearchCallback callback = new EventsaddressSearchCallback(this);
        UserSession session = UserSession.getInstance(getApplicationContext());
        String userId = session.getUserId();
        String token = session.getToken();
        getReqMap();
        reqMap.put("iuserid", userId);
        reqMap.put("tokenkey", token);
        // Position, region and dates go out empty; only keyword and pageIndex come from this
        // screen's state.
        reqMap.put("igisx", "");
        reqMap.put("igisy", "");
        reqMap.put("keyword", keyword);
        reqMap.put("pageindex", String.valueOf(pageIndex));
        reqMap.put("pagesize", "10");
        reqMap.put("iregionalid", "");
        reqMap.put("fromdate", "");
        reqMap.put("todate", "");
        // AddressSearchTextWatcher cancels by this same "eventsaddress" name before each new
        // search.
        HttpHelper.sendRequest("eventsaddress", callback, reqMap);
    }
}
