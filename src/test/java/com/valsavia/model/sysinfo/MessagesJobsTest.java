/*
 * Robolectric tests for the message centre, NewsInfoActivity, and its system, replies and event
 * tabs: what each message shows and which screen it opens. Other phones create the data through
 * the server (otherPhone, as, follow). The tested user then opens the centre through messageCentre
 * and waits with rows until a tab's list holds the expected number of rows. Positions passed to
 * text, performItemClick and the adapter are offset by getHeaderViewsCount, because the
 * pull-to-refresh list adds header rows. stopPush runs after each test and disconnects
 * NotifyService's static connection, so a push link does not leak into the next test. Tests that
 * depend on NewsReceiver's static fields reset them first.
 */
package com.valsavia.model.sysinfo;

import static com.valsavia.model.ballfriends.FriendsJobsTest.as;
import static com.valsavia.model.ballfriends.FriendsJobsTest.follow;
import static com.valsavia.model.ballfriends.FriendsJobsTest.nextAfterAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static com.valsavia.model.ballfriends.FriendsJobsTest.otherPhone;
import static com.valsavia.model.ballfriends.FriendsJobsTest.startPush;
import static com.valsavia.model.ballfriends.FriendsJobsTest.token;
import static com.valsavia.model.ballfriends.FriendsJobsTest.uid;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.valsavia.model.dynamic.DynamicDetailsActivity;
import com.valsavia.model.event.activity.Ecommentary;
import com.valsavia.model.setting.SettingMainActivity;
import com.valsavia.model.venue.VenueOrderThirdActivity;
import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.receiver.NewsReceiver;
import com.valsavia.service.NotifyService;
import org.robolectric.Robolectric;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.common.Navigator;
import com.valsavia.common.ServerDataRepository;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Message centre: system, replies and event tabs and what their messages lead to. */
public class MessagesJobsTest extends AppTest {

	/** Opens the message centre the way the app does: the My tab, then the notice centre row. */
	public static NewsInfoActivity messageCentre(Activity from) {
		// Opens the home page through the app's own Navigator, as the app does.
		Navigator.openPage(from, "homemap", 4);
		HomeOtherActivity home = next(HomeOtherActivity.class);
		// Peeks without consuming; the profile prompt is removed only when it is next, so the
		// later next(NewsInfoActivity) finds the centre.
		android.content.Intent prompt = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		if (prompt != null && prompt.getComponent().getClassName().endsWith("UserCheckInfoWindowActivity")) {
			shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the new user passes the profile prompt by
		}
		// The My tab's views may appear only after loading, so the row is awaited before clicking.
		await(() -> home.findViewById(R.id.ll_notice_center) != null);
		home.findViewById(R.id.ll_notice_center).performClick();
		return next(NewsInfoActivity.class);
	}

