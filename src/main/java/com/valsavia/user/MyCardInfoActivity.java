/*
 * Shows one coupon's details from a JSON-encoded item passed in the intent, then asks the server
 * for further detail fields. onCreate parses the item first; if it is missing, only a toast is
 * shown and no views are bound or requests sent. Otherwise fillViews sets the title, amount,
 * stamps and validity period from the item alone. requestDetail then posts the coupon number, and
 * showDetail later fills in the use time, use type and rule text. showDetail relies on bindViews
 * having run, which holds because the request is sent only on that path.
 */
package com.valsavia.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.account.UserSession;
import com.valsavia.user.result.MyCardDetailBean;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.common.HttpHelper;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyCardInfoActivity extends BaseActivity {

	private CustomActionBar actionBar;
	private TextView cardName;
	private ImageView usedStamp;
	private TextView moneyText;
	private TextView ruleText;
	private TextView timeText;
	private LinearLayout recordLayout;
	private TextView useTimeText;
	private TextView useProjectText;
	private ImageView uselessStamp;
	
	/**
	 * Dates arrive as yyyy-MM-dd and are shown as yyyy.MM.dd; formatDate converts between the two.
	 */
	private SimpleDateFormat queryDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	private SimpleDateFormat presentDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
	
	private MyCardListItemBean cardBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_card_info);
		
		readCardBean();
		
		if (cardBean == null) {
			showToast("暂无信息", Toast.LENGTH_SHORT);
		} else {
			bindViews();
			fillViews();
			requestDetail(cardBean.getScouponsno());
		}
	}
	
	/**
	 * Without extras, cardBean stays null, and onCreate treats that as having no information to
	 * show.
	 */
	private void readCardBean() {
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		if (extras != null) {
			String beanStr = extras.getString("cardbean");
			cardBean = JSONObject.parseObject(beanStr, MyCardListItemBean.class);
		}
	}
	
	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_my_card_info);
		cardName = (TextView) findViewById(R.id.tv_card_name_my_card_info);
		usedStamp = (ImageView) findViewById(R.id.imgv_used_my_card_info);
		moneyText = (TextView) findViewById(R.id.tv_money_my_card_info);
		ruleText = (TextView) findViewById(R.id.tv_rule_my_card_info);
		timeText = (TextView) findViewById(R.id.tv_time_my_card_info);
		recordLayout = (LinearLayout) findViewById(R.id.ll_record_my_card_info);
		useTimeText = (TextView) findViewById(R.id.tv_use_time_my_card_info);
		useProjectText = (TextView) findViewById(R.id.tv_use_project_my_card_info);
		uselessStamp = (ImageView) findViewById(R.id.imgv_useless_my_card_info);
	}
	
	private void fillViews() {
		actionBar.setTitleName("我的卡券");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new CardInfoBackClickListener(this));
		actionBar.setRightButton("创建球会", View.GONE, null);
		
		// Type "62" builds the name from the threshold and the reduction and shows the reduction
		// as the amount. Types "75" and "76" share one format using the description and mmoney.
		// Every other type shows the description and mmoney with the same unit suffix as "62".
		if ("62".equals(cardBean.getIcouponstype())) { // vouchers
			cardName.setText(new StringBuffer().append(String.format("满%s", cardBean.getMfullfee())).append(String.format("减%s元", cardBean.getMfulldiv())));
			moneyText.setText(String.format("%s元", cardBean.getMfulldiv()));
		} else if ("75".equals(cardBean.getIcouponstype())) { // counts
			cardName.setText(cardBean.getScouponsdesc());
			moneyText.setText(String.format("%s张", cardBean.getMmoney()));
		} else if ("76".equals(cardBean.getIcouponstype())) {
			cardName.setText(cardBean.getScouponsdesc());
			moneyText.setText(String.format("%s张", cardBean.getMmoney()));
		} else { // cash
			cardName.setText(cardBean.getScouponsdesc());
			moneyText.setText(String.format("%s元", cardBean.getMmoney()));
		}

		// Use type "1" shows the used stamp above other views, together with the usage record.
		// Type "2" shows the other stamp and hides the record. Any other value hides both stamps
		// and the record.
		if ("1".equals(cardBean.getIusetype())) { // used
			usedStamp.setVisibility(View.VISIBLE);
			usedStamp.bringToFront();
			recordLayout.setVisibility(View.VISIBLE);
		} else if ("2".equals(cardBean.getIusetype())) { // unuseful
			usedStamp.setVisibility(View.GONE);
			uselessStamp.setVisibility(View.VISIBLE);
			uselessStamp.bringToFront();
			recordLayout.setVisibility(View.GONE);
		} else {
			usedStamp.setVisibility(View.GONE);
			uselessStamp.setVisibility(View.GONE);
			recordLayout.setVisibility(View.GONE);
		}

		// Each end of the period goes through formatDate, so a missing or unparseable date shows
		// the fallback text and the rest of the line still renders.
		timeText.setText(new StringBuffer().append("有效时间:").append(formatDate(cardBean.getDeffdate())).append("-").append(formatDate(cardBean.getDfaildate())));
	}
	
	/**
	 * Besides the session's user id and token key, the coupon number is the only key sent.
	 */
	private void requestDetail(String cardNo) {
		CardDetailCallback h = new CardDetailCallback(this);

		UserSession us = UserSession.getInstance(this.getApplicationContext());
		String userid = us.getUserId();
		String tokenKey = us.getTokenKey();

		getReqMap();
		reqMap.put("iuserid", userid);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("scouponsno", cardNo);

		HttpHelper.sendRequest("customercouponsdetail", h, reqMap);
	}

	protected void showDetail(MyCardDetailBean r) {
		// A null use time or use type becomes empty text; the remark is set exactly as returned.
		useTimeText.setText(orDefault(r.getDusetime(), ""));
		useProjectText.setText(orDefault(r.getSusetype(), ""));
		ruleText.setText(r.getSremark());
	}
	
	/**
	 * Only null is replaced; an empty string is kept as it is.
	 */
	private String orDefault(String value, String defaultValue) {
		return value == null ? defaultValue : value;
	}
	
	/**
	 * Starts from a fallback and replaces it only when the text parses, so input shaped yyyy-MM-dd
	 * comes back as yyyy.MM.dd. Null, empty or unparseable input returns the fallback, and a parse
	 * error is printed.
	 */
	private String formatDate(String date) {
		String formattedDate = "未知";
		if (date != null && !"".equals(date)) {
			try {
				Date d = queryDateFormat.parse(date);
				formattedDate = presentDateFormat.format(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return formattedDate;
	}
}
