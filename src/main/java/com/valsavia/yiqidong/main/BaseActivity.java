/*
 * Base class for the app's activities that wires each one into AppContext and supplies shared
 * helpers. Its lifecycle keeps AppContext.currentActivity pointing at the resumed activity and
 * reports pause and resume to Umeng analytics. It also keeps a finish broadcast receiver
 * registered from onCreate until onDestroy. The title helpers look up header views with
 * findViewById, so they need a layout that contains status_title, status_title_pic, status_left
 * and status_right. Subclasses use getReqMap, the toast helper and the click guard while building
 * requests and handling input.
 */
package com.valsavia.yiqidong.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.common.ServerDataRepository;
import com.valsavia.user.LoginActivity;
import com.valsavia.widget.RefreshLocationView;
import com.valsavia.yiqidong.R;

public class BaseActivity extends FragmentActivity {
	/**
	 * Static, so one toast is shared across all activities and showToast can cancel whichever one
	 * is showing.
	 */
	public static Toast mToast;

	public static ResultCallback callback, locationCity;
	public static ResultCallback homeCallBack;
	public static ProgressDialog mProgress;

	public ArrayMap<String, String> reqMap;
	public AppContext mApplication;//获取AppContext
	public static RefreshLocationView refreshLocation = null;
	public ServerDataRepository serverDBImpl;//数据bean

	/**
	 * Time in milliseconds of the last click accepted by isFastDoubleClick.
	 */
	public long lastClickTime;// 连续点击事件的上次按下的时间
	// 判断有没有跳转到其他页面。（onPause()方法中isSkip = true;）
	public boolean isSkip = false;
	public static int unenableHeight;
	boolean m_bKeyRight = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (AppContext) this.getApplication();
		// currentActivity is static, so this sets the app-wide current activity; onResume sets it
		// again and onPause clears it.
		mApplication.currentActivity = this;
		// Each activity gets its own repository instance, separate from the one AppContext holds.
		serverDBImpl = new ServerDataRepository(this);
		registerBoradcastReceiver();

		// 点击标题图片关闭页面
		View back = findViewById(R.id.status_title_pic);
		// The null guard covers layouts without the title picture.
		if(back != null)
			back.setOnClickListener(new FinishClickListener(this));
	}

	// 初始化或清空请求参数
	public void getReqMap() {
		// Reuses one map per activity, emptying it before each new request's parameters are added.
		if (reqMap == null) {
			reqMap = new ArrayMap<String, String>();
		} else {
			reqMap.clear();
		}
	}

	private FinishReceiver receiver = null;

	// 广播接收者，收到广播后结束Activity
	private class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || intent.getAction() == null) {// 校验action
				return;
			}
			String action = intent.getAction();
			if (action.equals("")) {
				Activity activity = (Activity) context;
				activity.finish();
			}
		}
	}

	// 注册广播接收者，当收到广播后，执行onReceive方法从而结束该Activity
	private void registerBoradcastReceiver() {
		// The null check prevents a second registration; onDestroy unregisters the receiver and
		// nulls the field.
		if (receiver == null) {
			receiver = new FinishReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("");
			registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isSkip = false;
		mApplication.currentActivity = this;
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		// Cleared here so AppContext helpers do not use an activity that has left the foreground;
		// the next activity's onResume sets it again.
		mApplication.currentActivity = null;
		isSkip = true;
	}

	/**
	 * 显示Toast
	 * 1.是否连接服务器，显示重新连接
	 * 2.判断toast是否被创建过，被创建过则取消，置为空，重新创建。
	 * @param content
	 * @param second
	 */
	public void showToast(String content, int second) {
		if (content.contains("")) {
			CommonUtils.handleDisconnect(BaseActivity.this);
			content = "您已与服务器断开连接，正在重试";
		}
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		// The previous shared toast was cancelled above, so this message replaces it instead of
		// queueing behind it.
		mToast = Toast.makeText(this, content, second);
		mToast.show();
	}

	public void showProgressDialog(String title, String content) {
	}

	public void dissmissProgressDialog() {
	}

	// 判断进度框是否正在显示
	public boolean isShowProDialog() {
		return mProgress.isShowing();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the receiver registered in onCreate does not
		// outlive the activity.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	/* 判断Activity是否完成了所有的数据查询 */
	public boolean IsFinish(boolean loadingFinished, int loadingWaitCount) {
		// True only when loading has finished and no waits remain; for example (true, 0) gives
		// true, while (true, 1) and (false, 0) give false.
		return loadingFinished && loadingWaitCount <= 0;
	}

	// 设置头部
	public void setTitle(String title) {
		// A null title shows the title picture instead of text. In either case both buttons are
		// reset afterwards: the left one to the back action and the right one hidden.
		if (title == null) {
			findViewById(R.id.status_title_pic).setVisibility(View.VISIBLE);
			findViewById(R.id.status_title).setVisibility(View.GONE);
		} else {
			findViewById(R.id.status_title_pic).setVisibility(View.GONE);
			TextView titleview = (TextView) findViewById(R.id.status_title);
			titleview.setVisibility(View.VISIBLE);
			titleview.setText(title);
		}
		setLeftBtn(null, 0);
		setRightBtn(null, 0);
	}

	// 设置左边按钮，默认为返回键
	public void setLeftBtn(View.OnClickListener onClick, int resID) {
		View btn = findViewById(R.id.status_left);
		// The default case keeps the current visibility and only swaps in the back drawable and a
		// listener that finishes this activity.
		if (onClick == null) {
			btn.setBackgroundResource(R.drawable.bg_status_left_goback);
			btn.setOnClickListener(new BackClickListener(this));
		} else {
			btn.setVisibility(View.VISIBLE);
			btn.setBackgroundResource(resID);
			btn.setOnClickListener(onClick);
		}
	}

	public void setRightBtn(View.OnClickListener onClick, int resID) {
		View btn = findViewById(R.id.status_right);

		if (onClick == null) {
			btn.setVisibility(View.GONE);
		} else {
			btn.setVisibility(View.VISIBLE);
			btn.setBackgroundResource(resID);
			btn.setOnClickListener(onClick);
		}
	}

	public void showPb() {
	}

	public void hidePb() {
	}

	/**
	 * 加载网址图片
	 * @param iv 显示图片的控件
	 * @param url 图片网址
	 */
	public void loadUrlPic(ImageView iv, String url){
		ImageLoaderUtil.displayImage(url, iv);
	}
	public void gotoLogin(int RESULT_CODE){
		Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
		// The login result comes back in onActivityResult with the given request code.
		startActivityForResult(intent, RESULT_CODE);
	}


	// ----------------防止重复点击-------------
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click within 1.5 s of the last accepted one is rejected and does not move
		// lastClickTime. With lastClickTime at 10000, a click at 11000 gives 1000 and is rejected;
		// one at 11600 gives 1600 and is accepted and stored. A difference of zero or less is also
		// accepted.
		if (0 < timeD && timeD < 1500) {//设置防止重复点击 0-1500ms
			return true;
		}
		lastClickTime = time;
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = super.onKeyDown(keyCode, event);
		return result;
	}


}
