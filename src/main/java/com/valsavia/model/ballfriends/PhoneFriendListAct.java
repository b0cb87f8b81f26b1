/*
 * Shows two lists built from contacts. Registered users come from JSON cached under contactMap in
 * the valsavia_data PreferenceStore. Every other address-book number goes to an invite list.
 * onCreate reads the cache once and fills the clickable PhoneFriendsAdapter list with it, then
 * subtracts those numbers from the phone contacts to build the second list. The search view opens
 * PhoneSearchAct.
 */
package com.valsavia.model.ballfriends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.app.util.PreferenceStore;
import com.valsavia.common.CommonUtils;
import com.valsavia.model.ballfriends.adapter.FriendInviteAdapter;
import com.valsavia.model.ballfriends.adapter.PhoneFriendsAdapter;
import com.valsavia.model.ballfriends.bean.GetPhoneFriendsListResult;
import com.valsavia.model.ballfriends.bean.PhoneFriendBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录好友：手机通讯录中已使用本应用的用户，可加为好友、查看资料、搜索；未使用的联系人列在下面，可短信邀请
 */
public class PhoneFriendListAct extends BaseActivity implements View.OnClickListener {

	private CustomActionBar actionBar;
	private ListView contactList;

	PhoneFriendsAdapter contactAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_friend_layout);
		actionBar = (CustomActionBar) findViewById(R.id.topbar);
		contactList = (ListView) findViewById(R.id.listview);
		actionBar.setTitleName("通讯录好友");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new PhoneFriendBackListener(this));
		actionBar.setRightText("邀请", View.VISIBLE, new PhoneFriendInviteClickListener(this));
		findViewById(R.id.search).setOnClickListener(this);

		contactAdapter = new PhoneFriendsAdapter(this);
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemClickListener(new PhoneFriendItemClickListener(this));
		// The same list is reused below, so the invite list leaves out these numbers.
		List<PhoneFriendBean> joined = readContacts(this);
		contactAdapter.setData(joined, new HashMap<String, String>());
		((ListView) findViewById(R.id.lv_no_join)).setAdapter(new FriendInviteAdapter(notJoined(this, joined), this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search) {
			startActivity(new Intent(this, PhoneSearchAct.class));
		}
	}

	/**
	 * 通讯录好友：InviteFriendsFragment查询后保存在"valsavia_data"的"contactMap"中
	 */
	static List<PhoneFriendBean> readContacts(Context context) {
		String content = new PreferenceStore(context.getApplicationContext(), "valsavia_data").getString("contactMap", "");
		// An empty cache or a missing items array gives an empty list instead of null.
		GetPhoneFriendsListResult result = "".equals(content) ? null
				: JSON.parseObject(content, GetPhoneFriendsListResult.class);
		if (result == null || result.items == null) {
			return new ArrayList<PhoneFriendBean>();
		}
		return result.items;
	}

	/**
	 * 未使用本应用的通讯录联系人：手机通讯录中不在已使用列表里的号码
	 */
	static List<PhoneFriendBean> notJoined(Activity activity, List<PhoneFriendBean> joined) {
		// Keys are phone numbers and values are names, as the loop below shows; this map is
		// trimmed in place.
		HashMap<String, String> contacts = CommonUtils.getPhoneContacts(activity);
		for (PhoneFriendBean friend : joined) {
			// Removal needs an exact string match, so a number formatted differently in the cache
			// stays in the invite list.
			contacts.remove(friend.smobile);
		}
		List<PhoneFriendBean> others = new ArrayList<PhoneFriendBean>();
		// Follows HashMap order, so the invite list has no fixed ordering.
		for (Map.Entry<String, String> contact : contacts.entrySet()) {
			PhoneFriendBean bean = new PhoneFriendBean();
			bean.smobile = contact.getKey();
			bean.scustomername = contact.getValue();
			others.add(bean);
		}
		return others;
	}
}
