/*
 * Shows one news item on screen. onCreate inflates the layout, then initViews binds and blanks the
 * text views and sets up the action bar, and then loadNewsDetail sends the "newsdetail" request.
 * NewsDetailCallback receives the reply and, when it succeeds, calls back into showNewsDetail. The
 * views must be bound before the request goes out, because the callback writes straight into them.
 */
package com.valsavia.model.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valsavia.common.HttpHelper;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BackClickListener;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.object.ResNewsDetail;

public class NewsDetailActivity extends BaseActivity {
	private CustomActionBar topBar;
	// 新闻内容
	private TextView titleView;
	// 新闻出处
	private TextView newspaperNameView;
	private TextView dateView;
	private TextView timeView;
	private TextView contentView;
	private ImageView picView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_newsdetail);
		initViews();
		// Must come after initViews, since the response handler fills the views that initViews
		// looks up.
		loadNewsDetail();
	}

	private void loadNewsDetail() {
		// The scroll area stays hidden until NewsDetailCallback gets a reply without an error, so
		// a failed or rejected request leaves the screen blank apart from the action bar.
		findViewById(R.id.sc_main).setVisibility(View.GONE);

		NewsDetailCallback handler = new NewsDetailCallback(this);
		// 获取新闻ID
		String newsId = mApplication.getPreferenceStore().getString("newsId", "");
		getReqMap();
		reqMap.put("iid", newsId);
		HttpHelper.sendRequest("newsdetail", handler, reqMap);
	}

	/**
	 * Package-private so NewsDetailCallback can call it. Only the title, date, content and picture
	 * are set, so the source-name and time views keep the blank text left by clearViews.
	 */
	final void showNewsDetail(ResNewsDetail resBean) {
		titleView.setText(resBean.getTitle());
		String date1 = resBean.getDate();
		dateView.setText(date1);
		contentView.setText(resBean.getDescribe());
		loadUrlPic(picView, resBean.getSimageurl());
	}

	private void initViews() {
		topBar = (CustomActionBar) findViewById(R.id.topBar);

		titleView = (TextView) findViewById(R.id.tv_title);
		newspaperNameView = (TextView) findViewById(R.id.tv_newspaperName);
		dateView = (TextView) findViewById(R.id.tv_date);
		timeView = (TextView) findViewById(R.id.tv_time);
		contentView = (TextView) findViewById(R.id.tv_newscontent);
		picView = (ImageView) findViewById(R.id.iv_newspic);

		// Blanks the texts so no layout placeholder shows while the request is pending.
		clearViews();

		topBar.setTitleName("新闻详情");
		topBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BackClickListener(this));
		// Both right-hand buttons are hidden, leaving back navigation as the only action-bar
		// control.
		topBar.setRightTextButton("创建", View.GONE, null);
		topBar.setRightImageButton(0, View.GONE, null);
	}

	private void clearViews() {
		titleView.setText("");
		newspaperNameView.setText("");
		dateView.setText("");
		timeView.setText("");
		contentView.setText("");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
