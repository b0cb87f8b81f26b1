/*
 * A click from a logged-out user records DynamicPkListActivity in AppContext.targetClass and opens
 * the login screen; a logged-in click calls requestAttention on the activity.
 */
package com.valsavia.model.dynamic;

import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.main.AppContext;

class PkCommentClickListener implements View.OnClickListener {

final DynamicPkListActivity activity;

PkCommentClickListener(DynamicPkListActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	if (CommonUtils.needLogin(activity.mApplication)) {
		AppContext.targetClass = DynamicPkListActivity.class;
		Navigator.toLogin(activity, null);
	} else {
		activity.requestAttention();
	}
}

}
