/*
 * Shows the user's event income: a header with the balance, the withdrawable amount and a
 * withdrawal form sits above a pull-to-refresh list of income entries, fetched ten per page.
 * loadIncomeList requests page pagePosition, and showIncomeList takes a page result, replacing the
 * rows on page 0 and appending them otherwise. Pulling down resets to page 0 and pulling up
 * advances one page. The withdraw button checks the typed amount against canGetMoney, which
 * showIncomeList derives from the balance, before calling Navigator.startTakeCash.
 */
package com.valsavia.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.account.UserSession;
import com.valsavia.user.adapter.EventAccountAdapter;
import com.valsavia.user.result.EventAccountHistoryBean;
import com.valsavia.user.result.EventAccountItemBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.StatisticsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动收入提现界面
 *
 */
public class EventGetMoneyActivity extends StatisticsActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{
	private CustomActionBar actionBar;
	private View headerView;
	private TextView tv_hasMoney, tv_canGetMoney, tv_detail_title;	// 已获收入，可提取金额，明细标题
	private EditText edt_money;
	private TextView tv_getMoney, tv_history_getMoney;
	PullToRefreshListView lv;
	private EventAccountAdapter ad;
	/**
	 * Zero-based page requested by loadIncomeList; showIncomeList reads it to decide between
	 * replacing and appending rows.
	 */
	private int pagePosition = 0;
	/**
	 * Stays 0 until a page with a non-empty balance arrives, so until then any withdrawal of 100
	 * or more is rejected as over the limit.
	 */
	private float canGetMoney = 0;
	
	private List<EventAccountItemBean> accountInfos = new ArrayList<EventAccountItemBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_get_event_money);
		this.initView();
		this.setupView();
		this.loadIncomeList();
	}
	
	private void initView() {
		this.actionBar = (CustomActionBar)findViewById(R.id.topbar_get_moeny);
		this.headerView = LayoutInflater.from(this).inflate(R.layout.layout_event_get_money, null);
		this.tv_hasMoney = (TextView) this.headerView.findViewById(R.id.tv_hasMoney_ballwill_finace_get);
		this.tv_canGetMoney = (TextView) this.headerView.findViewById(R.id.tv_canGet_Money_ballwill_finace_get);
		this.edt_money = (EditText) this.headerView.findViewById(R.id.edt_money_ballwill_finace_get);
		this.tv_getMoney = (TextView) this.headerView.findViewById(R.id.tv_get_money);
		this.tv_history_getMoney = (TextView) this.headerView.findViewById(R.id.tv_history_get_money);
		this.tv_detail_title = (TextView) this.headerView.findViewById(R.id.tv_detail_title);
		this.lv = (PullToRefreshListView)findViewById(R.id.ptrlv_get_money);
	}
	
	private void setupView() {
		this.actionBar.setTitleName("活动收入");
		this.actionBar.setLeftButton(0,
				R.drawable.bg_status_left_goback,
				new EventGetMoneyBackClick(this));
		this.actionBar.setRightText("", View.GONE, null);
		this.actionBar.setRightButton(0, View.GONE, null);
		// 列表
		this.ad = new EventAccountAdapter(accountInfos, this);
		// The header is added to the inner ListView before setAdapter, as older Android versions
		// require, so the balance and form scroll with the rows.
		this.lv.getRefreshableView().addHeaderView(this.headerView);
		this.lv.setAdapter(ad);
		this.lv.setOnRefreshListener(this);
		this.lv.setMode(PullToRefreshBase.Mode.BOTH);
		// 几个控件
		this.tv_getMoney.setOnClickListener(this);
		this.tv_history_getMoney.setOnClickListener(this);
	}
	
	private void loadIncomeList(){
		EventGetMoneyHistoryCallback jsonListener = new EventGetMoneyHistoryCallback(this);
		UserSession session = UserSession.getInstance(this.mApplication);
		this.getReqMap();
		reqMap.put("iuserid", session.getUserId());
		reqMap.put("tokenkey", session.getTokenKey());
		reqMap.put("pageindex", String.valueOf(pagePosition));
		reqMap.put("pagesize", "10");
		HttpHelper.sendRequest("eincomelist", jsonListener, reqMap);
	}
	
	void showIncomeList(EventAccountHistoryBean list) {
		// An empty page after the first only triggers a toast; the rows already shown stay, and
		// the balance is still updated.
		if( (list.items == null ||list.items.isEmpty()) && pagePosition !=0){
			this.showToast("没有更多数据了", Toast.LENGTH_SHORT);
		}
		if(pagePosition == 0){
			this.accountInfos.clear();
		}
		if(list.incomebalance!=null&&!"".equals(list.incomebalance)){
			this.tv_hasMoney.setText(String.format("%s元", list.incomebalance));
			// 可提取金额取整到100的倍数
			canGetMoney = (int)Double.parseDouble(list.incomebalance) / 100 *100;
			this.tv_canGetMoney.setText(String.format("%.2f元", canGetMoney));
		}
		if(list.items != null){
			this.accountInfos.addAll(list.items);
		}
		this.ad.notifyDataSetChanged();
		// The detail title is hidden whenever no rows are held, including after a page-0 refresh
		// that returns none.
		if(accountInfos.isEmpty()){
			this.tv_detail_title.setVisibility(View.GONE);
		}else{
			this.tv_detail_title.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 提现或查看提现记录
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get_money:
			// Checks in this order: empty, not all digits ending in "00", then more than canGetMoney. For
			// example, "250" is rejected, and "300" passes when canGetMoney is 1200.
			String str = this.edt_money.getText().toString().trim();
			if(str.length() == 0){
				this.showToast("请输入提现金额", Toast.LENGTH_SHORT);
			}else if(!str.matches("\\d*00")){
				this.showToast("提现金额为100倍数", Toast.LENGTH_SHORT);
			}else if(Double.parseDouble(str)>canGetMoney){
				this.showToast("提现金额超额", Toast.LENGTH_SHORT);
			}else{
				// The trimmed digit string is passed on as typed, not the parsed number.
				Navigator.startTakeCash(this, str);
			}
			break;
		case R.id.tv_history_get_money:
			Navigator.startGetMoneyHistory(this);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.pagePosition = 0;
		this.loadIncomeList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page advances before the request and is not rolled back, whatever the server
		// returns.
		this.pagePosition ++;
		this.loadIncomeList();
	}

}
