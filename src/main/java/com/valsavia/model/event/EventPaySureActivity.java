/*
 * Screen for confirming payment to an event organizer. It parses the event from the "eventdetail"
 * JSON extra, fills the header, up to three commentary labels, fee and time, and hides submit when
 * ispayconfirm is "1". Submit opens confirmDialog, and ConfirmPayListener sends eventspayconfirm.
 * On success PayConfirmCallback calls showCommentDialog, which reuses the same popup to offer the
 * commentary screen or closing. The notice text dials the service phone.
 */
package com.valsavia.model.event;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.account.UserSession;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.model.event.result.Commentaryitem;
import com.valsavia.model.event.result.EventListBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.popup.EventInfoPopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.StatisticsActivity;

import java.util.List;

public class EventPaySureActivity extends StatisticsActivity implements View.OnClickListener{

	//标题栏
	private CustomActionBar actionBar;
	
	//头部活动信息控件
    private RoundedCornersImage headImage;
    private TextView statusView;
    private TextView titleView;
    private LinearLayout labelLayout;
    private TextView locationView;
    private TextView countView;
    private TextView feeView;
    private TextView timeView;

    //中部其他控件
    private TextView noticeView;
    private ImageView statusImage;
    
    //底部按钮
    private TextView submitView;
    
    //活动详情数据
    EventListBean eventDetail;
	
	//提交对话框
    EventInfoPopup confirmDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_pay_sure);
		// Must run before fillViews, which dereferences eventDetail throughout.
		loadEventDetail();
		bindViews();
		fillViews();
	}

	private void loadEventDetail() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			eventDetail = JSONObject.parseObject(bundle.getString("eventdetail"), EventListBean.class);
		}
	}
	
	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topBar_event_detail);
		
		headImage = (RoundedCornersImage) findViewById(R.id.img_head_event_detail);
		statusView = (TextView) findViewById(R.id.tv_event_status);
		titleView = (TextView) findViewById(R.id.tv_name_event_title);
		labelLayout = (LinearLayout) findViewById(R.id.ll_event_label);
		locationView = (TextView) findViewById(R.id.tv_location_event_details);
		countView = (TextView) findViewById(R.id.tv_count_content_event_details);
		feeView = (TextView) findViewById(R.id.tv_fee_content_event_details);
		timeView = (TextView) findViewById(R.id.tv_time_event_detail);
		noticeView = (TextView) findViewById(R.id.tv_notice_event_detail);
		submitView = (TextView) findViewById(R.id.tv_submit_event_detail);
		
		statusImage = (ImageView) findViewById(R.id.img_event_status);
	}
	
	private void fillViews() {
		actionBar.setTitleName("确认支付");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new FinishPaySureListener(this));
		actionBar.setRightText("", View.GONE, null);
		actionBar.setRightImage(R.drawable.icon_share_logo, View.GONE, null);

		titleView.setText(String.format("活动编号%s", eventDetail.seventsno));
		
		addLabels(eventDetail.commentaryitems);

        ImageLoaderUtil.displayImage(eventDetail.slogofile, headImage);
        locationView.setText(eventDetail.saddress);
        countView.setText(new StringBuilder().append(eventDetail.imanqty).append("男,")
        		.append(eventDetail.iwomanqty).append("女").toString());
        // Only the fee gets a "0" default; null counts or time parts are appended as the text
        // "null".
        feeView.setText(new StringBuilder().append(eventDetail.mfeemoney==null?"0":eventDetail.mfeemoney).append("元").toString());
        timeView.setText(new StringBuilder().append(eventDetail.deventsdate).append("  ")
        		.append(eventDetail.stimefrom).append("-").append(eventDetail.stimeto).toString());
        
        // An event whose payment is already confirmed has no submit button, so the confirm dialog
        // cannot be opened again.
        if("1".equals(eventDetail.ispayconfirm)) {
        	submitView.setVisibility(View.GONE);
        }
        
		noticeView.setOnClickListener(this);
		submitView.setOnClickListener(this);
	}
	
    @SuppressLint("NewApi")
	private void addLabels(List<Commentaryitem> labels) {
    	labelLayout.removeAllViews();
    	if(labels == null || labels.isEmpty()) {
    		return;
    	}
    	
    	int count = Math.min(labels.size(), 3);
    	for(int i=0; i<count; i++){
    		TextView label = (TextView) LayoutInflater.from(this).inflate(R.layout.text_event_label, labelLayout, false);
    		label.setText(labels.get(i).scommentary);
        	labelLayout.addView(label);
    	}
    }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tv_notice_event_detail:
			CommonUtils.callPhone(this, getString(R.string.valsavia_service_phone));
			break;
		case R.id.tv_submit_event_detail:
			showConfirmDialog();
			break;
		}
	}
	
	/**
	 * Builds a fresh popup on each tap and replaces confirmDialog, so showCommentDialog later
	 * reuses this latest one.
	 */
	private void showConfirmDialog() {
    	confirmDialog = new EventInfoPopup(this);
    	confirmDialog.setTitleVisibility(View.GONE);
    	confirmDialog.setContent("确认支付费用给活动组织者？");
    	confirmDialog.setConfirmListener(new ConfirmPayListener(this));
    	confirmDialog.show();
	}
	
	/**
	 * Sends the user id, token and event id; PayConfirmCallback handles the result.
	 */
	final void submitPayConfirm() {
		PayConfirmCallback callback = new PayConfirmCallback(this);
		UserSession mgr = UserSession.getInstance(this.getApplicationContext());
		
		String iuserid = mgr.getUserId();
		String tokenkey = mgr.getTokenKey();
		getReqMap();
		
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenkey);
		reqMap.put("ieventsid", eventDetail.ieventsid);
		
		HttpHelper.sendRequest("eventspayconfirm", callback, reqMap);
	}
	
	/**
	 * Reuses the popup left by the pay prompt and swaps its text, button labels and both
	 * listeners. Either choice then leaves this screen, since CommentaryOpenListener and
	 * PaySureCloseListener both finish it.
	 */
	protected void showCommentDialog() {
		if(confirmDialog == null) {
			confirmDialog = new EventInfoPopup(this);
		}
		confirmDialog.setTitleVisibility(View.GONE);
		confirmDialog.setContent("对活动的情况评价一下吧！");
		confirmDialog.setConfirmText("好的");
		confirmDialog.setCancelText("不用了");
    	confirmDialog.setConfirmListener(new CommentaryOpenListener(this));
		confirmDialog.setCancelListener(new PaySureCloseListener(this));
    	confirmDialog.show();
	}
}
