/*
 * Lists the user's bank cards so one can be picked for a cash withdrawal. Cards come from the
 * ebankcardlist request into bankItems through updateBankList. Tapping a card selects it in the
 * adapter, and a long press asks for confirmation and then removes it by id. The footer row starts
 * adding a card, whose result returns through onActivityResult with request code 105. Submit sends
 * the selected card id with the amount from the launching intent. List positions are one higher
 * than bankItems indexes because the pull-to-refresh list puts its own header row first, so the
 * item handlers subtract 1.
 */
package com.valsavia.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.adapter.BankCardSelectAdapter;
import com.valsavia.user.result.MyBankListBean;
import com.valsavia.user.result.MyBankListItemBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.StatisticsActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class MyBankListActivity extends StatisticsActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private CustomActionBar actionBar;

	TextView submitText;

	PullToRefreshListView refreshList;
	private TextView addCardFooter;

	/**
	 * The same list instance is given to the adapter, so it is changed in place and each change is
	 * followed by notifyDataSetChanged.
	 */
	List<MyBankListItemBean> bankItems = new ArrayList<MyBankListItemBean>();

	MyBankListBean bankListBean;

	BankCardSelectAdapter bankAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_getmoney_history);
		initViews();
		setupViews();
		loadBankCards();
	}

	private void initViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topbar_money_history);
		refreshList = (PullToRefreshListView) findViewById(R.id.ptrlv_money_history);
		// Built in code and added as a footer so "add a card" always sits below the last card and
		// scrolls with the list.
		addCardFooter = new TextView(this);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		addCardFooter.setLayoutParams(layoutParams);
		addCardFooter.setText("+ 添加新的银行卡");
		addCardFooter.setPadding(0, DisplayUtils.dip2px(this, 8.0F), 0,
				DisplayUtils.dip2px(this, 8.0F));
		addCardFooter.setGravity(Gravity.CENTER);
		submitText = (TextView) findViewById(R.id.tv_submit);
	}

	private void setupViews() {
		actionBar.setTitleName("银行卡列表");
		actionBar.setLeftImage(0, R.drawable.bg_status_left_goback, new BackClickListener(this));
		actionBar.setRightText("", 8, null);
		actionBar.setRightImage(0, View.GONE, null);

		ListView contentList = (ListView) refreshList.getRefreshableView();
		addCardFooter.setOnClickListener(new AddBankClickListener(this));
		contentList.addFooterView(addCardFooter);
		bankAdapter = new BankCardSelectAdapter(bankItems, this);
		refreshList.setAdapter(bankAdapter);
		refreshList.setOnRefreshListener(this);
		// Pull-down refresh only; the whole list comes back in one request, so there is no paging.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshList.setOnItemClickListener(this);
		refreshList.setOnItemLongClickListener(this);

		submitText.setOnClickListener(this);
	}

	private void loadBankCards() {
		BankListCallback bankListCallback = new BankListCallback(this);
		UserSession userSession = UserSession
				.getInstance(getApplicationContext());
		String userID = userSession.getUserId();
		String tokeyKey = userSession.getTokenKey();
		getReqMap();
		reqMap.put("iuserid", userID);
		reqMap.put("tokenkey", tokeyKey);
		HttpHelper.sendRequest("ebankcardlist",bankListCallback,reqMap);
		
	}

	/**
	 * Replaces the whole list with bankListBean.items, so bankListBean must already hold the new
	 * reply. The submit text shows only when at least one card exists.
	 */
	final void updateBankList() {
		bankItems.clear();
		bankItems.addAll(bankListBean.items);
		bankAdapter.notifyDataSetChanged();
		if (bankItems.isEmpty()) {
			submitText.setVisibility(View.GONE);
		} else {
			submitText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadBankCards();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: the first card is list position 1 and adapter index 0.
		bankAdapter.setSelectedPosition(position - 1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Fetches the card by adapter index and passes that index on to the delete flow along with
		// its id.
		MyBankListItemBean itemBean = (MyBankListItemBean) bankAdapter
				.getItem(position - 1);
		confirmDelete(itemBean.ibankcardid, position - 1);
		// Returning true consumes the long press, so the normal item click does not also fire.
		return true;
	}

	/**
	 * Appends the card from the "bank" extra and selects it as the new last index. A missing
	 * intent, missing extras or a card without ibankcardid changes nothing.
	 */
	private void onBankAdded(Intent data) {
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				MyBankListItemBean bankBean = (MyBankListItemBean) bundle
						.getSerializable("bank");
				if (bankBean != null && bankBean.ibankcardid != null) {
					bankItems.add(bankBean);
					bankAdapter.setSelectedPosition(bankItems.size() - 1);
					bankAdapter.notifyDataSetChanged();
					if (bankItems.isEmpty()) {
						submitText.setVisibility(View.GONE);
					} else {
						submitText.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * The positive button carries the card id and index to BankSelectDialogListener; the negative
	 * button gets a CancelDialogListener.
	 */
	private void confirmDelete(String ibankcardid, int posititon) {
		BaseDialogBuilder dialogBuilder = new BaseDialogBuilder(this);
		dialogBuilder.setTitleText("删除银行卡");
		dialogBuilder.setMessageText("您确定要删除银行卡吗？");
		dialogBuilder.addPositiveButton("确定", new BankSelectDialogListener(this,ibankcardid,posititon));
		dialogBuilder.addNegativeButton("取消", new CancelDialogListener(this));
		dialogBuilder.applyCancelable(false);
		dialogBuilder.create().show();
	}

	/**
	 * Posts the removal for one card id and gives BankDeleteCallback the adapter index of that
	 * card along with the request.
	 */
	final void removeBankCard(String ibankcardid, int position) {
		BankDeleteCallback bankDeleteCallback = new BankDeleteCallback(this,
				position);
		UserSession userSession = UserSession
				.getInstance(getApplicationContext());
		String userID = userSession.getUserId();
		String tokeyKey = userSession.getTokenKey();
		getReqMap();
		reqMap.put("iuserid", userID);
		reqMap.put("tokenkey", tokeyKey);
		reqMap.put("ibankcardid", ibankcardid);
		HttpHelper.sendRequest("ebankcardremove",bankDeleteCallback,reqMap);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and request code 105 is the add-card result; other
		// results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 105:
				onBankAdded(data);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (!ClickThrottle.isRepeatClick(v.getId())) {
			switch (v.getId()) {
			case R.id.tv_submit:
				List<MyBankListItemBean> list = bankItems;
				if (list.isEmpty()) {
					showToast("请添加银行卡", Toast.LENGTH_SHORT);
				} else {
					// Withdraws against the card at the adapter's selected index in bankItems.
					requestTakeCash(list.get(bankAdapter.getSelectedPosition()).ibankcardid);
				}
				break;
			}
		}
	}

	private void requestTakeCash(String bankid) {
		// Disabled before sending so the same withdrawal cannot be submitted twice while the reply
		// is pending.
		submitText.setEnabled(false);
		BankSubmitGetMoneyCallback bankSubmitGetMoneyCallback = new BankSubmitGetMoneyCallback(this);
		UserSession userSession = UserSession
				.getInstance(getApplicationContext());
		String userID = userSession.getUserId();
		String tokeyKey = userSession.getTokenKey();
		getReqMap();
		reqMap.put("iuserid", userID);
		reqMap.put("tokenkey", tokeyKey);		
		reqMap.put("ibankcardid", bankid);
		// The amount sent is the one asked for on the event income screen.
		reqMap.put("mrequestmoney", getIntent().getStringExtra("mrequestmoney"));
		HttpHelper.sendRequest("etakecashreq",bankSubmitGetMoneyCallback,reqMap);
		
	}
}
