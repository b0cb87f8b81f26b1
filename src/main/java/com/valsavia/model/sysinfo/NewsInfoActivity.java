/*
 * Runs a message centre with three tabs (comment replies, event messages and system messages),
 * each a fragment placed in the fl_news container. onCreate first removes fragments the system
 * restored, reads a pending tab request left in NewsReceiver's static fields, then shows the reply
 * fragment and installs NewsTabListener. The listener calls switchFragment with the fragment for
 * the checked tab; event and system fragments are created on first use. switchFragment hides the
 * previous fragment instead of removing it, so each one stays added once shown, and
 * currentFragment always names the visible one.
 */
package com.valsavia.model.sysinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.valsavia.model.sysinfo.message.EventMessageListFragment;
import com.valsavia.model.sysinfo.message.ReplyListFragment;
import com.valsavia.model.sysinfo.message.SystemMessageListFragment;
import com.valsavia.receiver.NewsReceiver;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BackClickListener;
import com.valsavia.yiqidong.main.BaseActivity;

public class NewsInfoActivity extends BaseActivity {
	private String tabType;
	private CustomActionBar2 actionBar;
	private RadioGroup tabGroup;
	private Fragment currentFragment;
	private SystemMessageListFragment systemFragment;
	private EventMessageListFragment eventFragment;
	/**
	 * Package-private so NewsTabListener can read it; it is created in setupViews before the
	 * listener is attached.
	 */
	ReplyListFragment commentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the manager re-adds old fragments while the fields here start null; each
		// one found in fl_news is removed and the transaction executed at once, so the lookup
		// stops returning it and the loop ends.
		if (savedInstanceState != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			Fragment restored;
			while ((restored = fragmentManager.findFragmentById(R.id.fl_news)) != null && !restored.isRemoving()) {
				fragmentManager.beginTransaction().remove(restored).commit();
				fragmentManager.executePendingTransactions();
			}
		}
		setContentView(R.layout.activity_systeminfo_news);
		initFromReceiver();
		findViews();
		setupViews();
	}



	private void initFromReceiver() {
		// Consumes the pending notification: clearing the flag and the type means a later launch
		// with no new notification opens on the default tab.
		NewsReceiver.newsReceived = false;
		tabType = NewsReceiver.newsType;
		NewsReceiver.newsType = "";
	}

	private void findViews() {
		this.actionBar = (CustomActionBar2) this.findViewById(R.id.topBar);
		this.tabGroup = (RadioGroup) this.findViewById(R.id.radioGroup_news);
	}

	public void setupViews() {
		// title 右上属性配置
		this.actionBar.setTitleName("消息中心");
		this.actionBar.setTitleClickable(false);
		this.actionBar.setButton(1, R.drawable.img_add, View.GONE, null);
		this.actionBar.setButton(2, R.drawable.img_top_search2, View.GONE, null);
		this.actionBar.showButton(0, R.drawable.bg_status_left_goback, new BackClickListener(this));

		this.commentFragment = new ReplyListFragment();
		// 默认展示评论消息界面
		switchFragment(this.commentFragment);
		// 切换tab监听
		tabGroup.setOnCheckedChangeListener(new NewsTabListener(this));

		// 处理刚进入的操作
		if (this.tabType != null) {
			// check() fires the tab listener, so the requested tab replaces the replies view; any
			// other value leaves the replies tab showing.
			if ("活动消息".equals(tabType)) {
				tabGroup.check(R.id.rb_event_news);
			} else if ("系统消息".equals(tabType)) {
				tabGroup.check(R.id.rb_system_news);
			}
		}

	}

	public SystemMessageListFragment getSystemFragment() {
		if (this.systemFragment == null) {
			this.systemFragment = new SystemMessageListFragment();
		}
		return this.systemFragment;
	}

	public EventMessageListFragment getEventFragment() {
		if (this.eventFragment == null) {
			this.eventFragment = new EventMessageListFragment();
		}
		return this.eventFragment;
	}

	public void switchFragment(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Re-selecting the visible fragment starts no transaction.
		if (this.currentFragment != fragment) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (!fragment.isAdded()) {
				if (this.currentFragment == null) {
					transaction.add(R.id.fl_news, fragment).commit();
				} else {
					transaction.hide(this.currentFragment).add(R.id.fl_news, fragment).commit();
				}

			} else {
				// A fragment is only ever added by this method, which then makes it current, so
				// currentFragment is non-null whenever this branch runs.
				transaction.hide(this.currentFragment).show(fragment).commit();
			}
		}
		this.currentFragment = fragment;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// For request 1018, the selected system message is deleted when the result extra
		// "isMyFriend" is "1"; any exception thrown here is swallowed.
		case 1018:
			try {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null && "1".equals(bundle.getString("isMyFriend"))) {
						getSystemFragment().deleteSelected();
					}
				}
			} catch (Exception e) {
			}
			break;
		}
		// super runs for every request code, after the handling above.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
