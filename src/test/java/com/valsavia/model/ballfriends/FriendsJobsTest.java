/*
 * Drives the friends screens end to end against the stub server and its push socket from AppTest.
 * Static helpers log a phone in, walk from the home screen to the friends hub, search and follow a
 * user, open the friend list and a chat, and post requests as another user. Tests chain these
 * helpers, often passing the screen one helper returns to the next. A push service built by
 * startPush keeps its connection in a static field, which the @After method closes. Tests that
 * change the location system properties put them back in finally blocks.
 */
package com.valsavia.model.ballfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.account.UserSession;
import com.valsavia.common.Navigator;
import com.valsavia.common.ServerDataRepository;
import com.valsavia.model.ballfriends.bean.OpenfireBean;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.model.sysinfo.MessagesJobsTest;
import com.valsavia.model.sysinfo.NewsInfoActivity;
import com.valsavia.service.NotifyService;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Friends hub, friend list, nearby, search and follow, chat. */
public class FriendsJobsTest extends AppTest {

	/**
	 * Reads the id of whoever is logged in now, so tests call it right after a login to keep that
	 * user's id before the next login replaces it.
	 */
	public static String uid() {
		return UserSession.getInstance(RuntimeEnvironment.getApplication()).getUserId();
	}

	/** The activity that the app starts once the server's answer arrives. */
	public static <T extends Activity> T nextAfterAnswer(Class<T> expected) {
		// This only peeks, so the start stays queued for next() to take and check against the
		// expected class.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return next(expected);
	}

	/** Logs out whoever is in, then logs in through the login screen. */
	public static Activity as(String phone) {
		// Returns the activity that login hands back, which hub(Activity) and chatWithMyFriend use
		// as the screen to navigate from.
		return login(phone);
	}

	/** Logs in and opens the friends hub the way the app does: Find tab, then "ball friends". */
	public static BallFriendsMainActivity hub(String phone) {
		return hub(as(phone));
	}

	public static BallFriendsMainActivity hub(Activity from) {
		// Asks the app's navigator to open the home page; the activity it starts is taken as a
		// HomeOtherActivity, and that screen's friends entry then starts the hub.
		Navigator.openPage(from, "homemap", 3);
		HomeOtherActivity home = next(HomeOtherActivity.class);
		home.findViewById(R.id.tv_friend).performClick();
		return next(BallFriendsMainActivity.class);
	}

	/** Opens the search from the hub's search icon, searches the keyword and waits for the rows. */
	public static SearchBallFriendActivity search(BallFriendsMainActivity hub, String keyword) {
		// The search icon is the second child of the bar's third child, so a change to the bar
		// layout moves it.
		ViewGroup bar = hub.findViewById(R.id.bar_ballfriend);
		((ViewGroup) bar.getChildAt(2)).getChildAt(1).performClick();
		SearchBallFriendActivity search = next(SearchBallFriendActivity.class);
		((EditText) search.findViewById(R.id.edt_search_my_ballfriends)).setText(keyword);
		search.findViewById(R.id.tv_search_check).performClick();
		// Returns without waiting; callers wait on the result list themselves.
		return search;
	}

	/** Logs in as phone, follows the user of the other phone through the search. Returns the search screen. */
	public static SearchBallFriendActivity follow(String phone, String other) {
		BallFriendsMainActivity hub = hub(phone);
		SearchBallFriendActivity search = search(hub, other);
		ListView list = search.findViewById(R.id.lv_search_ballfriends);
		// The keyword is a whole phone number, so exactly one user must come back.
		await(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		allowNextClick(); // ClickThrottle takes taps on one view id less than 0.8 s apart as one
		row.findViewById(R.id.tv_invite_friend_search).performClick();
		// A followed user drops out of the results, so an empty list marks the follow as done.
		await(() -> list.getAdapter().getCount() == 0);
		return search;
	}

	/** The friend list of the hub's first tab, once it shows the given number of letter groups. */
	static ExpandableListView friends(Activity hub, int groups) {
		// The list sits in a tab fragment that may still be attaching, so its view is awaited
		// before the cast.
		await(() -> hub.findViewById(R.id.expandablelistview_my_ballfriend) != null);
		ExpandableListView list = ((PullToRefreshExpandableListView) hub.findViewById(R.id.expandablelistview_my_ballfriend)).getRefreshableView();
		// The group count is the number of letter groups, so callers pass 0 for no friends and 1
		// for friends under a single letter.
		await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == groups);
		return list;
	}

