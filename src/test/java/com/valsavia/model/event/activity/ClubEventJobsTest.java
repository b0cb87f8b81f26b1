/*
 * Tests that drive three screens through Robolectric, each logged in with its own phone number.
 * The first goes from the home map through the event filter to the address search, and checks that
 * the chosen address's coordinates reach the event list's intent. The second seeds the
 * person-count screen through stored preferences, and the third opens the pause screen with
 * hand-built extras, because no other screen opens either of them. Screens are reached with next()
 * and asynchronous answers are waited on with await(); the recursive day() helper finds calendar
 * cells in the pause dialog.
 */
package com.valsavia.model.event.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.app.util.PreferenceStore;
import com.valsavia.beans.EventBean;
import com.valsavia.home.HomeMapActivity;
import com.valsavia.model.event.EventJobs;
import com.valsavia.model.event.EventSuccessActivity;
import com.valsavia.yiqidong.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Address search (reached from the event filter's location row); club-event attendance and pausing club events,
 * which nothing in the app starts, opened with the data their code reads.
 */
public class ClubEventJobsTest extends EventJobs {

	@Test
	public void searchAnEventAddressToChangeTheFilterLocation() {
		loginAs("13900110041");
		HomeMapActivity home = Robolectric.buildActivity(HomeMapActivity.class).setup().get();
		home.findViewById(R.id.tv_join_event).performClick();
		EventFilter filter = next(EventFilter.class);
		filter.findViewById(R.id.rl_location).performClick();
		EventsaddressSearch search = next(EventsaddressSearch.class);
		// Waits for the unfiltered list to hold several addresses first, so the later wait for
		// exactly one shows the typed keyword took effect.
		await(() -> search.addresses.size() > 1);
		((EditText) search.findViewById(R.id.et)).setText("天河");
		await(() -> search.addresses.size() == 1);
		// With one address left, position 1 selects it; the assertion below reads that address as
		// addresses.get(0).
		search.listView.getRefreshableView().performItemClick(null, 1, 0);
		// Robolectric does not deliver activity results by itself, so the search screen's result
		// code and intent are handed back to the filter here.
		shadowOf(filter).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		filter.findViewById(R.id.tv_event).performClick();
		Intent list = next(EventFilterList.class).getIntent();
		assertEquals(search.addresses.get(0).igisx + "," + search.addresses.get(0).igisy,
				list.getStringExtra("igisx") + "," + list.getStringExtra("igisy"));
	}

	@Test
	public void confirmHowManyAttendAClubEvent() {
		Activity me = loginAs("13900110042");
		String id = create("球会活动", day(3), "0", "0");
		// The screen reads its event from the "valsavia_data" store under "EventDetail":
		// ijoinpersonqty 2 and imaxpersonqty 10 give the "(2/10)" expected in the header.
		new PreferenceStore(me, "valsavia_data").saveString("EventDetail", "{\"ieventsid\":\"" + id + "\",\"iclubid\":\"77\","
				+ "\"sclubname\":\"周末球会\",\"sclubeventsname\":\"周六活动\",\"imaxpersonqty\":\"10\",\"ijoinpersonqty\":\"2\",\"mysex\":\"男\"}");
		EventEditPersonNumActivity confirm = Robolectric.buildActivity(EventEditPersonNumActivity.class).setup().get();
		assertEquals("周末球会     已报名 (2/10)", ((TextView) confirm.findViewById(R.id.event_name_textview)).getText().toString());
		confirm.findViewById(R.id.manBtn2).performClick();
		assertEquals("2", ((EditText) confirm.findViewById(R.id.edt_manNum)).getText().toString());
		confirm.joinBtn.performClick();
		// Joining is answered asynchronously, so this waits until a start is queued before next()
		// takes it.
		await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		next(EventSuccessActivity.class);
	}

	/** The enabled day cell of the shown calendar dialog with that day number. */
	static View day(ViewGroup v, String n) {
		// Searches depth first; a matching cell must be an enabled TextView with that exact text
		// and a non-null tag, and null comes back when none matches.
		for (int i = 0; i < v.getChildCount(); i++) {
			View c = v.getChildAt(i);
			if (c instanceof TextView && c.isEnabled() && n.equals(((TextView) c).getText().toString()) && c.getTag() != null) {
				return c;
			}
			if (c instanceof ViewGroup && day((ViewGroup) c, n) != null) {
				return day((ViewGroup) c, n);
			}
		}
		return null;
	}

	@Test
	public void pauseAClubEventOnChosenDates() {
		Activity me = loginAs("13900110043");
		String id = create("循环活动", day(3), "0", "0");
		// The pause screen takes its club id and event id from these extras, plus an empty
		// EventBean.
		Intent extras = new Intent(me, PauseEventActivity.class).putExtra("iclubId", "77").putExtra("zeventId", id)
				.putExtra("bean", new EventBean());
		PauseEventActivity pause = Robolectric.buildActivity(PauseEventActivity.class, extras).setup().get();
		pause.startText.performClick();
		Dialog calendar = ShadowDialog.getLatestDialog();
		day((ViewGroup) calendar.findViewById(R.id.calendar_view), "10").performClick();
		// Opening the end date shows a new dialog, so the latest dialog is fetched again rather
		// than reusing calendar.
		pause.endText.performClick();
		day((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.calendar_view), "20").performClick();
		// The failure message is the start text itself; ending in "-10" shows the picked day was
		// written into the date.
		assertTrue(pause.startText.getText().toString(), pause.startText.getText().toString().endsWith("-10"));
		pause.findViewById(R.id.submitBtn).performClick();
		// Submitting is asynchronous; the screen finishes only after the answer, and then its
		// result must be RESULT_OK.
		await(pause::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(pause).getResultCode());
	}
}
