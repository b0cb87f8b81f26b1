/*
 * Base fragment that reports each subclass's page start and end to Umeng analytics under its class
 * name, from onResume and onPause, and offers a toast helper tied to the host activity.
 */
package com.valsavia.yiqidong.main;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.valsavia.common.CommonUtils;

public abstract class BaseFragment extends Fragment {

	/**
	 * Toast belonging to this fragment, cancelled before a new one is shown.
	 */
	private Toast toast;
	protected boolean attached=false;

	public void showToast(String content) {
		if (content.contains("")) {
			CommonUtils.handleDisconnect(getActivity());
		}else{
			if (toast != null) {
				toast.cancel();
				toast = null;
			}
		    toast=Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	// 记录fragment与主Activity的关联
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.attached=false;
	}
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(this.getClass().getName());
	}
}
