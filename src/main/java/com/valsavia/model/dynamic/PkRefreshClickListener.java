/*
 * Same gate as the other click listeners here: logged-out users are sent to login with
 * AppContext.targetClass set to DynamicPkListActivity, and logged-in users get
 * showDeleteFriendDialog.
 */
package com.valsavia.model.dynamic;

import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.main.AppContext;

class PkRefreshClickListener implements View.OnClickListener {

final DynamicPkListActivity activity;

PkRefreshClickListener(DynamicPkListActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	if (CommonUtils.needLogin(activity.mApplication)) {
		AppContext.targetClass = DynamicPkListActivity.class;
		Navigator.toLogin(activity, null);
	} else {
		activity.showDeleteFriendDialog();
	}
}

}