	/** Builds the push service that the login started, so that it connects and takes my pushes. */
	public static NotifyService startPush() {
		Intent i;
		// getNextStartedService removes each intent it returns. Other services are dropped here,
		// and a second call picks up the next NotifyService start, not the one already used.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (NotifyService.class.getName().equals(i.getComponent().getClassName())) {
				// create() and onStartCommand run on the returned service, which is what makes it
				// connect.
				return Robolectric.buildService(NotifyService.class, i).create().startCommand(0, 1).get();
			}
		}
		// Reached when the queue runs dry, for example when no login since the last call started
		// the service.
		throw new AssertionError("NotifyService was not started");
	}

	/** Ends this test's push connection, as the end of the app's process would. */
	@After
	public void stopPush() {
		// The connection is a static field, so without this a later test would find the previous
		// test's connection still open.
		if (NotifyService.connection != null) {
			NotifyService.connection.disconnect();
		}
	}

	/** Logged in as phone, opens the chat with my only friend: friend list, their page, the chat button. */
	public static ChatActivity chatWithMyFriend(Activity from) {
		BallFriendsMainActivity hub = hub(from);
		ExpandableListView list = friends(hub, 1);
		// In the flat positions of the expanded list, headerCount is the letter group's own row
		// and headerCount + 1 is its first friend, here the only one.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		DynamicPkListActivity page = next(DynamicPkListActivity.class);
		page.findViewById(R.id.rl_chat_dynamic_list).performClick();
		return next(ChatActivity.class);
	}

	static ListView send(ChatActivity chat, String text) {
		ListView list = chat.findViewById(R.id.lv_coach_chat);
		// The count is taken first, so the wait below needs exactly one new row rather than any
		// content.
		int before = list.getAdapter().getCount();
		((EditText) chat.findViewById(R.id.edt_input)).setText(text);
		chat.findViewById(R.id.btn_send_coach_chat).performClick();
		await(() -> list.getAdapter().getCount() == before + 1);
		return list;
	}

	/** What another phone does: calls the server as the given user; params are name, value pairs. */
	public static JSONObject otherPhone(String r, String userId, String token, String... params) throws Exception {
		// Builds a form body: the route and credentials go in unencoded, and each param value is
		// URL-encoded in UTF-8 while its name is not. For example, otherPhone("addusrinfo", u, t,
		// "usrname", "阿明") yields r=addusrinfo&iuserid=u&tokenkey=t&usrname= followed by the
		// encoded name.
		StringBuilder form = new StringBuilder("r=" + r + "&iuserid=" + userId + "&tokenkey=" + token);
		// Steps two at a time, so params must come in pairs; an odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < params.length; i += 2) {
			form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.url()).openConnection();
		// setDoOutput with a body written makes HttpURLConnection send a POST.
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		JSONObject answer = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		// Any errinfo in the answer fails the test at once, so callers only ever get successful
		// answers.
		assertEquals(null, answer.getString("errinfo"));
		return answer;
	}

	/**
	 * The session's token key, paired with uid() as the credentials otherPhone sends.
	 */
	public static String token() {
		return UserSession.getInstance(RuntimeEnvironment.getApplication()).getTokenKey();
	}

	@Test
	public void chatSendsTextThatIsPushedToTheFriend() throws Exception {
		// Logging in as the friend first makes sure that account exists and gives its id. The
		// first phone then follows it and opens the chat from the search screen that follow
		// returns.
		as("13900150004");
		String b = uid();
		ChatActivity chat = chatWithMyFriend(follow("13900150003", "13900150004"));
		// Sending with an empty box only shows a toast.
		chat.findViewById(R.id.btn_send_coach_chat).performClick();
		assertEquals("请输入聊天内容", ShadowToast.getTextOfLatestToast());
		ListView mine = send(chat, "周六打球吗");
		assertEquals("周六打球吗", text(mine, 0, R.id.tv_right_chat_content));
		// a photo from the gallery
		chat.findViewById(R.id.imgv_addimg_chat).performClick();
		// The picker dialog's album row starts the gallery for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_album).performClick();
		// A real 40×30 PNG file, so the chat reads and uploads an actual image.
		File photo = File.createTempFile("court", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Answers the gallery request that the chat started with the file's Uri, as a picker
		// would.
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		await(() -> mine.getAdapter().getCount() == 2);
		// Row 1 is the photo, shown on my side of the chat.
		assertEquals(View.VISIBLE, mine.getAdapter().getView(1, null, mine).findViewById(R.id.imgv_right_content).getVisibility());

		// the friend's phone logs in to the push socket and gets both in the shape OpenfireBean reads
		try (Socket so = new Socket("127.0.0.1", server.pushPort())) {
			so.getOutputStream().write(("LOGIN " + b + " x\n").getBytes(StandardCharsets.UTF_8));
			BufferedReader in = new BufferedReader(new InputStreamReader(so.getInputStream(), StandardCharsets.UTF_8));
			assertEquals("OK", in.readLine());
			String line;
			// Lines of type normal come before the chat, the friend request among them; any other
			// line fails the assertion.
			while (!(line = in.readLine()).contains("\"chat\"")) {
				assertTrue(line, line.contains("\"normal\"")); // the friend request comes first
			}
			// Each pushed line wraps the message as a JSON string in its body field, so it is
			// parsed twice.
			OpenfireBean text = JSON.parseObject(JSON.parseObject(line).getString("body"), OpenfireBean.class);
			assertEquals("周六打球吗", text.getCo());
			// The message's id field carries the friend's id b.
			assertEquals(b, text.getId());
			// The photo comes on the very next line after the text.
			OpenfireBean image = JSON.parseObject(JSON.parseObject(in.readLine()).getString("body"), OpenfireBean.class);
			assertEquals("图片", image.getTi());
			// The image message carries a link to the uploaded file under the server's files path.
			assertTrue(image.getCo(), image.getCo().startsWith(server.base() + "/files/"));
		}
	}

	@Test
	public void pushedChatShowsBadgeConversationAndLiveMessage() throws Exception {
		// The friend b logs in first so the account exists. a then follows b, and the uid() and
		// token() taken after follow are a's credentials.
		as("13900150006");
		String b = uid();
		follow("13900150005", "13900150006");
		String a = uid(), aToken = token();
		// b logs in again; this login screen later serves as the context for the local store.
		Activity bLogin = as("13900150006");
		// The notification manager is taken from the push service itself, so the counts below are
		// the ones it posted.
		NotificationManager nm = (NotificationManager) startPush().getSystemService(Context.NOTIFICATION_SERVICE);
		await(() -> shadowOf(nm).size() == 1); // the friend request, pushed on login
		// Takes the next queued NotifyService start, which the repeated logins above left behind.
		startPush(); // started again (as a later login does): still one connection
		// Waits for the connection's private authenticated flag, read by reflection, before a's
		// message is sent.
		await(() -> ReflectionHelpers.<Boolean>getField(NotifyService.connection, "authenticated"));
		// a posts the chat to b through the server, as a's own phone would.
		otherPhone("messageto", a, aToken, "itocustomerid", b, "scontent", "周六打球吗");
		ServerDataRepository store = new ServerDataRepository(bLogin);
		// The setting stored under b's id reads 1 once the pushed chat is saved, and 0 after the
		// chat is opened below.
		await(() -> "1".equals(store.getSetting(b)));
		Thread.sleep(200);
		// b's history with a holds one saved message.
		assertEquals(1, store.getChatHistory(b, a).size());
		assertEquals(2, shadowOf(nm).size()); // the friend request and the chat
		// tapping the chat notification opens the friends hub
		BallFriendsMainActivity hub = Robolectric.buildActivity(BallFriendsMainActivity.class,
				shadowOf(shadowOf(nm).getNotification(2).contentIntent).getSavedIntent()).setup().get();
		// The hub's chat badge shows the one unread message.
		assertEquals("1", ((TextView) hub.findViewById(R.id.tv_count_chat_ballfriend)).getText().toString());
		hub.findViewById(R.id.rl_chat_ballfriend).performClick();
		// The conversation list only appears after its tab is tapped, so it is awaited.
		await(() -> hub.findViewById(R.id.lv_chat_ballfriends) != null);
		ListView conversations = hub.findViewById(R.id.lv_chat_ballfriends);
		await(() -> conversations.getAdapter().getCount() == 1);
		assertEquals("周六打球吗", text(conversations, 0, R.id.tv_content_ballfriend_chat));
		assertEquals("1", text(conversations, 0, R.id.tv_count_noread_ballfriend_chat));
		// Opening the conversation starts the chat and clears the unread setting.
		conversations.performItemClick(null, 0, 0);
		ListView theirs = next(ChatActivity.class).findViewById(R.id.lv_coach_chat);
		await(() -> theirs.getAdapter().getCount() == 1);
		assertEquals("周六打球吗", text(theirs, 0, R.id.tv_left_chat_content));
		assertEquals("0", store.getSetting(b));
		// a message that arrives while the chat is open shows at once
		otherPhone("messageto", a, aToken, "itocustomerid", b, "scontent", "七点见");
		// The open chat shows the pushed message as its second row.
		await(() -> theirs.getAdapter().getCount() == 2);
		assertEquals("七点见", text(theirs, 1, R.id.tv_left_chat_content));

		// long press, confirm: the conversation leaves the list
		conversations.getOnItemLongClickListener().onItemLongClick(conversations, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		await(() -> conversations.getAdapter().getCount() == 0);
	}

	@Test
	public void nearbyTabListsPlayersByDistanceAndOpensOne() {
		// setProperty returns the previous value, which the finally block puts back so other tests
		// see the default location.
		String lat = System.setProperty("yiqidong.latitude", "22.537449"); // where the seed's 李教练 plays
		String lng = System.setProperty("yiqidong.longitude", "114.016273");
		try {
			((AppContext) RuntimeEnvironment.getApplication()).requestLocation();
			BallFriendsMainActivity hub = hub("13900150011");
			hub.findViewById(R.id.ll_nearby_ballfriend).performClick();
			await(() -> hub.findViewById(R.id.ptrlv_nearby_friend) != null);
			ListView list = ((PullToRefreshListView) hub.findViewById(R.id.ptrlv_nearby_friend)).getRefreshableView();
			// Waits for at least one real row beyond the list's header and footer views.
			await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
			// The first data row sits right after the headers.
			int first = list.getHeaderViewsCount();
			assertEquals("李教练", text(list, first, R.id.tv_name_ballfriends));
			// The device stands on the seeded coach's coordinates, so the distance rounds to 0m.
			assertEquals("0m", text(list, first, R.id.tv_distance_ballfriend));
			list.performItemClick(null, first, 0);
			DynamicPkListActivity page = next(DynamicPkListActivity.class);
			TextView name = page.findViewById(R.id.tv_name_user_detail);
			// The profile page loads its name after opening, so the name is awaited.
			await(() -> "李教练".equals(name.getText().toString()));
		} finally {
			System.setProperty("yiqidong.latitude", lat);
			System.setProperty("yiqidong.longitude", lng);
		}
	}

	@Test
	public void nearbyTabWestOfGreenwich() {
		// Only the longitude changes; the test passes once the nearby list shows any row for a
		// negative longitude.
		String lng = System.setProperty("yiqidong.longitude", "-0.1276"); // London: a negative longitude
		try {
			((AppContext) RuntimeEnvironment.getApplication()).requestLocation();
			BallFriendsMainActivity hub = hub("13900150017");
			hub.findViewById(R.id.ll_nearby_ballfriend).performClick();
			await(() -> hub.findViewById(R.id.ptrlv_nearby_friend) != null);
			ListView list = ((PullToRefreshListView) hub.findViewById(R.id.ptrlv_nearby_friend)).getRefreshableView();
			await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		} finally {
			System.setProperty("yiqidong.longitude", lng);
		}
	}

	/** The phone's contacts, as Android's contacts provider hands them out. */
	public static class Contacts extends ContentProvider {
		/**
		 * Two contacts: one number is written with a country code and dashes, the other is plain.
		 * The test below expects only the first to match an app account.
		 */
		static final String[][] ROWS = { { "老张", "+86 139-0015-0013" }, { "小李", "13900159999" } };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes the caller's projection as its columns, and each row gives two
			// values, name then number. A projection of any other length makes addRow throw.
			MatrixCursor c = new MatrixCursor(projection);
			for (String[] row : ROWS) {
				c.addRow(new Object[] { row[0], row[1] });
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void phoneContactsThatUseTheAppAreFollowedAndSearched() {
		// Logging in with the first contact's digits creates the account that this contact
		// matches.
		as("13900150013");
		// Registers Contacts under the system contacts authority so the app's contact queries
		// reach it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		BallFriendsMainActivity hub = hub("13900150012");
		// Zero letter groups: the new user has no friends.
		ExpandableListView friends = friends(hub, 0);
		awaitAnswers(); // the friend list is answered
		assertEquals(View.VISIBLE, hub.findViewById(R.id.tv_no_friend).getVisibility()); // no friends yet
		// Position 0 of the list's adapter is its first header view, which holds the invite rows.
		friends.getAdapter().getView(0, null, friends).findViewById(R.id.rl_phone_ballfriend).performClick();
		// The contact screen opens only after the server has matched the numbers.
		PhoneFriendListAct contacts = nextAfterAnswer(PhoneFriendListAct.class);
		ListView list = contacts.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount()); // only 老张 uses the app
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("球友0013", ((TextView) row.findViewById(R.id.name_textview)).getText().toString());
		row.findViewById(R.id.oper_text).performClick();
		// The add button disables itself once the follow is answered.
		await(() -> !row.findViewById(R.id.oper_text).isEnabled());
		assertEquals("已加好友", ((TextView) row.findViewById(R.id.oper_text)).getText().toString());
		ListView others = contacts.findViewById(R.id.lv_no_join); // 小李 doesn't: invited by SMS
		assertEquals(1, others.getAdapter().getCount());
		assertEquals("小李", text(others, 0, R.id.name_textview));
		click(others.getAdapter().getView(0, null, others).findViewById(R.id.tv_invite_friend));
		// The invite starts an SMS intent to the unmatched contact's number.
		assertEquals("smsto:13900159999", shadowOf(contacts).getNextStartedActivity().getDataString());

		contacts.findViewById(R.id.search).performClick();
		PhoneSearchAct search = next(PhoneSearchAct.class);
		((EditText) search.findViewById(R.id.keyword_edt)).setText("0013");
		ListView found = search.findViewById(R.id.listview);
		// Typing in the search box filters at once, with no search button tapped.
		assertEquals("13900150013", text(found, 0, R.id.name_textview)); // a number search shows the number
		((EditText) search.findViewById(R.id.keyword_edt)).setText("老王");
		assertEquals(0, found.getAdapter().getCount());
	}

	/** The hub's "邀请微信好友" row shares the app with the logo it saved; native graphics, as the start command runs. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void hubInvitesWeChatFriends() {
		// A fresh account's hub: zero letter groups.
		ExpandableListView friends = friends(hub("13900150033"), 0);
		awaitAnswers(); // the invite info
		friends.getAdapter().getView(0, null, friends).findViewById(R.id.rl_wechat_ballfriend).performClick();
		// The invite row's share goes to the WXAPI log tag, whose first entry must carry the share
		// text.
		assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.contains("17动,全民运动解决方案！"));
	}

	@Test
	public void inviteScreenInvitesAFriendToAnEvent() {
		as("13900150020");
		// After follow, the follower is still logged in and has one friend to invite.
		follow("13900150019", "13900150020");
		// nothing in the app starts this screen yet: it is built with the extras its fragments take
		Intent event = new Intent(RuntimeEnvironment.getApplication(), BallFriendsInviteActivity.class)
				.putExtra("action", 1).putExtra("sid", "88");
		// Built directly from the intent above, with its action and sid extras.
		BallFriendsInviteActivity invite = Robolectric.buildActivity(BallFriendsInviteActivity.class, event).setup().get();
		// friends works on any activity that holds the friend list view, here the invite screen's
		// fragment.
		ExpandableListView list = friends(invite, 1);
		// Taps the only friend, the first child under the single letter group.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		await(invite::isFinishing); // the fragment reports the invite sent, the screen closes

		// The invited user logs in and opens the message centre's events tab, which must show one
		// invite row.
		NewsInfoActivity centre = MessagesJobsTest.messageCentre(as("13900150020"));
		centre.findViewById(R.id.rb_event_news).performClick();
		ListView rows = MessagesJobsTest.rows(centre.getEventFragment(), 1);
		assertEquals("邀请好友参加活动", text(rows, rows.getHeaderViewsCount(), R.id.tv_title));
	}

	@Test
	public void endingAFriendshipOnTheirPageDropsThemAndOurChat() {
		as("13900150024");
		String b = uid();
		// Logs in as the follower and opens the hub from the search screen that follow returns.
		BallFriendsMainActivity hub = hub(follow("13900150023", "13900150024"));
		ExpandableListView list = friends(hub, 1);
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		DynamicPkListActivity page = next(DynamicPkListActivity.class);
		page.findViewById(R.id.rl_chat_dynamic_list).performClick();
		// One message creates a local chat history between the two users.
		send(next(ChatActivity.class), "你好");
		ServerDataRepository store = new ServerDataRepository(hub);
		assertEquals(1, store.getChatHistory(uid(), b).size());

		TextView friend = page.findViewById(R.id.tv_friend_dynamic_list);
		// The button's label is awaited before the tap, since the page sets it after loading.
		await(() -> "删除好友".equals(friend.getText().toString()));
		friend.performClick();
		// Confirms in the dialog; the label then turns to add-friend.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		await(() -> "加为好友".equals(friend.getText().toString()));
		page.onBackPressed();
		// Hands the page's result back to the hub, as the system would on back; the hub then
		// reloads its friend list.
		shadowOf(hub).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		friends(hub, 0);
		// Ending the friendship also deleted the local chat history with that user.
		assertEquals(0, store.getChatHistory(uid(), b).size());
	}

	@Test
	public void hubShowsMyFriendsByLetter() throws Exception {
		as("13900150002");
		// Two accounts follow the same user, and the second follower is left logged in.
		follow("13900150025", "13900150002");
		follow("13900150001", "13900150002");
		// Renames that second follower through the server, so it lists under A while the other
		// keeps its default name under Q.
		otherPhone("addusrinfo", uid(), token(), "usrname", "阿明");
		ExpandableListView list = friends(hub("13900150002"), 2);
		ExpandableListAdapter groups = list.getExpandableListAdapter();
		assertEquals("A", ((TextView) groups.getGroupView(0, true, null, list).findViewById(R.id.name_textView)).getText().toString());
		assertEquals("阿明", ((TextView) groups.getChildView(0, 0, true, null, list).findViewById(R.id.tv_name_ballfriends)).getText().toString());
		assertEquals("Q", ((TextView) groups.getGroupView(1, true, null, list).findViewById(R.id.name_textView)).getText().toString());
		assertEquals("球友0025", ((TextView) groups.getChildView(1, 0, true, null, list).findViewById(R.id.tv_name_ballfriends)).getText().toString());
		// the screen shows the first friend's row (below the invite rows, beside the A–Z index)
		await(() -> list.getLastVisiblePosition() >= list.getHeaderViewsCount() + 1);
		// getChildAt counts from the first visible row, so the flat position is shifted by
		// getFirstVisiblePosition.
		assertEquals("阿明", text(list.getChildAt(list.getHeaderViewsCount() + 1 - list.getFirstVisiblePosition()), R.id.tv_name_ballfriends));
	}
}
