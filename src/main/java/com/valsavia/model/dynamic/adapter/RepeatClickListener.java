/*
 * Runs the same login guard as LoginGuardClickListener, then opens a screen for the clicked item
 * with an isRepeat flag of "1". Type "0" sends idynamicid through openForResult with code 1016;
 * other types send ipkId through openPkForResult with code 1015. These codes differ from the 1013
 * and 1014 used by ItemPraiseClickListener.
 */
package com.valsavia.model.dynamic.adapter;

import android.os.Bundle;
import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.yiqidong.main.AppContext;

class RepeatClickListener implements View.OnClickListener {

	private final int position;
	final DynamicListAdapter adapter;

	RepeatClickListener(DynamicListAdapter dynamicListAdapter, int pos) {
		adapter = dynamicListAdapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		// When login is needed, no bundle is built and only the login screen opens.
		if (CommonUtils.needLogin((AppContext) adapter.activity.getApplication())) {
			AppContext.targetClass = DynamicPkListActivity.class;
			Navigator.openLogin(adapter.activity, null);
		} else {
			// Matches "0" against the type string, so a null type falls into the PK branch instead
			// of throwing.
			if ("0".equals(adapter.items.get(position).getItype())) {
				Bundle mBundle = new Bundle();
				mBundle.putString("idynamicid", adapter.items.get(position)
						.getId());
				// Both branches set the same flag value, so only the id key and request code tell
				// them apart.
				mBundle.putString("isRepeat", "1");
				Navigator.openForResult(adapter.activity, mBundle,
						1016);
			} else {
				Bundle mBundle = new Bundle();
				mBundle.putString("ipkId", adapter.items.get(position).getId());
				mBundle.putString("isRepeat", "1");
				Navigator.openPkForResult(adapter.activity, mBundle,
						1015);
			}
		}
	}
}
