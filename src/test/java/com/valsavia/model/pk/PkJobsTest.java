/*
 * Robolectric tests that drive the app's PK screens against the test server: creating a PK with
 * two photos and two scores, opening its details, photos, praisers and topic link, praising and
 * unpraising, and replying. Each test first builds server state with other players' requests
 * (pkBy, praiseAs, api), then logs in the viewer, opens the feed row and awaits the loaded detail
 * before touching its views, because every load answers asynchronously. answerImageIntent stands
 * in for the camera and crop apps by writing a PNG where the intent asks. pickSide chains the
 * gallery screen and the crop through it, and score drives the popup wheel.
 */
package com.valsavia.model.pk;

import static com.valsavia.home.dynpk.DynpkJobsTest.api;
import static com.valsavia.home.dynpk.DynpkJobsTest.galleryPhoto;
import static com.valsavia.home.dynpk.DynpkJobsTest.loadedFeed;
import static com.valsavia.home.dynpk.DynpkJobsTest.multipart;
import static com.valsavia.home.dynpk.DynpkJobsTest.nextCopied;
import static com.valsavia.home.dynpk.DynpkJobsTest.openRow;
import static com.valsavia.home.dynpk.DynpkJobsTest.player;
import static com.valsavia.home.dynpk.DynpkJobsTest.returnResult;
import static com.valsavia.model.event.EventJobs.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.context.AppPaths;
import com.valsavia.home.dynpk.DynpkFragment;
import com.valsavia.model.dynamic.AllGoodListActivity;
import com.valsavia.model.dynamic.TopicDynamicPkListActivity;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.widget.ShowImageActivity;
import com.valsavia.widget.ViewPagerExampleActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** PK challenges: create, view, reply. */
public class PkJobsTest extends AppTest {

