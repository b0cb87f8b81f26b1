/*
 * Robolectric tests of how the home map screen treats a saved login at start. Each test logs a
 * user in, then changes the stored token, password or session. It starts HomeMapActivity with
 * window focus and waits for the automatic login to update the preference store, the session and
 * the screen.
 */
package com.valsavia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.app.util.PreferenceStore;
import com.valsavia.account.UserSession;
import com.valsavia.model.ballfriends.FriendsJobsTest;
import com.valsavia.model.sysinfo.MessagesJobsTest;
import com.valsavia.model.sysinfo.NewsInfoActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** The home screen keeps the saved user logged in. */
public class HomeAccountJobsTest extends AppTest {

	/**
	 * Login state is read and written here under the keys tokenkey, Password, UserName and isexit.
	 */
	static PreferenceStore prefs() {
		return AppContext.getInstance().getPreferenceStore();
	}

	/**
	 * setup creates, starts and resumes the screen; focus then triggers the automatic login.
	 */
	static HomeMapActivity startHome() {
		return Robolectric.buildActivity(HomeMapActivity.class).setup().windowFocusChanged(true).get();
	}

	@Test
	public void homeLogsTheSavedUserInAgainAtStart() {
		login("13900090101");
		String token = prefs().get("tokenkey", "");
		// Clearing the stored token and the session leaves only the saved credentials, so a new
		// token can come only from the home screen's own login.
		prefs().put("tokenkey", "");
		UserSession.getInstance(RuntimeEnvironment.getApplication()).clear();
		HomeMapActivity home = startHome();
		await(() -> !prefs().get("tokenkey", "").isEmpty());
		// The new token must differ from the first login's and match the session's.
		assertNotEquals(token, prefs().get("tokenkey", ""));
		assertEquals(prefs().get("tokenkey", ""), UserSession.getInstance(home).getTokenKey());
		// The user name view shows the saved user's name once the login is in.
		assertEquals("球友0101", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
	}

	@Test
	public void aRefusedSavedSecretLogsOutAndNoSavedUserStaysAGuest() {
		login("13900090102");
		// A wrong saved password makes the automatic login fail, which must clear the saved user
		// name and token and set isexit.
		prefs().put("Password", "not-the-secret");
		startHome();
		await(() -> prefs().get("UserName", "").isEmpty());
		assertEquals("", prefs().get("tokenkey", ""));
		assertTrue(prefs().getBoolean("isexit", false));
		assertEquals("", UserSession.getInstance(RuntimeEnvironment.getApplication()).getUserId());
		// A second start with no saved user shows the guest prompt.
		HomeMapActivity guest = startHome();
		assertEquals("您还未登录，请登录", ((TextView) guest.findViewById(R.id.tv_cur_status)).getText().toString());
	}

	@Test
	public void aReturningUserIsLoggedInOnceSoAScreenOpenedOnTheNextFocusGetsItsAnswer() throws Exception {
		login("13900090104");
		String friend = FriendsJobsTest.uid(), friendToken = FriendsJobsTest.token();
		login("13900090103");
		// The friend follows this user, which puts a friend request into the system news.
		FriendsJobsTest.otherPhone("customerattention", friend, friendToken, "icustomerid", FriendsJobsTest.uid());
		ActivityController<HomeMapActivity> home = Robolectric.buildActivity(HomeMapActivity.class).setup().windowFocusChanged(true);
		// Waiting here lets the focus login and the first requests finish before the token is
		// read.
		awaitAnswers();
		String token = prefs().get("tokenkey", "");
		// The token read before the refocus must still be in place afterwards, showing the login
		// ran only once.
		home.windowFocusChanged(false).windowFocusChanged(true); // back from another screen
		NewsInfoActivity centre = MessagesJobsTest.messageCentre(home.get());
		centre.findViewById(R.id.rb_system_news).performClick();
		android.widget.ListView list = MessagesJobsTest.rows(centre.getSystemFragment(), 1);
		// The first row after the headers must be the friend request.
		assertEquals("请求加为好友", text(list, list.getHeaderViewsCount(), R.id.tv_title));
		assertEquals(token, prefs().get("tokenkey", ""));
	}
}
