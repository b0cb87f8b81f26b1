/*
 * Click listener that closes the contacts search screen by finishing PhoneSearchAct.
 */
package com.valsavia.model.ballfriends;

import android.view.View;

/*关闭通讯录搜索界面的点击监听器*/
class PhoneSearchBackListener implements View.OnClickListener{

	final PhoneSearchAct activity;
	
	PhoneSearchBackListener(PhoneSearchAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
