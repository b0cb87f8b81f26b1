/*
 * Shows the paged list of praises for either a dynamic item or a PK item, as chosen by the from
 * extra. onCreate reads the extras, binds the pull-to-refresh list to a PraiseListAdapter over
 * praiseItems, and requests the first page. loadPraiseList builds each request from the session
 * and the current pageIndex. AllGoodListCallback, PraiseRefreshListener and
 * AllGoodListItemClickListener each receive this activity to carry the flow on.
 */
package com.valsavia.model.dynamic;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.common.HttpHelper;
import com.valsavia.account.UserSession;
import com.valsavia.model.dynamic.adapter.PraiseListAdapter;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.PraiselistBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BackClickListener;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞列表页
 *
 */
public class AllGoodListActivity extends BaseActivity{
	private String listType;
	private String targetId;
	private int praiseCount;
	/**
	 * This page index starts at zero and is sent as pageindex; loadPraiseList reads it but never
	 * changes it.
	 */
	int pageIndex = 0;
	List<DynamicDetailsPraiseItemsBean> praiseItems= new ArrayList<DynamicDetailsPraiseItemsBean>();
	private CustomActionBar actionBar;
	PullToRefreshListView goodListView;
	PraiseListAdapter adapter;
	PraiselistBean praiseList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allgood_list);
		readIntent();
		initViews();
		setupViews();
		loadPraiseList();
	}

	private void readIntent() {
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, listType and targetId stay null and praiseCount stays 0.
		if(bundle != null) {
			praiseCount = bundle.getInt("ipraiseqty");
			int from = bundle.getInt("from");
			targetId = bundle.getString("id");
			// A missing from reads as 0 and so selects the dynamic list; any nonzero value selects
			// the PK list.
			if(from == 0){
				listType = "dynamicpraiselist";
			}else {
				listType = "pkpraiselist";
			}
		}
	}

	private void initViews() {
		actionBar = (CustomActionBar)findViewById(R.id.bar_good_list);
		goodListView = (PullToRefreshListView)findViewById(R.id.lv_good);
	}

	private void setupViews() {
		actionBar.setTitleName("");
		actionBar.a("", View.GONE, null);
		actionBar.b(0, R.drawable.bg_status_left_goback, new BackClickListener(this));
		actionBar.a(R.drawable.icon_share_logo, View.GONE, null);
		// Requests use a page size of 10, so loading more by pulling is enabled only when there
		// are more praises than fit on one page. For example, a count of 25 enables PULL_FROM_END,
		// and a count of 10 or fewer disables pulling.
		if(praiseCount > 10) goodListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		else goodListView.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new PraiseListAdapter(praiseItems, this);
		goodListView.setAdapter(adapter);
		goodListView.setOnRefreshListener(new PraiseRefreshListener(this));
		goodListView.setOnItemClickListener(new AllGoodListItemClickListener(this));
	}

	final void loadPraiseList() {
		AllGoodListCallback callback =new AllGoodListCallback(this); 
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String token = session.getToken();
		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", token);
		reqMap.put("pageindex", String.valueOf(pageIndex));
		reqMap.put("pagesize", "10");
		// listType serves both as the request name passed to sendRequest and as the switch between
		// the idynamicid and ipkid keys.
		if("dynamicpraiselist".equals(listType)) {
			reqMap.put("idynamicid", targetId);
		}else{
			reqMap.put("ipkid", targetId);
		}

		HttpHelper.sendRequest(listType, callback, reqMap);
	}

}
