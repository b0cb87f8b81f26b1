/*
 * Lists nearby users page by page around the location held by AppContext. Pull-down restarts from
 * page 0 and pull-up fetches the next page. The arguments pick the mode: 0 opens a tapped user's
 * home page, and 1 invites that user to the event whose id was passed as sid. loadNearby passes a
 * fromFooter flag to NearbyFriendsCallback. showNearbyResult merges a page into the adapter and
 * advances pageIndex, which is the only paging state and is shared by both pull directions.
 */
package com.valsavia.model.ballfriends.callback;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.model.ballfriends.BallFriendsInviteActivity;
import com.valsavia.model.ballfriends.adapter.NearbyFriendsAdapter;
import com.valsavia.model.ballfriends.bean.GetNearbyFriendsResult;
import com.valsavia.account.UserSession;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseFragment;

/**
 * 附近好友
 */
public class NearbyFriendsFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>	{

	PullToRefreshListView listView;

	private NearbyFriendsAdapter adapter;

	/**
	 * Index of the next page to request. It advances only when a page returns items and is reset
	 * to 0 on pull-down.
	 */
	private int pageIndex = 0;
	/**
	 * Every request asks for 15 items per page.
	 */
	private int pageSize = 15;

	InviteFriendsFragment.InviteListener listener;
	
	/**
	 * Has the same meaning as InviteFriendsFragment's action: 0 views, 1 invites. clubId holds the
	 * id passed as sid.
	 */
	private int mode = 0;
	private String clubId;
	
	/**
	 * 0--查看附近好友
	 * 1--邀请附近好友参加活动
	 * @param action
	 * @param sid
	 * @return
	 */
	public static NearbyFriendsFragment newInstance(int action,String sid){
		NearbyFriendsFragment fragment = new NearbyFriendsFragment();
    	Bundle data = new Bundle();
    	data.putInt("action", action);
    	data.putString("sid", sid);
    	fragment.setArguments(data);
    	return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof BallFriendsInviteActivity){
			this.listener = (InviteFriendsFragment.InviteListener) activity;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_nearby_ballfriend, container, false);
		if(this.getArguments()!=null){
			mode = getArguments().getInt("action");
			clubId = getArguments().getString("sid");
		}
		listView = (PullToRefreshListView) root.findViewById(R.id.ptrlv_nearby_friend);
		listView.setOnRefreshListener(this);
		// BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh respectively.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new NearbyFriendsAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The first load uses fromFooter false with pageIndex still 0.
		loadNearby(false);
		return root;
	}

	/**
	 * 请求附近好友信息
	 */
	private void loadNearby(final boolean fromFooter) {

		HttpHelper.ResponseCallback callback = new NearbyFriendsCallback(this,fromFooter);
		
		UserSession us = UserSession.getInstance(getActivity().getApplicationContext());
		String userId = us.getUserId();
		String key = us.getTokenKey();
		ArrayMap<String,String> params = new ArrayMap<>();
		params.put("iuserid", userId);
		params.put("tokenkey", key);
		params.put("keyword", "");
		params.put("pageindex", String.valueOf(pageIndex));
		params.put("pagesize", String.valueOf(pageSize));
		
		// igisx carries the latitude and igisy the longitude.
		params.put("igisx", String.valueOf(AppContext.getLatitude()));
		params.put("igisy", String.valueOf(AppContext.getLongitude()));
		
		HttpHelper.sendRequest("customernearby", callback, params);
	}


	/**
	 * update is passed straight to the adapter's updateFriends, and result.items must be non-null.
	 * A page with no items leaves pageIndex unchanged, so the next pull-up asks for the same page
	 * again. For example, after pages 0 and 1 both returned items, pageIndex is 2.
	 */
	void showNearbyResult(GetNearbyFriendsResult result,boolean update){
		 adapter.updateFriends(result.items, update);
		 adapter.notifyDataSetChanged();
		 if(result.items.size()>0){
			pageIndex++;
		 }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mode==0){
			Bundle bundle = new Bundle();
			// List positions are one higher than adapter indexes here, so position - 1 maps back
			// to the adapter entry.
			bundle.putSerializable("ipubisherid",  adapter.getNearbyFriend(position - 1).icustomerid);
			bundle.putString("userName", adapter.getNearbyFriend(position - 1).scustomername);
		    Navigator.startUserHomeForResult(getActivity(), bundle, 1);
		}else if(mode==1){
			inviteToClub(clubId,adapter.getNearbyFriend(position - 1).icustomerid);
		}

	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The index is reset before the request so this load asks for page 0.
		pageIndex = 0;
		loadNearby(false);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Keeps the pageIndex advanced by the last non-empty page.
		loadNearby(true);
	}
	/**
	 * Mirrors InviteFriendsFragment.inviteToClub, with mode in place of action, but sends the
	 * reply to ChatSendCallback.
	 */
	private void inviteToClub(String eventOrClubId, String friendId) {
		HttpHelper.ResponseCallback callback = new ChatSendCallback(this);

		UserSession us = UserSession.getInstance(getActivity().getApplicationContext());
		String userId = us.getUserId();
		String key = us.getTokenKey();
		ArrayMap<String, String> params = new ArrayMap<>();
		params.put("iuserid", userId);
		params.put("tokenkey", key);
		if(mode==1){
			params.put("iclubeventsid", eventOrClubId);
			params.put("icustomerid", friendId);
			HttpHelper.sendRequest("clubinviteevents", callback, params);
		}else{
			params.put("iclubid", eventOrClubId);
			params.put("icustomerid", friendId);
			HttpHelper.sendRequest("clubinvite", callback, params);
		}
		
	}
}
