/*
 * Shows the discovery screen: a titled action bar with no right button, and three text entries
 * that open the venue, ball-friend and coach screens. onCreateView inflates the layout, then
 * onViewCreated binds the views and makes this fragment their click listener. Only the ball-friend
 * entry checks login before navigating.
 */
package com.valsavia.home.dynpk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.model.ballfriends.BallFriendsMainActivity;
import com.valsavia.model.coach.CoachMainActivity;
import com.valsavia.model.venue.VenueMainActivity;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseFragment;

public class FindFragment extends BaseFragment implements View.OnClickListener {

	private CustomActionBar actionBar;

	private TextView friendText; // 找球友
	private TextView venueText; // 找球馆
	private TextView coachText; // 找球教

	/**
	 * Creates the fragment with no arguments.
	 */
	public static FindFragment newInstance() {
		FindFragment fragment = new FindFragment();
		return fragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_find, container, false);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// bindViews must run first, because setupViews uses the fields it fills and would throw
		// NullPointerException if they were still null.
		bindViews(view);
		setupViews();
	}

	private void bindViews(View view) {
		actionBar = (CustomActionBar) view.findViewById(R.id.find_topbar);
		venueText = (TextView) view.findViewById(R.id.tv_venue);
		friendText = (TextView) view.findViewById(R.id.tv_friend);
		coachText = (TextView) view.findViewById(R.id.tv_coach);
	}

	private void setupViews() {

		actionBar.setTitleName("发现");
		actionBar.setLeftButton(View.GONE, View.VISIBLE, null);
		actionBar.setRightButton("", View.GONE, null);

		// All three entries share this fragment as listener; onClick tells them apart by view id.
		coachText.setOnClickListener(this);
		venueText.setOnClickListener(this);
		friendText.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_venue:

			Navigator.navigateTo(getActivity(),
					VenueMainActivity.class);

			break;

		case R.id.tv_friend:

			// A logged-out user is sent to login through the host activity. The cast means the
			// host must be a HomeOtherActivity, or a ClassCastException is thrown.
			if (CommonUtils.needLogin(AppContext.getInstance())) {
				((HomeOtherActivity) this.getActivity()).redirectToLogin();
			} else {

				Navigator.navigateTo(getActivity(),
						BallFriendsMainActivity.class);

			}

			break;

		case R.id.tv_coach:

			Navigator.navigateTo(getActivity(),
					CoachMainActivity.class);

			break;
		// Clicks from any other view do nothing.
		default:
			break;
		}
	}

}
