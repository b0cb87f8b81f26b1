/*
 * Confirm handler for the shared input dialog when editing iballage: after a repeat-click check it
 * shows the text with the 年 suffix and, only if the text changed, saves it under "iballage" and
 * updates userInfo.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class UserInfoIballageClickListener implements View.OnClickListener
{
	final UserInfoActivity activity;

	UserInfoIballageClickListener(UserInfoActivity userInfoActivity)
	{
		this.activity = userInfoActivity;
	}

	@Override
	public void onClick(View v)
	{
		if (!ClickThrottle.isRepeatClick(v.getId()))
		{
			activity.ballAgeText.setText(String.format("%s年",
					activity.inputDialog.getText()));
			if (activity.inputDialog.isChanged())
			{
				activity.getReqMap();
				activity.reqMap.put("iballage", activity.inputDialog.getText());
				activity.saveUserInfo();
				activity.userInfo.setIballage(activity.inputDialog.getText());
			}
			activity.inputDialog.dismiss();
		}
	}
}
