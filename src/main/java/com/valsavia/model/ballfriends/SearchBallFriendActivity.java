/*
 * Screen for finding ball friends by keyword. The search button sends a customerlist request, and
 * SearchFriendsCallback fills the result adapter with the reply. Tapping a result either opens
 * that user's info or sends an invite, depending on the action extra. The launching intent's
 * extras are read before the views are set up, because item clicks depend on action and the sid
 * target id. When the user info screen returns isMyFriend as "1", the remembered row is removed
 * from the results.
 */
package com.valsavia.model.ballfriends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.model.ballfriends.adapter.BallFriendSearchAdapter;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

public class SearchBallFriendActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private CustomActionBar2 titleBar;
	private EditText keywordInput;
	private TextView searchButton;
	private ListView resultList;
	
	/**
	 * Package-visible so SearchFriendsCallback can hand it search results.
	 */
	BallFriendSearchAdapter adapter;
	/**
	 * Position of the row whose user info screen was last opened; onActivityResult removes this
	 * row.
	 */
	private int selectedIndex = 0;
	/**
	 * Read from the sid extra and sent as the event id, or otherwise as the club id, when
	 * inviting.
	 */
	private String targetId;
	/**
	 * A value of 0 opens user info on item click, and 1 invites the tapped friend.
	 */
	private int action = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballfriend_search);
		// Extras are read first, so action and targetId are set before any click can arrive.
		readExtras();
		bindViews();
		setupViews();
	}
	
	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			// When no extras Bundle is present this line is skipped and action stays 0.
			action = extras.getInt("action");
			targetId = extras.getString("sid");
		}
	}
	
	private void bindViews() {
		titleBar = (CustomActionBar2) findViewById(R.id.bar_search_ballfriends);
		keywordInput = (EditText) findViewById(R.id.edt_search_my_ballfriends);
		searchButton = (TextView) findViewById(R.id.tv_search_check);
		resultList = (ListView) findViewById(R.id.lv_search_ballfriends);
	}
	
	private void setupViews() {

		titleBar.setTabMode(false);
		titleBar.setTitleName("搜索球友");
		titleBar.setButton(0, R.drawable.bg_status_left_goback, new SearchBallFriendBackListener(this));
		// Buttons 1 and 2 are hidden and get no listener, so only the back button acts.
		titleBar.setButtonWithVisibility(1, R.drawable.enveloppe, View.GONE, null);
		titleBar.setButtonWithVisibility(2, R.drawable.img_person_add, View.GONE, null);
		
		adapter = new BallFriendSearchAdapter(this);
		resultList.setAdapter(adapter);
		searchButton.setOnClickListener(this);
		resultList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_check:
			String keyword = keywordInput.getText().toString();
			// Only an exactly empty string is refused; a whitespace-only keyword is still sent.
			if(!"".equals(keyword)) {
				searchFriends(keyword);
			} else {
				showToast("搜索内容不能为空", Toast.LENGTH_SHORT);
			}
			break;

		default:
			break;
		}
	}

	private void searchFriends(String keyword) {
		SearchFriendsCallback callback = new SearchFriendsCallback(this);
		UserSession userSession = UserSession.getInstance(getApplicationContext());
		String userId = userSession.getUserId();
		String tokenKey = userSession.getTokenKey();
		// reqMap is inherited from BaseActivity and prepared by getReqMap before the credentials
		// and keyword are added.
		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("keyword", keyword);
		reqMap.put("pageindex", "0");
		reqMap.put("pagesize", "0");
		HttpHelper.sendRequest("customerlist", callback, reqMap);
	}

	// action 为 0 时打开球友资料，为 1 时邀请该球友参加活动
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(action == 0) {
			Bundle bundle = new Bundle();
			bundle.putString("ipubisherid", adapter.getFriend(position).icustomerid);
			bundle.putString("userName", adapter.getFriend(position).scustomername);
			// Remembered so onActivityResult knows which row to drop if the user became a friend.
			selectedIndex = position;
			Navigator.startUserInfoForResult(this, bundle, 1);
		} else if(action == 1) {
			// With action 1, this sends an event invite with targetId as the event id.
			inviteFriend(targetId, adapter.getFriend(position).icustomerid);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked; any returned intent whose isMyFriend extra
		// equals "1" removes the remembered row.
		if(data != null) {
			Bundle extras = data.getExtras();
			if(extras != null && "1".equals(extras.getString("isMyFriend"))) {
				adapter.removeFriend(selectedIndex);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Builds the invite request from the session user id and token and sends it;
	 * InviteResultCallback handles the reply.
	 */
	private void inviteFriend(String id, String customerId) {
		InviteResultCallback callback = new InviteResultCallback(this);
		UserSession userSession = UserSession.getInstance(getApplicationContext());
		String userId = userSession.getUserId();
		String tokenKey = userSession.getTokenKey();
		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenKey);
        // Action 1 invites to an event, so id is sent as iclubeventsid to clubinviteevents.
        if(action == 1){
            reqMap.put("iclubeventsid", id);
            reqMap.put("icustomerid", customerId);
            HttpHelper.sendRequest("clubinviteevents", callback, reqMap);
        }else{
            reqMap.put("iclubid", id);
            reqMap.put("icustomerid", customerId);
            HttpHelper.sendRequest("clubinvite", callback, reqMap);
        }
	}

}
