/*
 * Handles the server's match of the user's phone contacts. On success with items, it saves the raw
 * reply in preferences and opens the phone-friends screen. An empty result, an error reply and a
 * null parse each end in a toast. Nothing is shown once the fragment has lost its activity.
 */
package com.valsavia.model.ballfriends.callback;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.util.PreferenceStore;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.model.ballfriends.bean.GetPhoneFriendsListResult;

/**
 * 手机通讯录好友相关信息
 *
 */
class PhoneContactsCallback extends HttpHelper.ResponseCallback {

	final InviteFriendsFragment fragment;
	
	PhoneContactsCallback(InviteFriendsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String content) {
		GetPhoneFriendsListResult result = JSON.parseObject(content, GetPhoneFriendsListResult.class);
		if(result==null){
			fragment.showToast("网络异常");
			return;
		}
		// Checked after the null parse, because the toasts and the preference store below need the
		// activity as their context.
		if(fragment.getActivity()==null){
			return;
		}
		if(result.errinfo==null){
			// A reply with no errinfo and no items counts as having no matching contacts, not as
			// an error.
			if(result.items==null || result.items.size()<=0){
				Toast.makeText(fragment.getActivity(), "暂时没有联系人好友", Toast.LENGTH_SHORT).show();
				return;
			}
			//保存手机好友Id和电话号码
			PreferenceStore cu = new PreferenceStore(fragment.getActivity().getApplicationContext(), "valsavia_data");
			// The raw response is stored whole under "contactMap" in "valsavia_data".
			// startPhoneFriends below is given no data of its own.
			cu.saveString("contactMap", content);
			//转换到其它页面
			Navigator.startPhoneFriends(fragment.getActivity());
		}else{
			Toast.makeText(fragment.getActivity(), "请求出现问题", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public void onFailure(Request request, Exception ex) {
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		// Runs after success or failure, so the friend list leaves its refreshing state even
		// though a tap, not a pull, started this request.
		fragment.listView.onRefreshComplete();
	}
}
