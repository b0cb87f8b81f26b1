/*
 * Shows the user's friends in an expandable list grouped by each name's first letter, with a side
 * letter bar for jumping between groups and pull-down to reload. The action argument picks the
 * mode: 0 adds header rows for inviting phone contacts, QQ and WeChat friends and opens a friend's
 * home page on tap; 1 adds a search row and invites the tapped friend to the event given by sid.
 * onCreateView reads the arguments before building views, because initViews and setupHeaderRows
 * branch on action. The listener and callback classes in this package hold the fragment and reach
 * its package-private fields directly. FriendListCallback fills friendsResult, and showFriends
 * turns it into groupedFriends for the adapter.
 */
package com.valsavia.model.ballfriends.callback;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.valsavia.common.AnimationUtil;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.common.ShareHelper;
import com.valsavia.model.ballfriends.BallFriendsInviteActivity;
import com.valsavia.model.ballfriends.BallFriendsMainActivity;
import com.valsavia.model.ballfriends.adapter.FriendsExpandableAdapter;
import com.valsavia.model.ballfriends.bean.FriendBean;
import com.valsavia.model.ballfriends.bean.GetBallFriendsResult;
import com.valsavia.account.UserSession;
import com.valsavia.user.result.UserInviteFriendBean;
import com.valsavia.widget.MyLetterListView;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseFragment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class InviteFriendsFragment extends BaseFragment implements View.OnClickListener {
	PullToRefreshExpandableListView listView;
	/**
	 * The inner list wrapped by listView; headers, the adapter, group expansion and scrolling all
	 * act on it.
	 */
	ExpandableListView expandableListView;
	FriendsExpandableAdapter adapter;

    /**
     * Order matters: index 0 is a marker that groupFriendsByLetter never matches, A to Z follow,
     * and "#" collects every name whose first letter falls outside A to Z. rebuildGroups emits
     * groups in this order.
     */
    private String[] letters = { "↑","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
			"Y", "Z", "#" };

    private MyLetterListView letterListView;
    
    private TextView emptyView;
    
    private RelativeLayout phoneRow;
    private RelativeLayout qqRow;
    private RelativeLayout wechatRow;
    private RelativeLayout searchRow;
    
    /**
     * Holds one single-entry map per non-empty letter, in letters order; the adapter displays this
     * list and scrollToLetter searches it.
     */
    private List<HashMap<String, List<FriendBean>>> groupedFriends = new ArrayList<>();
    /**
     * Maps each letter to its bucket of friends; groupFriendsByLetter refills it on every display.
     */
    private HashMap<String, List<FriendBean>> friendsByLetter = new HashMap<>();
    

    
    /**
     * 0 is the my-friends mode and 1 is invite-to-event mode; loadArguments sets it from the
     * fragment arguments.
     */
    private int action = 0;
    private String sid;
    
    //接口
    public interface InviteListener{
    	void  onInvited();
    }
    /**
     * Set only when the fragment is attached to BallFriendsInviteActivity; InviteClubCallback
     * checks it for null before use.
     */
    InviteListener listener;
    
    
    /**
     * 0--我的球友，显示邀请通讯录、QQ、微信好友的入口
     * 1--邀请球友参加活动
     * @param action
     * @param sid
     * @return
     */
    public static InviteFriendsFragment newInstance(int action,String sid){
    	// The values go into the arguments Bundle so they survive the fragment being recreated;
    	// loadArguments reads them back in onCreateView.
    	InviteFriendsFragment f = new InviteFriendsFragment();
    	Bundle data = new Bundle();
    	data.putInt("action", action);
    	data.putString("sid", sid);
    	f.setArguments(data);
    	return f;
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof BallFriendsInviteActivity){
			// The cast relies on BallFriendsInviteActivity implementing InviteListener; any other
			// activity leaves listener null.
			this.listener = (InviteListener) activity;
		}
	}
    
	private void loadArguments() {
		Bundle data = getArguments();
    	if(data!=null){
    		// Missing keys fall back to 0 and null, so a fragment without these arguments runs in
    		// mode 0.
    		action = data.getInt("action");
    		sid = data.getString("sid");
    	}
		
	}
	
	private void initViews(View view) {
		this.listView = (PullToRefreshExpandableListView) view.findViewById(R.id.expandablelistview_my_ballfriend);
		
		this.letterListView = (MyLetterListView) view.findViewById(R.id.letterView_my_ballfriend);
		this.emptyView = (TextView) view.findViewById(R.id.tv_no_friend);
		
		expandableListView = listView.getRefreshableView();

		// Header rows are created only in the mode that uses them, so phoneRow, qqRow and
		// wechatRow stay null in mode 1 and searchRow stays null in mode 0.
		if(action==0){//添加邀请入口header
			View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_ballfriend_my, null);
			this.phoneRow = (RelativeLayout) headView.findViewById(R.id.rl_phone_ballfriend);
			this.qqRow = (RelativeLayout) headView.findViewById(R.id.rl_qq_ballfriend);
			this.wechatRow = (RelativeLayout) headView.findViewById(R.id.rl_wechat_ballfriend);
			expandableListView.addHeaderView(headView);
			
			// Requested up front so the QQ and WeChat rows can check inviteInfo when tapped; until
			// the reply arrives, those taps only show a toast.
			loadInviteInfo();
			
		}else if(action==1){
			View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_view, null);
			this.searchRow = (RelativeLayout) headView.findViewById(R.id.rl_tv_search);
			this.searchRow.setOnClickListener(this);
			expandableListView.addHeaderView(headView);
			
		}
		// addHeaderView runs before setAdapter, which older ListView versions require.
		adapter = new FriendsExpandableAdapter(getActivity());
		expandableListView.setAdapter(adapter);
		
        // Only pull-down is enabled because the friend list is requested in one call, with no
        // paging.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new FriendListRefreshListener(this));
	}


	/**
	 * 邀请好友相关信息
	 */
	private void loadInviteInfo(){
		HttpHelper.ResponseCallback callback = new InviteInfoCallback(this);
		
		UserSession us = UserSession.getInstance(getActivity().getApplicationContext());
		String userId = us.getUserId();
		String key = us.getTokenKey();
		ArrayMap<String,String> params = new ArrayMap<>();
		params.put("iuserid", userId);
		params.put("tokenkey", key);
		// InviteInfoCallback stores the reply as inviteInfo; a failed request is ignored, so
		// inviteInfo stays null.
		HttpHelper.sendRequest("customertdimage", callback, params);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_ballfriend_my, container, false);
        
		// Arguments come first because initViews and setupHeaderRows depend on action; the letter
		// buckets exist before the first request is sent.
		loadArguments();
		initViews(root);
		setupHeaderRows();
		bindListeners();
		initLetterGroups();
		
		loadFriendList();
		return root;
	}

	private void setupHeaderRows() {
		if(action==0){
			
	        //通讯录
	        ((ImageView)phoneRow.findViewById(R.id.imgv_icon_line)).setImageResource(R.drawable.img_phone_ballfriend);
	        ((TextView)phoneRow.findViewById(R.id.tv_title_line)).setText("邀请通讯录好友");
	        phoneRow.findViewById(R.id.img_arrow_line).setVisibility(View.GONE);
	        //qq
	      ((ImageView)qqRow.findViewById(R.id.imgv_icon_line)).setImageResource(R.drawable.img_qq_ballfriend);
	        ((TextView)qqRow.findViewById(R.id.tv_title_line)).setText("邀请QQ好友");
	        qqRow.findViewById(R.id.img_arrow_line).setVisibility(View.GONE);
	        //微信
	      ((ImageView)wechatRow.findViewById(R.id.imgv_icon_line)).setImageResource(R.drawable.img_wechat_ballfriend);
	        ((TextView)wechatRow.findViewById(R.id.tv_title_line)).setText("邀请微信好友");
	        wechatRow.findViewById(R.id.view_line).setVisibility(View.GONE);
	        wechatRow.findViewById(R.id.img_arrow_line).setVisibility(View.GONE);
	        //事件监听
	        phoneRow.setOnClickListener(this);
	        qqRow.setOnClickListener(this);
	        wechatRow.setOnClickListener(this);
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// A static flag on BallFriendsMainActivity lets another screen ask for a reload. It is
		// cleared once the request is sent, not when the request completes.
		if(BallFriendsMainActivity.needRefresh){
			loadFriendList();
			BallFriendsMainActivity.needRefresh = false;
		}
		
	}
	
	public static boolean shouldRefresh = false;
	
	private void initLetterGroups(){
        // Creates an empty bucket for every letter. groupFriendsByLetter clears the map and adds
        // buckets on demand, so these buckets only matter before the first reply.
        for (int i = 0; i < letters.length; i++) {
			friendsByLetter.put(letters[i], new ArrayList<FriendBean>());
		}
	}

	/**
	 * 请求好友列表信息
	 */
	public final void loadFriendList(){
		HttpHelper.ResponseCallback callback = new FriendListCallback(this);
		
		UserSession us = UserSession.getInstance(getActivity().getApplicationContext());
		String userId = us.getUserId();
		String key = us.getTokenKey();
		ArrayMap<String,String> params = new ArrayMap<>();
		params.put("iuserid", userId);
		params.put("tokenkey", key);
		params.put("keyword", "");
		params.put("pageindex", String.valueOf(0));
		params.put("pagesize", String.valueOf(0));
		HttpHelper.sendRequest("customerfriendlist", callback, params);
	}
	/**
	 * The last parsed friend list; removeSelectedFriend edits its items in place and then
	 * redisplays them.
	 */
	GetBallFriendsResult friendsResult;
	/**
	 * Rebuilds the whole display from a result: it toggles the empty hint, re-buckets the friends,
	 * rebuilds the ordered group list, hands that list to the adapter and expands every group.
	 * Callers check that result is non-null first.
	 */
	void showFriends(GetBallFriendsResult result) {
		if(result.items==null || result.items.isEmpty()){
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
		groupFriendsByLetter(result.items);
		rebuildGroups();
		adapter.setGroups(groupedFriends);
		for(int i = 0, count = groupedFriends.size(); i<count; i++){
			expandableListView.expandGroup(i);
		}
	}


	/**
	 * Walks letters in order and keeps only non-empty buckets. For example, friends filed under B
	 * and # give two groups, with B at index 0 and # at index 1.
	 */
	private void rebuildGroups(){
		//重建字母分组
		groupedFriends.clear();
		for(int i = 0; i<letters.length; i++){
			List<FriendBean> list = friendsByLetter.get(letters[i]);
			if(list!=null && list.size()>0){
				HashMap<String, List<FriendBean>> map = new HashMap<>();
				map.put(letters[i], list);
				groupedFriends.add(map);
			}
		}
	}

	private void groupFriendsByLetter(List<FriendBean> friends) {
		friendsByLetter.clear();
		if(friends==null){
			return;
		}
		//建立字母索引
		 for (FriendBean item : friends) {
			// Names are upper-cased with Locale.US before the first letter is taken. A result
			// equal to one of A to Z or "#" keeps its own bucket, and any other result goes to
			// "#"; the loop starts at 1 so the marker at index 0 is never chosen.
			String letter = CommonUtils.getFirstLetter(item.sfriendname.toUpperCase(Locale.US));
			boolean exist = false;
			for(int i = 1; i<letters.length; i++){
				if(letter.equals(letters[i])){
					exist = true;
					break;
				}
			}
			String key = exist?letter:"#";
			
			// Buckets are created on demand because the map was cleared at the top of this method.
			if(friendsByLetter.get(key)==null){
				friendsByLetter.put(key, new ArrayList<FriendBean>());
			}
			friendsByLetter.get(key).add(item);
		}
	}


	private void bindListeners() {
		showListViews();
		letterListView.setOnTouchingLetterChangedListener(new LetterChangeListener(this));
		expandableListView.setOnChildClickListener(new ChildClickListener(this));
		expandableListView.setOnGroupClickListener(new GroupClickListener(this));
	}


	private void showListViews() {
			this.expandableListView.setVisibility(View.VISIBLE);
			this.letterListView.setVisibility(View.VISIBLE);
	}

	/**
	 * ChildClickListener sets this before calling onFriendSelected; removeSelectedFriend reads it.
	 */
	String selectedFriendId;
    /**
     * Mode 0 opens the friend's home page through the activity with request code 1017. Mode 1
     * sends an invitation for sid. Any other action value does nothing.
     */
    void onFriendSelected(FriendBean fb) {
    	if(action==0){
	    	Bundle data = new Bundle();
			data.putString("ipubisherid", fb.ifriendid);
			data.putString("userName", fb.sfriendname);
	    	Navigator.startUserHomeForResult(getActivity(), data, 1017);
    	}else if(action==1){
    		inviteToClub(sid, fb.ifriendid);
    	}
	}

	/**
	 * Each group map holds exactly one key, its letter, so the first key identifies the group. A
	 * letter with no friends, such as the top marker, matches nothing and leaves the list where it
	 * is.
	 */
	final void scrollToLetter(String letter){
		for (int i = 0; i < groupedFriends.size(); i++) {
			if (groupedFriends.get(i).keySet().iterator().next().equals(letter)) {
				expandableListView.setSelectedGroup(i);
				return;
			}
		}		
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_phone_ballfriend:
			
			boolean havePermission = (getActivity().getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS, "com.valsavia.yiqidong") == PackageManager.PERMISSION_GRANTED);
			if(!havePermission){
				Toast.makeText(getActivity(), "您禁用了获取联系人权限，请开启权限后重试", Toast.LENGTH_SHORT).show();
			}
			   inviteFromPhoneContacts();
			break;
		case R.id.rl_qq_ballfriend:
			// inviteInfo stays null until InviteInfoCallback has parsed a reply, so a tap before
			// that, or after a failed request, only shows a toast.
			if(inviteInfo==null){
				showToast("网络异常");
			}else{
				ShareHelper.showShareDialog(getActivity(),QQ.NAME,buildShareParams());				
			}
			break;
		case  R.id.rl_wechat_ballfriend:
			if(inviteInfo==null){
				showToast("网络异常");
			}else{
				ShareHelper.shareToWeChat(getActivity(),Wechat.NAME,buildShareParams());
			}
			break;
		// The search screen gets the same action and sid so it can carry on in the same mode.
		case R.id.rl_tv_search:
			Bundle data = new Bundle();
			data.putInt("action", action);
			data.putString("sid", sid);
			Navigator.startFriendSearch(getActivity(), data);
			
		}
	}


	/**
	 * Joins every key of the contact map with commas and sends the result as mobilelist.
	 * PhoneContactsCallback handles the reply. If the join is empty, the method stops before any
	 * request is made.
	 */
	private void inviteFromPhoneContacts() {
		HashMap<String, String> contactsMap = CommonUtils.getPhoneContacts(getActivity());
		
		String phonenumbersStr  = joinKeys(contactsMap);
		if(phonenumbersStr.length()==0){
			Toast.makeText(getActivity(), "获取联系人数据为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		HttpHelper.ResponseCallback callback = new PhoneContactsCallback(this);
		
		UserSession us = UserSession.getInstance(getActivity().getApplicationContext());
		String userId = us.getUserId();
		String key = us.getTokenKey();
		ArrayMap<String,String> params = new ArrayMap<>();
		params.put("iuserid", userId);
		params.put("tokenkey", key);
		params.put("keyword", "");
		params.put("pageindex", String.valueOf(0));
		params.put("pagesize", String.valueOf(0));
		params.put("mobilelist", phonenumbersStr);
		HttpHelper.sendRequest("customerlist", callback, params);
	}
	
	/**
	 * Filled asynchronously by InviteInfoCallback, and only requested in mode 0.
	 */
	UserInviteFriendBean inviteInfo;

	/**
	 * Decodes the logo resource into a bitmap and saves it through AnimationUtil.saveBitmap, so
	 * the share call receives a file path. If any step throws, imagepath holds whatever path was
	 * obtained, possibly null. The stream is closed in finally either way.
	 */
	private HashMap<String, Object> buildShareParams() {
		HashMap<String, Object> sp = new HashMap<>();

		sp.put("title", "17动");
		sp.put("text", "17动,全民运动解决方案！");
		sp.put("url", "http://a.app.qq.com/o/simple.jsp?plg_nld=1&pkgname=com.valsavia.yiqidong&plg_uin=1&plg_auth=1&plg_usr=1&plg_dev=1&plg_nld=1&plg_vkey=1");
		String filepath = null;
		InputStream is = null;
		try{
			Resources r = getResources();
			is = r.openRawResource(R.drawable.valsavia_logo);
			Bitmap bmp = BitmapFactory.decodeStream(is);
			filepath = AnimationUtil.saveBitmap("Venue", bmp);
			 sp.put("imagepath",filepath);
		}catch (Exception e) {
			sp.put("imagepath",filepath);
		}finally{
			if(is!=null){
				try{
					is.close();
				}catch (Exception e) {
				}
			}
		}
		return sp;
	}

    /**
     * Each key is prepended along with a trailing comma. For example, keys a then b give "b,a,",
     * and the final substring drops the last comma to leave "b,a". A null or empty map gives "".
     */
    private  String joinKeys(HashMap<String, String> contactsMap) {
		String result = "";
		if(contactsMap!=null && contactsMap.size()>0){
			Set<String> keys = contactsMap.keySet();
			for (String key : keys) {
				result = key + ","+result;
			}
			result = result.substring(0,result.length()-1);
		}
		return result;
	}
    /**
	 * 移除选中的好友
	 */
	public void removeSelectedFriend(){
		
		if(friendsResult==null || selectedFriendId==null){
			return;
		}
		
		for(int i = 0; i<friendsResult.items.size(); i++){
			FriendBean fb = friendsResult.items.get(i);
			if(selectedFriendId.equals(fb.ifriendid)){
				friendsResult.items.remove(i);
				break;
			}
		}
		//重新显示列表
		showFriends(friendsResult);
}
	/**
	 * Mode 1 sends the id as iclubeventsid to clubinviteevents; any other action sends it as
	 * iclubid to clubinvite. InviteClubCallback reports the outcome in both cases.
	 */
	private void inviteToClub(String eventOrClubId, String friendId) {
		HttpHelper.ResponseCallback callback = new InviteClubCallback(this);

		UserSession us = UserSession.getInstance(getActivity().getApplicationContext());
		String userId = us.getUserId();
		String key = us.getTokenKey();
		ArrayMap<String, String> params = new ArrayMap<>();
		params.put("iuserid", userId);
		params.put("tokenkey", key);
		if(action==1){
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
