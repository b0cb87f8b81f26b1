/*
 * Shows the post-event impression screen. bindViews, readExtras and setupViews run in that order
 * because setupViews needs both the bound views and the event fields from the extras. setupViews
 * fills the header, builds the tag flow layouts, asks the server for the comment list through
 * "ecommentlist" and loads the venue logo. submitComment posts the praise flag and comments
 * through "ecommentary". When commentFlag is "1" the praise box is locked and the submit views are
 * hidden. In that case the back key also hands the event's state back to the caller with result
 * code 1.
 */
package com.valsavia.model.event.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valsavia.account.UserSession;
import com.valsavia.common.AppGlobals;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.model.event.result.Commentaryitem;
import com.valsavia.model.event.result.Ecomment;
import com.valsavia.model.event.result.EcommentSelf;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.FlowLayout;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Ecommentary extends BaseActivity {
	/**
	 * Tags shown in rightFlow. readExtras fills this list from the commentary items, and
	 * setupViews strips entries with blank names before drawing them.
	 */
	List<Ecomment> praisedItems = new ArrayList<Ecomment>();

	/**
	 * If this list is empty when setupViews runs, leftFlow is hidden.
	 */
	List<Ecomment> commentedItems = new ArrayList<Ecomment>();

	/**
	 * Replaced by the "commentaryitems" extra, which may be null if that extra is absent. On back
	 * it is returned to the caller unchanged.
	 */
	List<Commentaryitem> commentaryItems = new ArrayList<Commentaryitem>();

	private CustomActionBar topBar;
	private ImageView venueIcon;
	private TextView tvEventNo;
	private TextView tvDate;
	private TextView tvTime;
	CheckBox praiseCheck;
	TextView tvYes;
	View divider;
	private LinearLayout layout1;
	private LinearLayout layout2;

	FlowLayout rightFlow;
	FlowLayout leftFlow;

	String eventId;
	String eventNo;
	private String eventDate;
	private String timeFrom;
	private String timeTo;
	String logoUrl;
	/**
	 * Both flags count as set only when they equal "1". A null or any other value means not
	 * commented or not praised.
	 */
	String commentFlag;
	String praiseFlag;

	/**
	 * submitComment sends this unchanged as the "comments" request parameter.
	 */
	String comments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ecommentary_layout);

		bindViews();
		readExtras();
		setupViews();
	}

	private void setupViews() {

		topBar.setLeftIcon(0, R.drawable.bg_status_left_goback,
				new CommentarySubmitListener(this));
		topBar.setTitleName("活动印象");
		topBar.setRightText("", View.GONE, null);
		topBar.setRightIcon(0, View.GONE, null);

		// The listener is attached before setChecked. So when praiseFlag is "1", the switch from
		// the default unchecked state already fires it once.
		praiseCheck.setOnCheckedChangeListener(new EcommentaryPraiseCheckListener(this));
		praiseCheck.setChecked("1".equals(praiseFlag));
		// An already-commented event keeps its praise state: the label is cleared and the box
		// stops taking clicks.
		if ("1".equals(commentFlag)) {
			praiseCheck.setText("");
		}
		praiseCheck.setClickable(!"1".equals(commentFlag));

		tvYes.setOnClickListener(new EcommentarySubmitClickListener(this));
		if ("1".equals(commentFlag)) {
			tvYes.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}

		tvEventNo.setText("活动编号" + eventNo);
		tvDate.setText(eventDate);
		tvTime.setText(timeFrom + "-" + timeTo);
		rightFlow = createFlowLayout();
		leftFlow = createFlowLayout();
		layout1.addView(rightFlow);
		layout2.addView(leftFlow);

		// These visibility checks run before removeEmptyComments. A list that holds only
		// blank-named items therefore leaves rightFlow visible but empty.
		if (praisedItems.size() == 0) {
			rightFlow.setVisibility(View.GONE);
		}
		if (commentedItems.size() == 0) {
			leftFlow.setVisibility(View.GONE);
		}
		removeEmptyComments(praisedItems);
		for (int i = 0; i < praisedItems.size(); i++) {
			// Selected state 0 makes each tag an orange outlined label whose click selects that
			// item.
			TextView tvFlag = createTag(praisedItems.get(i), 0);
			rightFlow.addView(tvFlag);
		}

		loadComments();

		// Logo corners are rounded by 5dp converted to pixels. The default image covers loading, a
		// null or empty URL and a failed load, and results are cached in memory and on disk.
		DisplayImageOptions opts = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DisplayUtils.dipToPx(this, 5.0F)))
				.build();
		ImageLoaderUtil.displayImage(logoUrl, venueIcon, opts);

	}

	final void submitComment() {
		// The checkbox maps to "1" when checked and "0" otherwise. The callback receives the same
		// value that is sent as ispraise.
		String praiseId = praiseCheck.isChecked() ? "1" : "0";
		EcommentarySubmitCallback callback = new EcommentarySubmitCallback(this,
				praiseId);

		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String token = session.getToken();

		// reqMap is an inherited field shared by both requests here. getReqMap is called before
		// any put.
		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", token);
		reqMap.put("ispraise", praiseId);
		reqMap.put("ieventsid", eventId);
		reqMap.put("comments", comments);
		HttpHelper.sendRequest("ecommentary", callback, reqMap);
	}

	private void loadComments() {
		EcommentaryCommentsCallback callback = new EcommentaryCommentsCallback(
				this);

		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String token = session.getToken();

		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", token);
		HttpHelper.sendRequest("ecommentlist", callback, reqMap);
	}

	private void readExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			eventId = bundle.getString("ieventsid");
			eventNo = bundle.getString("seventsno");
			logoUrl = bundle.getString("slogofile");
			eventDate = bundle.getString("deventsdate");
			timeFrom = bundle.getString("stimefrom");
			timeTo = bundle.getString("stimeto");
			commentFlag = bundle.getString("iscomment");
			praiseFlag = bundle.getString("ispraise");
			// If the extra is missing, the cast yields null and the loop below is skipped, leaving
			// praisedItems empty.
			commentaryItems = (List<Commentaryitem>) bundle.getSerializable("commentaryitems");
			if (commentaryItems != null) {
				for (Commentaryitem commentaryItem : commentaryItems) {
					// Each commentary's scommentary text becomes a tag name, which is what
					// createTag later displays.
					praisedItems.add(new EcommentSelf("", commentaryItem.scommentary));
				}
			}
		}
	}

	/**
	 * setLayerType only exists from API 11, which is why the NewApi lint check is suppressed for
	 * this method.
	 */
	@SuppressLint("NewApi")
	private void bindViews() {
		topBar = (CustomActionBar) findViewById(R.id.topbar);
		View v1 = findViewById(R.id.v1);
		View v2 = findViewById(R.id.v2);
		View v3 = findViewById(R.id.v3);
		View v4 = findViewById(R.id.v4);
		divider = findViewById(R.id.v9);
		v1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		v2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		v3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		v4.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		venueIcon = (ImageView) findViewById(R.id.imgv_icon_venue_main);
		tvYes = (TextView) findViewById(R.id.tv_yes);
		praiseCheck = (CheckBox) findViewById(R.id.cb_dianzan);
		tvEventNo = (TextView) findViewById(R.id.tv1);
		tvDate = (TextView) findViewById(R.id.tv_data);
		tvTime = (TextView) findViewById(R.id.tv_time);
		layout1 = (LinearLayout) findViewById(R.id.ll1);
		layout2 = (LinearLayout) findViewById(R.id.ll2);
	}

	/**
	 * Children are spaced 25dp apart both horizontally and vertically. Horizontal padding is 13dp,
	 * and vertical padding is 1 raw pixel.
	 */
	public FlowLayout createFlowLayout() {
		int space = AppGlobals.dipToPx(25);

		int hp = AppGlobals.dipToPx(13);

		FlowLayout flow = new FlowLayout(this);
		flow.setPadding(hp, 1, hp, 1);
		flow.setHorizontalSpacing(space);
		flow.setVerticalSpacing(space);

		return flow;
	}

	/**
	 * selected 0 gives an orange outline with text colour #f27921 and a select listener. selected
	 * 1 gives a white background and a deselect listener. Any other value gets neither background
	 * nor listener. Padding is 4dp horizontally and 2dp vertically.
	 */
	public TextView createTag(Ecomment item, int selected) {
		TextView tvFlag = new TextView(this);

		int padding = AppGlobals.dipToPx(2);

		int wp = AppGlobals.dipToPx(4);

		if (selected ==0) {
			tvFlag.setBackgroundResource(R.drawable.bg_btn_orange_outside_small2);
			tvFlag.setTextColor(Color.parseColor("#f27921"));
			tvFlag.setOnClickListener(new EcommentarySelectClickListener(this, item));
		} else if (selected ==1) {
			tvFlag.setBackgroundResource(R.drawable.bg_btn_white);
			tvFlag.setOnClickListener(new EcommentaryDeselectClickListener(this, item));
		}
		tvFlag.setGravity(Gravity.CENTER);
		tvFlag.setText(item.scommentname);
		tvFlag.setPadding(wp, padding, wp, padding);

		return tvFlag;
	}

	/**
	 * Removes items in place through the iterator, so the list can shrink while it is being
	 * walked. Items whose name is null or empty are removed.
	 */
	final void removeEmptyComments(List<Ecomment> items) {
		Iterator<Ecomment> iter = items.iterator();
		while (iter.hasNext()) {
			Ecomment item = iter.next();
			if (item.scommentname == null || "".equals(item.scommentname)) {
				iter.remove();
			}
		}
	}

	/**
	 * The dialog cannot be cancelled, so the user must pick either the share button or the return
	 * button.
	 */
	final void showShareDialog() {
		BaseDialogBuilder builder = new BaseDialogBuilder(this);
		builder.setMessageText("评价已完成,您可以和小伙伴分享此次活动哟.");
		builder.addPositiveButton("推荐有奖", new EcommentaryShareDialogListener(this));
		builder.addNegativeButton("返回页面", new EcommentaryFinishDialogListener(this));
		builder.applyCancelable(false);
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The delete key is consumed and does nothing on this screen.
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			return true;
		}
		// Only the first back event is handled. Auto-repeat events from a held back key fall
		// through to the volume checks and then to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			// A result is set only for an already-commented event. Otherwise the activity finishes
			// without one, and the caller sees the default cancelled result.
			if ("1".equals(commentFlag)) {
				Intent intent = new Intent();
				intent.putExtra("commentaryitems",
						(Serializable) commentaryItems);
				intent.putExtra("ieventsid", eventId);
				intent.putExtra("iscomment", commentFlag);

				intent.putExtra("ispraise", praiseFlag);
				this.setResult(1, intent);
			}
			this.finish();
			return true;

		}
		// Both volume keys are consumed, so they do not change the volume while this screen has
		// focus.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
