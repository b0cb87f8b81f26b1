package com.valsavia.model.ballfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.valsavia.account.UserSession;
import com.valsavia.common.Navigator;
import com.valsavia.common.ServerDataRepository;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.service.NotifyService;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.user.LoginActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Friends hub, friend list, nearby, search and follow, chat (issue 15, jobs 1-10). */
public class FriendsJobsTest extends AppTest {

	static String uid() {
		return UserSession.getInstance(RuntimeEnvironment.getApplication()).getUserId();
	}

	/** Logs out whoever is in, then logs in through the login screen. */
	static Activity as(String phone) {
		UserSession.getInstance(RuntimeEnvironment.getApplication()).clear();
		String old = server.lastSmsCode(phone);
		if (old == null) {
			return login(phone);
		}
		// logged in before: wait for the new code instead of taking the old one
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edt_phone_login)).setText(phone);
		login.findViewById(R.id.tv_get_code_login).performClick();
		long start = System.currentTimeMillis();
		await(() -> !old.equals(server.lastSmsCode(phone)) || System.currentTimeMillis() - start > 2000);
		((EditText) login.findViewById(R.id.edt_verify_code_login)).setText(server.lastSmsCode(phone));
		login.findViewById(R.id.tv_login).performClick();
		await(() -> uid() != null && !uid().isEmpty());
		return login;
	}

	/** Logs in and opens the friends hub the way the app does: Find tab, then "ball friends". */
	static BallFriendsMainActivity hub(String phone) {
		return hub(as(phone));
	}

	static BallFriendsMainActivity hub(Activity from) {
		Navigator.openPage(from, "homemap", 3);
		HomeOtherActivity home = next(HomeOtherActivity.class);
		home.findViewById(R.id.tv_friend).performClick();
		return next(BallFriendsMainActivity.class);
	}

	/** Opens the search from the hub's search icon, searches the keyword and waits for the rows. */
	static SearchBallFriendActivity search(BallFriendsMainActivity hub, String keyword) {
		ViewGroup bar = hub.findViewById(R.id.bar_ballfriend);
		((ViewGroup) bar.getChildAt(2)).getChildAt(1).performClick();
		SearchBallFriendActivity search = next(SearchBallFriendActivity.class);
		((EditText) search.findViewById(R.id.edt_search_my_ballfriends)).setText(keyword);
		search.findViewById(R.id.tv_search_check).performClick();
		return search;
	}

	/** Logs in as phone, follows the user of the other phone through the search. Returns the search screen. */
	static SearchBallFriendActivity follow(String phone, String other) {
		BallFriendsMainActivity hub = hub(phone);
		SearchBallFriendActivity search = search(hub, other);
		ListView list = search.findViewById(R.id.lv_search_ballfriends);
		await(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.tv_invite_friend_search).performClick();
		await(() -> list.getAdapter().getCount() == 0);
		return search;
	}

	/** The friend list of the hub's first tab, once it shows the given number of letter groups. */
	static ExpandableListView friends(BallFriendsMainActivity hub, int groups) {
		ExpandableListView list = ((PullToRefreshExpandableListView) hub.findViewById(R.id.expandablelistview_my_ballfriend)).getRefreshableView();
		await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == groups);
		return list;
	}

	/** Builds the push service that the login started, so that it connects and takes my pushes. */
	static NotifyService startPush() {
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (NotifyService.class.getName().equals(i.getComponent().getClassName())) {
				return Robolectric.buildService(NotifyService.class, i).create().startCommand(0, 1).get();
			}
		}
		throw new AssertionError("NotifyService was not started");
	}

	/** Logged in as phone, opens the chat with my only friend: friend list, their page, the chat button. */
	static ChatActivity chatWithMyFriend(Activity from) {
		BallFriendsMainActivity hub = hub(from);
		ExpandableListView list = friends(hub, 1);
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		DynamicPkListActivity page = next(DynamicPkListActivity.class);
		page.findViewById(R.id.rl_chat_dynamic_list).performClick();
		return next(ChatActivity.class);
	}

	static ListView send(ChatActivity chat, String text) {
		ListView list = chat.findViewById(R.id.lv_coach_chat);
		int before = list.getAdapter().getCount();
		((EditText) chat.findViewById(R.id.edt_input)).setText(text);
		chat.findViewById(R.id.btn_send_coach_chat).performClick();
		await(() -> list.getAdapter().getCount() == before + 1);
		return list;
	}

	static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void chatMessageReachesTheFriend() {
		as("13900150004");
		String b = uid();
		ChatActivity chat = chatWithMyFriend(follow("13900150003", "13900150004"));
		ListView mine = send(chat, "周六打球吗");
		assertEquals("周六打球吗", text(mine, 0, R.id.tv_right_chat_content));
		chat.finish();

		Activity bLogin = as("13900150004");
		startPush();
		ServerDataRepository store = new ServerDataRepository(bLogin);
		await(() -> "1".equals(store.getSetting(b)));
		ChatActivity bChat = chatWithMyFriend(bLogin);
		ListView theirs = bChat.findViewById(R.id.lv_coach_chat);
		await(() -> theirs.getAdapter().getCount() == 1);
		assertEquals("周六打球吗", text(theirs, 0, R.id.tv_left_chat_content));
	}

	@Test
	public void hubShowsMyFriendsByLetter() {
		as("13900150002");
		follow("13900150001", "13900150002");
		BallFriendsMainActivity hub = hub("13900150002");
		ExpandableListView list = ((PullToRefreshExpandableListView) hub.findViewById(R.id.expandablelistview_my_ballfriend)).getRefreshableView();
		await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
		View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
		assertEquals("球友0001", ((TextView) child.findViewById(R.id.tv_name_ballfriends)).getText().toString());
	}
}