	/** Answers an image intent (camera or crop) as Android's own app would: a picture at its "output". */
	static void answerImageIntent(Activity from, String action) throws Exception {
		// getNextStartedActivityForResult consumes the earliest unanswered start, so calls must
		// come in the order the activity started them; asserting the action catches a mismatch,
		// such as a crop expected while the camera intent is next.
		Intent i = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(action, i.getAction());
		// The app names the target file as a Uri in the "output" extra and later reads the picture
		// from there, so a real file must exist at that path.
		File out = new File(((Uri) i.getParcelableExtra("output")).getPath());
		// The output directory may not exist yet, and ImageIO.write would fail without it.
		out.getParentFile().mkdirs();
		// A 50x50 picture: the create test later checks that the server stored width 50 for the
		// camera side.
		ImageIO.write(new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB), "png", out);
		// The result intent carries no data, so the app has to take the picture from the output
		// file it chose.
		shadowOf(from).receiveResult(i, Activity.RESULT_OK, null);
	}

	/** Picks one side's photo: from the gallery, or with the camera (the gallery's first cell), then crops it. */
	static void pickSide(PkCreateActivity pk, int side, boolean camera) throws Exception {
		pk.findViewById(side).performClick();
		// Clicking a side opens the gallery for a result.
		ShowImageActivity gallery = nextCopied(ShowImageActivity.class);
		GridView grid = gallery.findViewById(R.id.child_grid);
		// The gallery fills its adapter after loading, so positions can only be read once it is
		// set.
		await(() -> grid.getAdapter() != null);
		if (camera) {
			// Position 0 is the camera cell; its view is built by the adapter and clicked
			// directly, without being attached to the grid.
			grid.getAdapter().getView(0, null, grid).findViewById(R.id.child_image).performClick();
			answerImageIntent(gallery, "android.media.action.IMAGE_CAPTURE");
		} else {
			((CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.child_checkbox)).setChecked(true);
			// The right button confirms the checked photo and finishes the gallery.
			gallery.findViewById(R.id.right_btn).performClick();
		}
		// Only once the gallery's result reaches pk does pk start the crop, so the crop is
		// answered second.
		returnResult(gallery, pk);
		// The crop intent is started by pk itself, so it is answered on pk, not on the gallery.
		answerImageIntent(pk, "com.android.camera.action.CROP");
	}

	/**
	 * Clicks a view by id, resetting the guard first so quick successive clicks in a test are all
	 * handled.
	 */
	static void click(Activity a, int id) {
		allowNextClick(); // the app's double-tap guard
		a.findViewById(id).performClick();
	}

	/**
	 * Opens the side's score popup, sets the wheel and confirms it. The wheel index is the score
	 * itself: score(pk, leftTextView, 21) leaves the left text reading "21", as the create test
	 * checks.
	 */
	static void score(PkCreateActivity pk, int side, int value) throws Exception {
		allowNextClick(); // the app's double-tap guard
		pk.findViewById(side).performClick();
		// The popup opened by this click is the latest one, so it is taken from the application
		// shadow.
		android.view.View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((antistatic.spinnerwheel.AbstractWheel) wheel.findViewById(R.id.wheel_pk)).setCurrentItem(value);
		wheel.findViewById(R.id.btn_sure_time).performClick();
	}

	/** Another player's PK with two photos (as PkCreateActivity sends it, multipart); answers its id. */
	static String pkBy(String[] who, String text) throws Exception {
		// Sends the form as name/value pairs plus two image fields, and returns the server's ipkid
		// for later praise, reply or detail calls.
		return multipart(new String[] { "r", "pkpublish", "iuserid", who[0], "tokenkey", who[1], "icent1", "21", "icent2", "19",
				"ivenuesid", "41", "scontent", text }, new String[] { "simagefile1", "simagefile2" }, 30, 30).getString("ipkid");
	}

	@Test
	public void viewPkPhotosLikersAndTopic() throws Exception {
		// The PK is published by one player and viewed by another, so the viewer is never the
		// author.
		pkBy(player("13900140051"), "双打来战 #PK挑战#");
		login("13900140052");
		PkDetailsActivity detail = openRow(loadedFeed(), "双打来战 #PK挑战#", PkDetailsActivity.class);
		// detail is only set once the detail request answers; views read earlier would still be
		// empty.
		await(() -> detail.detail != null);
		assertEquals("福田体育馆羽毛球馆", ((TextView) detail.findViewById(R.id.tv_location_pk_details)).getText().toString());
		click(detail, R.id.right_imgview);
		ViewPagerExampleActivity photos = next(ViewPagerExampleActivity.class);
		// The right photo opens the pager on the second of two pictures.
		assertEquals("2/2", ((TextView) photos.findViewById(R.id.tv_count_vp)).getText().toString());
		photos.findViewById(R.id.imgv_download_vp).performClick(); // save the photo to the phone
		// Saving asks for confirmation first.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		File saved = new File(AppPaths.downloadDir, detail.detail.getSimageurllist().get(1).getSimageurl().replaceAll(".*/", ""));
		await(saved::isFile);
		click(detail, R.id.ll_good_pk_details);
		TextView count = detail.findViewById(R.id.tv_good_pk_details);
		// Praising turns the count from empty to "1" once the server answers.
		await(() -> "1".equals(count.getText().toString()));
		click(detail, R.id.ll_good_region);
		AllGoodListActivity likers = next(AllGoodListActivity.class);
		ListView likerList = ((PullToRefreshListView) likers.findViewById(R.id.lv_good)).getRefreshableView();
		// After the one praise the adapter reports two entries, and the viewer's praise sits at
		// index 1.
		await(() -> likerList.getAdapter().getCount() == 2);
		assertEquals("球友0052", ((DynamicDetailsPraiseItemsBean) likerList.getAdapter().getItem(1)).getSpraiseusername());
		TextView content = detail.findViewById(R.id.tv_content_pk_details);
		((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
		// Clicking the first clickable span of the content, the topic tag, opens the topic's list.
		next(TopicDynamicPkListActivity.class);
	}

	/** The avatars the detail's praise row shows, in order. */
	static java.util.List<android.view.View> avatars(PkDetailsActivity detail) {
		// The same View objects are returned, so comparing lists compares view identity, which
		// shows whether rows were kept or rebuilt.
		android.widget.LinearLayout row = detail.findViewById(R.id.ll_img_pk_details);
		java.util.List<android.view.View> l = new java.util.ArrayList<>();
		for (int i = 0; i < row.getChildCount(); i++) l.add(row.getChildAt(i));
		return l;
	}

	static void praiseAs(String[] who, String id) throws Exception {
		// Praises straight through the server as the given player, without any screen.
		api("pkpraise", "iuserid", who[0], "tokenkey", who[1], "ipkid", id);
	}

	@Test
	public void unpraisingAPkPraisedEarlierTakesOnlyMyAvatarOut() throws Exception {
		String id = pkBy(player("13900141071"), "头像排第一");
		praiseAs(player("13900141072"), id);
		praiseAs(player("13900141073"), id);
		login("13900141074");
		com.valsavia.account.UserSession me = com.valsavia.account.UserSession.getInstance(RuntimeEnvironment.getApplication());
		// My praise exists only on the server, so the app first learns of it from the loaded
		// detail.
		praiseAs(new String[] { me.getUserId(), me.getToken() }, id); // earlier, on this phone
		PkDetailsActivity detail = openRow(loadedFeed(), "头像排第一", PkDetailsActivity.class);
		await(() -> detail.detail != null);
		// My praise is the newest of three, so it is shown first.
		java.util.List<android.view.View> before = avatars(detail); // mine first, then the two others
		assertEquals(3, before.size());
		click(detail, R.id.ll_good_pk_details);
		TextView count = detail.findViewById(R.id.tv_good_pk_details);
		// Unpraising lowers the count from 3 to 2.
		await(() -> "2".equals(count.getText().toString()));
		// The two other avatars must be the very same views, only my first one removed.
		assertEquals(before.subList(1, 3), avatars(detail));
	}

	@Test
	public void unpraiseWhenMyAvatarIsNotShownKeepsTheOthers() throws Exception {
		String id = pkBy(player("13900141081"), "七人点赞之后");
		login("13900141082");
		com.valsavia.account.UserSession me = com.valsavia.account.UserSession.getInstance(RuntimeEnvironment.getApplication());
		// Praised first, mine is the oldest of eight praises.
		praiseAs(new String[] { me.getUserId(), me.getToken() }, id); // first of eight: the detail lists only the 7 newest
		// Seven more players, phones ending 083 to 089, praise after me.
		for (int i = 3; i <= 9; i++) praiseAs(player("1390014108" + i), id);
		PkDetailsActivity detail = openRow(loadedFeed(), "七人点赞之后", PkDetailsActivity.class);
		await(() -> detail.detail != null);
		java.util.List<android.view.View> before = avatars(detail); // six others, mine not among them
		assertEquals(6, before.size());
		click(detail, R.id.ll_good_pk_details);
		TextView count = detail.findViewById(R.id.tv_good_pk_details);
		// Unpraising lowers the count from 8 to 7.
		await(() -> "7".equals(count.getText().toString()));
		// My avatar was not shown, so no view may be removed or replaced.
		assertEquals(before, avatars(detail));
	}

	@Test
	public void replyToPkAndDeleteMyReply() throws Exception {
		String[] author = player("13900140061");
		String id = pkBy(author, "谁来接招");
		login("13900140062");
		PkDetailsActivity detail = openRow(loadedFeed(), "谁来接招", PkDetailsActivity.class);
		await(() -> detail.detail != null);
		((EditText) detail.findViewById(R.id.edt_chat_pk_details)).setText("我来");
		// Sends the text in the edit box as a reply.
		click(detail, R.id.tv_send_pk_details);
		await(() -> detail.backItems.size() == 1);
		// Replying to the PK addresses its author, so the stored reply names the author's player.
		assertEquals("球友0061", detail.backItems.get(0).getStoname());
		ListView list = detail.listView.getRefreshableView();
		// The long-press listener is called directly with position and id 2, where this reply
		// lands.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		await(() -> detail.backItems.isEmpty());
		// Checks the server as well, so the reply is really gone and not just dropped from the
		// local list.
		assertEquals(0, api("pkdetail", "ipkid", id).getJSONArray("backitems").size());
	}

	@Test
	public void pkWithElevenRepliesShowsTheLastOnPullingUp() throws Exception {
		String[] author = player("13900142031");
		String id = pkBy(author, "十一条回复");
		for (int i = 0; i < 11; i++) {
			// The author replies to their own PK eleven times, one more than the first page holds.
			api("pkback", "iuserid", author[0], "tokenkey", author[1], "ipkid", id, "shfcontent", "第" + i + "条", "itouserid", author[0]);
		}
		login("13900142032");
		PkDetailsActivity detail = openRow(loadedFeed(), "十一条回复", PkDetailsActivity.class);
		// The first page holds ten replies; the eleventh comes only with the next page.
		await(() -> detail.backItems.size() == 10);
		pullUp(detail.listView);
		await(() -> detail.backItems.size() == 11);
	}

	@Test
	public void createPkWithTwoPhotosScoresVenueAndShare() throws Exception {
		login("13900140041");
		// Puts a 60x40 picture in the gallery, so the cell after the camera cell has a photo to
		// check.
		galleryPhoto("DCIM/left.png", 60, 40);
		DynpkFragment feed = loadedFeed();
		feed.getView().findViewById(R.id.right_btn).performClick();
		// The feed's right button opens a popup menu whose PK row starts PkCreateActivity.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pk_create).performClick();
		PkCreateActivity pk = next(PkCreateActivity.class);
		pk.findViewById(R.id.btn_submit_pk_create).performClick();
		// Submitting without photos keeps the screen open.
		assertTrue(!pk.isFinishing()); // no photos yet: its toast (BaseActivity.showToast) says nothing more
		pickSide(pk, R.id.left_imgview, false);
		pickSide(pk, R.id.right_imgview, true);
		score(pk, R.id.leftTextView, 21);
		score(pk, R.id.rightTextView, 15);
		assertEquals("21", ((TextView) pk.findViewById(R.id.leftTextView)).getText().toString());
		// venueId is filled asynchronously; submitting before then would send no venue.
		await(() -> pk.venueId != null);
		((android.widget.EditText) pk.findViewById(R.id.edit_text)).setText("单打挑战 #PK挑战#");
		((CheckBox) pk.findViewById(R.id.rb_qq_pk_create)).setChecked(true);
		pk.findViewById(R.id.btn_submit_pk_create).performClick();
		await(pk::isFinishing);
		// Sharing runs before or with finishing, so the first ShareSDK log entry is read.
		assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.startsWith("shared to QQ"));
		PkDetailsActivity detail = openRow(loadedFeed(), "单打挑战 #PK挑战#", PkDetailsActivity.class);
		await(() -> detail.detail != null);
		assertEquals("15", ((TextView) detail.findViewById(R.id.rightTextView)).getText().toString());
		// The second photo came from the camera at 50x50, and the server stored its width as 50.
		assertEquals(50, detail.detail.getSimageurllist().get(1).getIwidth());
	}
}
