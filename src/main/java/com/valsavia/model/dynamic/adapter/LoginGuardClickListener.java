/*
 * Guards a praise action behind login. If CommonUtils.needLogin is true, it stores
 * DynamicPkListActivity in AppContext.targetClass and opens login. Otherwise it calls the
 * adapter's praiseDynamic or praisePk with the item's id and position.
 */
package com.valsavia.model.dynamic.adapter;

import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.yiqidong.main.AppContext;

class LoginGuardClickListener implements View.OnClickListener {

	private final int position;
	final DynamicListAdapter adapter;

	LoginGuardClickListener(DynamicListAdapter dynamicListAdapter, int pos) {
		adapter = dynamicListAdapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.needLogin((AppContext) adapter.activity.getApplication())) {
			// Static and app-wide, so each guarded click overwrites it before login opens.
			AppContext.targetClass = DynamicPkListActivity.class;
			Navigator.openLogin(adapter.activity, null);

		} else {
			// Type "0" marks a dynamic; any other value, including null, goes to praisePk.
			if ("0".equals(adapter.items.get(position).getItype())) {
				// 动态
				adapter.praiseDynamic(adapter.items.get(position).getId(),
						position);
			} else {
				// PK
				adapter.praisePk(adapter.items.get(position).getId(), position);
			}
		}
	}
}
