/*
 * Shows the personal center: an avatar, nickname, signature and verified badge, a new-message dot,
 * and entries to the wallet, notices, the user's own dynamics, invites, settings, feedback and
 * cooperation pages. On each resume it redraws the header from UserSession, requests fresh user
 * info, and sets the dot from HomeMapActivity.hasNewMessage. UserInfoCallback stores the parsed
 * reply in userInfo and calls showUserInfo. showUserInfo also writes the head and name back into
 * the session, so later calls to updateHeader show them.
 */
package com.valsavia.home.dynpk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.account.UserSession;
import com.valsavia.beans.User;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.common.Navigator;
import com.valsavia.home.HomeMapActivity;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.model.setting.SettingMainActivity;
import com.valsavia.model.setting.SuggestSendActivity;
import com.valsavia.user.result.UserInfoResult;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseFragment;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Holds the last parsed usrinfo reply, written by UserInfoCallback. It is null until a reply
	 * arrives and can hold a reply whose errinfo is set, because the callback assigns it before
	 * checking.
	 */
	UserInfoResult userInfo;

	private CustomActionBar actionBar;

	private RelativeLayout headLayout;
	private RoundedCornersImage headImage;
	private TextView usernameText;
	private TextView markText;
	private TextView verifyText;
	private TextView pocketText;

	private LinearLayout noticeLayout;
	private ImageView newsDot;

	private TextView dynamicText;
	private TextView inviteText;
	private TextView settingText;
	private TextView callBackText;
	private TextView introduceText;

	/**
	 * Creates the fragment with no arguments.
	 */
	public static UserCenterFragment newInstance() {
		UserCenterFragment fragment = new UserCenterFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_usercenter,
				container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// bindViews must run before setupListeners, which uses the bound fields.
		bindViews(view);
		setupListeners();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Clears the static pendingAction shared through HomeOtherActivity each time this page
		// resumes.
		HomeOtherActivity.pendingAction = "";

		// Session values are shown first so the header is filled before the network reply;
		// showUserInfo overwrites them when the reply arrives.
		updateHeader();
		loadUserInfo();

		// The dot mirrors a static flag. The notice entry clears that flag, so the dot stays
		// hidden on later resumes until the flag is set again.
		if (HomeMapActivity.hasNewMessage) {
			newsDot.setVisibility(View.VISIBLE);
		} else {
			newsDot.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the session head URL into the avatar on every call, but sets the nickname only when it
	 * differs from the text already shown.
	 */
	private void updateHeader() {

		ImageLoaderUtil.displayImage(UserSession.getInstance(getActivity()).getHeadUrl(), headImage);

		if (!usernameText
				.getText()
				.toString()
				.equals(UserSession.getInstance(getActivity()).getNickname())) {
			usernameText.setText(UserSession.getInstance(getActivity())
					.getNickname());
		}
	}

	private void bindViews(View view) {
		actionBar = (CustomActionBar) view.findViewById(R.id.topbar_usercenter);

		headLayout = (RelativeLayout) view
				.findViewById(R.id.rl_head_user_center);
		headImage = (RoundedCornersImage) view
				.findViewById(R.id.imgv_head_usercenter);

		usernameText = (TextView) view.findViewById(R.id.tv_username);
		markText = (TextView) view.findViewById(R.id.tv_mark);

		pocketText = (TextView) view.findViewById(R.id.tv_my_pocket);

		noticeLayout = (LinearLayout) view.findViewById(R.id.ll_notice_center);
		dynamicText = (TextView) view.findViewById(R.id.tv_dynamic);
		inviteText = (TextView) view.findViewById(R.id.tv_invite_friend);
		settingText = (TextView) view.findViewById(R.id.tv_setting);
		callBackText = (TextView) view.findViewById(R.id.tv_call_back);
		introduceText = (TextView) view
				.findViewById(R.id.tv_introduce_service);

		newsDot = (ImageView) view.findViewById(R.id.imgv_new_news);
		verifyText = (TextView) view.findViewById(R.id.tv_verify_user);
	}

	private void setupListeners() {

		actionBar.setTitleName("个人中心");
		actionBar.setLeftButton(View.GONE, View.VISIBLE, null);
		actionBar.setRightButton("", View.GONE, null);

		headLayout.setOnClickListener(this);
		pocketText.setOnClickListener(this);
		noticeLayout.setOnClickListener(this);
		dynamicText.setOnClickListener(this);
		inviteText.setOnClickListener(this);
		settingText.setOnClickListener(this);
		callBackText.setOnClickListener(this);
		introduceText.setOnClickListener(this);
	}

	/**
	 * 获取用户信息
	 */
	public void loadUserInfo() {

		// Posts usrinfo with the session's user id and token key. The reply is handled later by
		// UserInfoCallback, so no view changes here. getActivity() must be non-null when this
		// runs.
		HttpHelper.ResponseCallback userInfoCallback = new UserInfoCallback(this);
		UserSession userSession = UserSession
				.getInstance(getActivity().getApplicationContext());
		String iuserid = userSession.getUserId();
		String tokenkey = userSession.getTokenKey();

		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("iuserid", iuserid);
		params.put("tokenkey", tokenkey);

		HttpHelper.sendRequest("usrinfo", userInfoCallback, params);

	}

	/**
	 * Called by UserInfoCallback after a reply without errinfo. A null or empty sremark shows a
	 * default signature prompt. The verified badge shows only when isauthentication is "1".
	 */
	final void showUserInfo() {
		ImageLoaderUtil.displayImage(userInfo.head, headImage);
		usernameText.setText(userInfo.usrname);
		markText.setText(((userInfo.sremark == null) || "".equals(userInfo.sremark)) ? "留下一个签名档吧！"
				: userInfo.sremark);

		if ("1".equals(userInfo.isauthentication)) {
			verifyText.setVisibility(View.VISIBLE);
		} else {
			verifyText.setVisibility(View.GONE);
		}

		// Copies the server head and name into the session user and saves it, so the next
		// updateHeader shows them before any request returns.
		User u = UserSession.getInstance(getActivity()).getUser();
		u.head = userInfo.head;
		u.sname = userInfo.usrname;
		UserSession.saveUser(u);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_head_user_center:

			Navigator.openUserInfo((Context) getActivity());
			break;

		case R.id.tv_my_pocket:

			Navigator.openWallet(getActivity());
			break;

		case R.id.ll_notice_center:
			// Clearing the shared new-message flag before opening notices makes the next onResume
			// hide the dot.
			HomeMapActivity.hasNewMessage = false;
			Navigator.openNotice(getActivity());
			break;

		case R.id.tv_dynamic:
			Intent it = new Intent(getActivity(), DynamicPkListActivity.class);
			Bundle b = new Bundle();
			// Uses userInfo when a response has arrived, else the session nickname.
			b.putString("userName", userInfo != null ? userInfo.usrname
					: UserSession.getInstance(getActivity()).getNickname());
			// The publisher id comes from the session's user id, not from userInfo, so it is set
			// even before any reply arrives.
			b.putString(
					"ipubisherid",// 发布者id
					UserSession.getInstance(getActivity().getApplicationContext()).getUserId());
			it.putExtras(b);
			startActivity(it);
			break;

		case R.id.tv_invite_friend:
			Navigator.openInvite(getActivity());
			break;

		case R.id.tv_setting:

			startActivity(new Intent(getActivity(), SettingMainActivity.class));

			break;

		case R.id.tv_call_back:

			Intent intent = new Intent(getActivity(), SuggestSendActivity.class);
			startActivity(intent);

			break;

		case R.id.tv_introduce_service:

			Navigator.openCooperation(getActivity());
			break;

		default:
			break;
		}
	}

	/**
	 * Requests user info again without first redrawing the header from the session, unlike
	 * onResume.
	 */
	public void refresh() {

		loadUserInfo();

	}

}
