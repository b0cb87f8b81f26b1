/*
 * Confirm handler for the input dialog when editing sqqno: it copies the text into qqText and,
 * only when the dialog reports a change, sends it under "sqqno" via saveUserInfo and stores it on
 * userInfo.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class UserInfoSqqnoClickListener implements View.OnClickListener
{
	final UserInfoActivity activity;

	UserInfoSqqnoClickListener(UserInfoActivity userInfoActivity)
	{
		this.activity = userInfoActivity;
	}

	@Override
	public void onClick(View v)
	{
		if (!ClickThrottle.isRepeatClick(v.getId()))
		{
			activity.qqText.setText(activity.inputDialog.getText());
			if (activity.inputDialog.isChanged())
			{
				activity.getReqMap();
				activity.reqMap.put("sqqno", activity.inputDialog.getText());
				activity.saveUserInfo();
				activity.userInfo.setSqqno(activity.inputDialog.getText());
			}
			activity.inputDialog.dismiss();
		}
	}
}