	/** The list of a tab's fragment, once it shows the given number of rows. */
	public static ListView rows(Fragment tab, int count) {
		await(() -> tab.getView() != null);
		ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.ptrlistview_won)).getRefreshableView();
		// Counts data rows only: an adapter count of 12 with one header and one footer means 10
		// rows. Passing 0 waits until a list has emptied, as after a deletion.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
		return list;
	}

	@Test
	public void postAuthorIsFollowedFromThePostAndTheirReplyMessageOpensIt() throws Exception {
		as("13900150016");
		// The post is published by 13900150016 from another phone; its id is kept for the reply
		// and the check.
		String post = otherPhone("dynamicpublish", uid(), token(), "scontent", "今晚约球").getString("idynamicid");
		Activity a = as("13900150015");
		Bundle args = new Bundle();
		args.putString("idynamicid", post);
		Navigator.openDynamicDetail(a, args, 1); // as the feed does
		DynamicDetailsActivity details = next(DynamicDetailsActivity.class);
		// The add-friend button must be both inflated and visible before it is clicked.
		await(() -> details.findViewById(R.id.tv_add_friend_dynamic_details) != null
				&& details.findViewById(R.id.tv_add_friend_dynamic_details).getVisibility() == View.VISIBLE);
		details.findViewById(R.id.tv_add_friend_dynamic_details).performClick();
		// The toast confirms the server accepted the friend request.
		await(() -> "加为好友成功".equals(ShadowToast.getTextOfLatestToast()));
		// The current session is now 13900150015's, so this reply comes from that player.
		otherPhone("dynamicback", uid(), token(), "idynamicid", post, "shfcontent", "算我一个");

		// The centre opens on the replies tab, so the reply is the only row of commentFragment.
		NewsInfoActivity centre = messageCentre(as("13900150016")); // opens on the replies tab
		ListView list = rows(centre.commentFragment, 1);
		int first = list.getHeaderViewsCount();
		assertEquals("球友0015回复了您：算我一个", text(list, first, R.id.tv_des));
		// Clicking the reply opens the post it was written on.
		list.performItemClick(null, first, 0);
		assertEquals(post, next(DynamicDetailsActivity.class).getIntent().getStringExtra("idynamicid"));
		// long press, confirm: the reply message is deleted
		list.getOnItemLongClickListener().onItemLongClick(list, null, first, 0);
		// Confirming the dialog deletes the message; the list is then awaited empty.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		rows(centre.commentFragment, 0);
		centre.findViewById(R.id.rb_system_news).performClick();
		// The earlier friend request shows up as a system message.
		assertEquals("请求加为好友", text(rows(centre.getSystemFragment(), 1), first, R.id.tv_title));
	}

	/** A finger drag on a pull-to-refresh list: dy < 0 pulls up for the next page, dy > 0 pulls down. */
	static void drag(View list, int dy) {
		// Sends DOWN, MOVE and UP 50 ms apart at x 100: dy -200 drags from y 300 up to y 100.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
	}

	@Test
	public void eventTabShowsTenMessagesAPagePullingUpLoadsTheNextAndReopeningShowsTheNewest() throws Exception {
		as("13900150027");
		String b = uid();
		as("13900150026");
		for (int i = 0; i < 11; i++) {
			// Sends 11 invitations with event ids "90" to "910", one more than a page holds.
			otherPhone("clubinviteevents", uid(), token(), "iclubeventsid", "9" + i, "icustomerid", b);
		}
		NewsInfoActivity centre = messageCentre(as("13900150027"));
		centre.findViewById(R.id.rb_event_news).performClick();
		ListView list = rows(centre.getEventFragment(), 10);
		View pull = centre.getEventFragment().getView().findViewById(R.id.ptrlistview_won);
		// Selecting the last row scrolls to the end, where a pull-up loads the next page.
		list.setSelection(list.getAdapter().getCount() - 1); // scrolled to the end
		// Letting 100 ms pass gives a frame to lay the list out before the drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the list out
		drag(pull, -200);
		// The second page adds the eleventh message.
		rows(centre.getEventFragment(), 11);
		// reopened, the centre shows the first page again, newest first
		NewsInfoActivity again = messageCentre(centre);
		again.findViewById(R.id.rb_event_news).performClick();
		ListView first = rows(again.getEventFragment(), 10);
		// The newest message is the last invitation sent, for i = 10, so its bill id is "910".
		assertEquals("910", ((NewsBean) first.getItemAtPosition(first.getHeaderViewsCount())).ibillid);
	}

	@Test
	public void ratingInvitationAndFeeNoticeOfAnEventOpenTheirScreens() throws Exception {
		as("13900150022"); // the organizer's phone creates a free event for tomorrow
		// Tomorrow's date: 86400000 ms is one day.
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
		String event = otherPhone("eventssubmit", uid(), token(), "data", "{\"deventsdate\":\"" + tomorrow
				+ "\",\"stimefrom\":\"19:00\",\"stimeto\":\"21:00\",\"saddress\":\"福田体育馆\"}").getString("ieventsid");
		as("13900150021"); // the player's other phone joins it and confirms
		otherPhone("eventsjoinsubmit", uid(), token(), "data", "{\"ieventsid\":\"" + event + "\",\"imanqty\":1}");
		// Confirming payment makes the server send the player the fee notice.
		otherPhone("eventspayconfirm", uid(), token(), "ieventsid", event);

		NewsInfoActivity centre = messageCentre(as("13900150021"));
		centre.findViewById(R.id.rb_event_news).performClick();
		ListView list = rows(centre.getEventFragment(), 2);
		// The rating invitation is listed first, the fee notice second.
		assertEquals("活动评价邀请", text(list, list.getHeaderViewsCount(), R.id.tv_title));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		// Clicking the invitation opens the rating screen for that event.
		assertEquals(event, nextAfterAnswer(Ecommentary.class).getIntent().getStringExtra("ieventsid"));
		// the fee notice of the confirmed payment opens the event's settlement
		assertEquals("扣费通知", text(list, list.getHeaderViewsCount() + 1, R.id.tv_title));
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		// The fee notice opens the event's settlement screen.
		EventPayedInfoActivity fee = next(EventPayedInfoActivity.class);
		TextView name = fee.findViewById(R.id.tv_event_name_event_info);
		// The event was created with only an address, and the settlement screen shows it as the
		// name once loaded.
		await(() -> "福田体育馆".equals(name.getText().toString()));
	}

	/** The fragments of the centre that are added and not hidden: the tabs a person sees. */
	static int shownTabs(NewsInfoActivity centre) {
		int n = 0;
		// getFragments may contain null entries, which are skipped.
		for (Fragment f : centre.getSupportFragmentManager().getFragments()) if (f != null && f.isAdded() && !f.isHidden()) n++;
		return n;
	}

	@Test
	public void turningThePhoneShowsOneTabAtATime() throws Exception {
		org.robolectric.android.controller.ActivityController<NewsInfoActivity> turned =
				Robolectric.buildActivity(NewsInfoActivity.class).setup();
		turned.get().findViewById(R.id.rb_system_news).performClick();
		awaitAnswers();
		// recreate() rebuilds the activity from its saved state, so the fragments are restored as
		// well as created anew.
		turned.recreate(); // a rotation: the fragments come back from the saved state
		awaitAnswers();
		// Exactly one tab may show after the rotation; more would mean restored and new fragments
		// overlap.
		assertEquals(1, shownTabs(turned.get()));
		turned.get().findViewById(R.id.rb_event_news).performClick();
		awaitAnswers();
		// Switching tabs after the rotation still leaves a single tab shown.
		assertEquals(1, shownTabs(turned.get()));
	}

	@Test
	public void clubOrganizerApprovesAJoinRequestFromTheEventTab() throws Exception {
		as("13900150031"); // the organizer's phone creates a club event
		// The organizer's id is kept, since later logins change what uid() returns.
		String boss = uid();
		String event = otherPhone("eventssubmit", uid(), token(), "data",
				"{\"deventsdate\":\"2030-01-01\",\"stimefrom\":\"19:00\",\"stimeto\":\"21:00\",\"saddress\":\"南山体育馆\"}").getString("ieventsid");
		as("13900150032"); // a player joins it for club 1531 on another phone
		// The player's token is kept for the second join, sent while the organizer is logged in.
		String player = uid(), playerToken = token();
		otherPhone("clubeventsjoinsubmit", player, token(), "iclubid", "1531",
				"data", "[{\"iclubeventsid\":\"" + event + "\",\"ijoincustomerid\":\"" + player + "\",\"imanqty\":\"1\"}]");

		NewsInfoActivity centre = messageCentre(as("13900150031"));
		// The centre is opened as the organizer, the one who gets join requests.
		assertEquals(boss, uid());
		centre.findViewById(R.id.rb_event_news).performClick();
		ListView list = rows(centre.getEventFragment(), 1);
		int first = list.getHeaderViewsCount();
		assertEquals("新成员申请", text(list, first, R.id.tv_title));
		// This row view is kept to be reused later as a recycled view.
		View approveRow = list.getAdapter().getView(first, null, list);
		approveRow.findViewById(R.id.tv_forward).performClick();
		await(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
		// After approval the list reloads and the row reads "已同意".
		await(() -> "已同意".equals(text(list, first, R.id.tv_forward))); // the list reloads with the request handled
		// the row that showed 同意, recycled for the handled request, approves nothing any more
		assertFalse(list.getAdapter().getView(first, approveRow, list).findViewById(R.id.tv_forward).hasOnClickListeners());

		// a member's next join asks no more
		otherPhone("clubeventsjoinsubmit", player, playerToken, "iclubid", "1531",
				"data", "[{\"iclubeventsid\":\"" + event + "\",\"ijoincustomerid\":\"" + player + "\",\"imanqty\":\"1\"}]");
		// The organizer's event-message list still holds only the first request.
		assertEquals(1, otherPhone("messagelist", boss, token(), "gettype", "3", "pageindex", "0").getJSONArray("items").size());
	}

	@After
	public void stopPush() throws Exception {
		// connection is null when no test started push, so there is nothing to disconnect.
		if (NotifyService.connection != null) {
			NotifyService.connection.disconnect();
		}
	}

	@Test
	public void notificationsFollowTheSettingsAndANoticeOpensTheSystemTab() throws Exception {
		// The receiver's static fields outlive a test, so they are reset first.
		NewsReceiver.newsType = ""; // as in a new process
		NewsReceiver.friendsReceived = false;
		Activity b = as("13900150010");
		String bId = uid();
		Navigator.openPage(b, "homemap", 4);
		HomeOtherActivity home = next(HomeOtherActivity.class);
		await(() -> home.findViewById(R.id.tv_setting) != null);
		home.findViewById(R.id.tv_setting).performClick();
		SettingMainActivity settings = next(SettingMainActivity.class);
		// Clicking turns sound off; clicking the next box turns chat notifications off.
		settings.findViewById(R.id.cb_sound_setting).performClick(); // no sound
		settings.findViewById(R.id.cb_notice_setting).performClick(); // no chat notifications
		// 13900150009 follows 13900150010; that session stays current, so the follower's id and
		// token are read next.
		follow("13900150009", "13900150010");
		String a = uid(), aToken = token();

		as("13900150010");
		// The push service starts only after the switches are set.
		NotifyService push = startPush();
		NotificationManager nm = (NotificationManager) push.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits for exactly one notification and the receiver's type "系统消息".
		await(() -> shadowOf(nm).size() == 1 && "系统消息".equals(NewsReceiver.newsType));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// With sound off the notification vibrates only.
		assertEquals(Notification.DEFAULT_VIBRATE, n.defaults & (Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND));
		// The centre is built from the intent saved in the notification's PendingIntent, as
		// tapping it would start it.
		NewsInfoActivity centre = Robolectric.buildActivity(NewsInfoActivity.class, shadowOf(n.contentIntent).getSavedIntent())
				.setup().get();
		// That intent opens the centre on the system tab.
		assertEquals(R.id.rb_system_news, ((RadioGroup) centre.findViewById(R.id.radioGroup_news)).getCheckedRadioButtonId());
		ListView list = rows(centre.getSystemFragment(), 1);
		assertEquals("请求加为好友", text(list, list.getHeaderViewsCount(), R.id.tv_title));

		// a chat is kept for the chat list but, with chat notifications off, not notified
		otherPhone("messageto", a, aToken, "itocustomerid", bId, "scontent", "在吗");
		ServerDataRepository store = new ServerDataRepository(b);
		// friendsReceived is set by the listener's last step, so the store is read only after it.
		await(() -> NewsReceiver.friendsReceived); // the listener's last step
		// The chat is recorded in the local store under this user's id.
		assertEquals("1", store.getSetting(bId));
		// With chat notifications off, no second notification is posted.
		assertEquals(1, shadowOf(nm).size());
	}

	@Test
	public void paidBookingMessageOpensTheBooking() throws Exception {
		Activity me = as("13900150028"); // booked and paid by member card on another phone
		// A day 20 days ahead, for the booking.
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 20 * 86400000L));
		// The member card M0028 is added first, so the booking can be paid with it.
		otherPhone("venuesmemberadd", uid(), token(), "ivenuesid", "41", "smemberno", "M0028");
		String book = otherPhone("venuesordersubmit", uid(), token(), "payno", "M0028", "items",
				"[{\"siteid\":\"4103\",\"date\":\"" + day + "\",\"time\":\"21:00-22:00\"}]").getString("ivenuesbookid");
		NewsInfoActivity centre = messageCentre(me);
		centre.findViewById(R.id.rb_system_news).performClick();
		ListView list = rows(centre.getSystemFragment(), 1);
		// Booking and paying with the card sends a payment message to the system tab.
		assertEquals("场馆预订付款成功", text(list, list.getHeaderViewsCount(), R.id.tv_title));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent order = next(VenueOrderThirdActivity.class).getIntent();
		// The message opens the booking screen with action "0" and the booking's id.
		assertEquals("0", order.getStringExtra("action"));
		assertEquals(book, order.getStringExtra("ivenuesbookid"));
	}

	@Test
	public void friendRequestIsFollowedBackFromTheSystemTab() {
		as("13900150008");
		// 13900150007 follows 13900150008, which sends 008 a friend request.
		follow("13900150007", "13900150008");
		NewsInfoActivity centre = messageCentre(as("13900150008"));
		centre.findViewById(R.id.rb_system_news).performClick();
		ListView list = rows(centre.getSystemFragment(), 1);
		int first = list.getHeaderViewsCount();
		assertEquals("请求加为好友", text(list, first, R.id.tv_title));
		assertEquals("球友0007加您为好友", text(list, first, R.id.tv_des));
		assertEquals("加为好友", text(list, first, R.id.tv_forward));
		// Clicking "加为好友" on a fresh row view follows back.
		list.getAdapter().getView(first, null, list).findViewById(R.id.tv_forward).performClick();
		// The handled request disappears from the system tab.
		rows(centre.getSystemFragment(), 0);
		assertEquals("加为好友成功", ShadowToast.getTextOfLatestToast());

		// the requester now has a "加为好友" notice
		NewsInfoActivity theirs = messageCentre(as("13900150007"));
		theirs.findViewById(R.id.rb_system_news).performClick();
		ListView back = rows(theirs.getSystemFragment(), 1);
		// The requester's system tab now tells them they became friends.
		assertEquals("球友0008和您成为了好友", text(back, back.getHeaderViewsCount(), R.id.tv_des));
	}
}
