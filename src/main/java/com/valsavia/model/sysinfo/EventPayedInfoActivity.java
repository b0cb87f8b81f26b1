/*
 * Shows the settlement notice for one club event to the session's user. onCreate reads the event
 * id from the launching intent, binds the text views, sets up the action bar, then sends a
 * "clubeventsmembernotify" request with the user id, token key and event id.
 * EventPayedInfoCallback parses the reply and calls showInfo on this activity, which fills each
 * view with a fixed label followed by raw fields of the bean. The request must come after
 * loadExtras so eventsId is set, and showInfo needs findViews to have run so the view fields are
 * bound.
 */
package com.valsavia.model.sysinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.sysinfo.result.EventPayedInfoBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BackClickListener;
import com.valsavia.yiqidong.main.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class EventPayedInfoActivity extends BaseActivity {
	private CustomActionBar actionBar;
	private TextView eventNameView;
	private TextView eventTimeView;// 活动时间
	private TextView chargeTimeView;// 结算时间
	private TextView feeTypeView;// 收费方式
	private TextView punishView;// 缺勤补扣/空降加收
	private TextView playStateView;// 报名/ 实到/缺勤
	private TextView totalFeeView;// 总费用
	private TextView payedByClubView;// 会费支付
	private TextView payedOnlineView;// 在线支付
	private TextView payedByClub2View;// 会费支付
	private TextView curInsertView;// 现场充值
	private TextView curLeftView;// 当前余额
	private TextView joinQtyView;// 报名人数
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
	/**
	 * Taken from the "iclubeventsid" extra; stays null when the launching intent carries no
	 * extras.
	 */
	private String eventsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_payed_info);
		// Order matters: eventsId must be loaded before requestInfo uses it, and findViews must
		// bind actionBar before setupActionBar touches it.
		loadExtras();
		findViews();
		setupActionBar();
		requestInfo();
	}

	private void loadExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.eventsId = extras.getString("iclubeventsid");

		}
	}

	private void findViews() {
		this.actionBar = (CustomActionBar) findViewById(R.id.bar_event_join_info);
		this.eventNameView = (TextView) findViewById(R.id.tv_event_name_event_info);
		this.joinQtyView = (TextView) findViewById(R.id.tv_joinqty_event_info);
		this.eventTimeView = (TextView) findViewById(R.id.tv_event_time_event_info);

		this.chargeTimeView = (TextView) findViewById(R.id.tv_charge_time_event_info);
		this.feeTypeView = (TextView) findViewById(R.id.tv_fee_type_event_info);
		this.punishView = (TextView) findViewById(R.id.tv_event_punish_event_info);
		this.playStateView = (TextView) findViewById(R.id.tv_play_state_event_info);
		this.totalFeeView = (TextView) findViewById(R.id.tv_total_fee_event_info);

		this.payedByClubView = (TextView) findViewById(R.id.tv_payed_by_club_event_info);
		this.payedOnlineView = (TextView) findViewById(R.id.tv_payed_online_event_info);
		this.payedByClub2View = (TextView) findViewById(R.id.tv_payed_by_club2_event_info);
		this.curInsertView = (TextView) findViewById(R.id.tv_curinsert_event_info);
		this.curLeftView = (TextView) findViewById(R.id.tv_curLeft_event_info);

	}

	private void setupActionBar() {
		this.actionBar.setTitleName("结算通知");
		this.actionBar.setImageButton(0, R.drawable.bg_status_left_goback, new BackClickListener(this));
		// Hides the right-hand text button by passing View.GONE with an empty label and no
		// listener.
		this.actionBar.setTextButton("", View.GONE, null);
	}

	private void requestInfo() {
		EventPayedInfoCallback callback = new EventPayedInfoCallback(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String customerId = session.getUserId();
		String tokenKey = session.getTokenKey();
		// reqMap is inherited from BaseActivity; getReqMap is called before any entries are put
		// into it.
		getReqMap();
		reqMap.put("iuserid", customerId);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("iclubeventsid", eventsId);

		// The reply arrives later through the callback, which calls showInfo only when the server
		// reports no error.
		HttpHelper.sendRequest("clubeventsmembernotify", callback, reqMap);

	}

	/**
	 * Each value is appended or formatted as received, so a null field shows up as the text "null"
	 * rather than an empty string.
	 */
	protected void showInfo(EventPayedInfoBean bean) {
		this.eventNameView.setText(bean.sclubeventsname);
		this.eventTimeView.setText(new StringBuffer().append("活动时间：").append(bean.deventsdate).append("\t")
				.append(bean.stimefrom).append("-").append(bean.stimeto));

		this.chargeTimeView.setText(new StringBuffer().append("结算时间").append(bean.dhandlertime));

		this.feeTypeView.setText(buildFeeTypeText(bean));
		this.punishView.setText(buildPunishText(bean));
		this.playStateView.setText(buildPlayStateText(bean));
		this.totalFeeView.setText(String.format("总费用：%s元", bean.sfeeformula));
		this.payedByClubView.setText(String.format("会费支付：%s元", bean.mpaybyclubbalance));
		this.payedOnlineView.setText(String.format("在线支付：%s元", bean.mpayonline));
		// Shows the same mpaybyclubbalance value as payedByClubView.
		this.payedByClub2View.setText(String.format("会费支付：%s元", bean.mpaybyclubbalance));
		this.curInsertView.setText(String.format("现场充值：%s元", bean.mclubchange));
		this.curLeftView.setText(String.format("当前余额：%s元", bean.mclubbalance));

	}

	/**
	 * Example: should 3/2, actual 2/2, absent 1/0 gives "报名：男3人/女2人\t实到：男2人/女2人\t缺勤：男1人/女0人".
	 */
	private String buildPlayStateText(EventPayedInfoBean bean) {
		return new StringBuffer().append("报名：男").append(bean.ishouldmanqty).append("人/女").append(bean.ishouldwomanqty)
				.append("人").append("\t实到：男").append(bean.ifactmanqty).append("人/女").append(bean.ifactwomanqty)
				.append("人").append("\t缺勤：男").append(bean.ilostmanqty).append("人/女").append(bean.ilostwomanqty)
				.append("人").toString();
	}

	/**
	 * "0" and "1" both list the per-person fee for men and women, "2" shows only its label, and
	 * any other or null ifeetype yields an empty string. Example: "1" with fees 30 and 20 gives
	 * "AA制\t男30元/女20元".
	 */
	private String buildFeeTypeText(EventPayedInfoBean bean) {
		StringBuffer sb = new StringBuffer();
		if ("0".equals(bean.ifeetype)) {
			sb.append("固定费用制").append("\t").append("男").append(bean.mpersonfee).append("元").append("/").append("女")
					.append(bean.mpersonfeew).append("元");
		} else if ("1".equals(bean.ifeetype)) {
			sb.append("AA制").append("\t").append("男").append(bean.mpersonfee).append("元").append("/").append("女")
					.append(bean.mpersonfeew).append("元");

		} else if ("2".equals(bean.ifeetype)) {
			sb.append("会费制");
		}
		return sb.toString();
	}

	/**
	 * Example: absent fee 10 and landing fee 5 give "缺勤补扣：10元\t空降加收：5元".
	 */
	private String buildPunishText(EventPayedInfoBean bean) {
		StringBuffer sb = new StringBuffer();
		sb.append("缺勤补扣：").append(bean.mabsentfee).append("元").append("\t").append("空降加收：").append(bean.mlandfee)
				.append("元");
		return sb.toString();
	}
}
