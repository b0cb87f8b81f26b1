package com.valsavia.model.pk;

import static com.valsavia.home.dynpk.DynpkJobsTest.galleryPhoto;
import static com.valsavia.home.dynpk.DynpkJobsTest.loadedFeed;
import static com.valsavia.home.dynpk.DynpkJobsTest.nextCopied;
import static com.valsavia.home.dynpk.DynpkJobsTest.openRow;
import static com.valsavia.home.dynpk.DynpkJobsTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import com.valsavia.home.dynpk.DynpkFragment;
import com.valsavia.widget.ShowImageActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** PK challenges: create, view, reply. */
public class PkJobsTest extends AppTest {

	/** Answers an image intent (camera or crop) as Android's own app would: a picture at its "output". */
	static void answerImageIntent(Activity from, String action) throws Exception {
		Intent i = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(action, i.getAction());
		File out = new File(((Uri) i.getParcelableExtra("output")).getPath());
		out.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB), "png", out);
		shadowOf(from).receiveResult(i, Activity.RESULT_OK, null);
	}

	/** Picks one side's photo: from the gallery, or with the camera (the gallery's first cell), then crops it. */
	static void pickSide(PkCreateActivity pk, int side, boolean camera) throws Exception {
		pk.findViewById(side).performClick();
		ShowImageActivity gallery = nextCopied(ShowImageActivity.class);
		GridView grid = gallery.findViewById(R.id.child_grid);
		await(() -> grid.getAdapter() != null);
		if (camera) {
			grid.getAdapter().getView(0, null, grid).findViewById(R.id.child_image).performClick();
			answerImageIntent(gallery, "android.media.action.IMAGE_CAPTURE");
		} else {
			((CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.child_checkbox)).setChecked(true);
			gallery.findViewById(R.id.right_btn).performClick();
		}
		returnResult(gallery, pk);
		answerImageIntent(pk, "com.android.camera.action.CROP");
	}

	static void score(PkCreateActivity pk, int side, int value) throws Exception {
		Thread.sleep(800); // the app's double-tap guard
		pk.findViewById(side).performClick();
		android.view.View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((antistatic.spinnerwheel.AbstractWheel) wheel.findViewById(R.id.wheel_pk)).setCurrentItem(value);
		wheel.findViewById(R.id.btn_sure_time).performClick();
	}

	@Test
	public void createPkWithTwoPhotosScoresVenueAndShare() throws Exception {
		login("13900140041");
		galleryPhoto("DCIM/left.png", 60, 40);
		DynpkFragment feed = loadedFeed();
		feed.getView().findViewById(R.id.right_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pk_create).performClick();
		PkCreateActivity pk = next(PkCreateActivity.class);
		pk.findViewById(R.id.btn_submit_pk_create).performClick();
		assertTrue(!pk.isFinishing()); // no photos yet: its toast (BaseActivity.showToast) says nothing more
		pickSide(pk, R.id.left_imgview, false);
		pickSide(pk, R.id.right_imgview, true);
		score(pk, R.id.leftTextView, 21);
		score(pk, R.id.rightTextView, 15);
		assertEquals("21", ((TextView) pk.findViewById(R.id.leftTextView)).getText().toString());
		await(() -> pk.venueId != null);
		((android.widget.EditText) pk.findViewById(R.id.edit_text)).setText("单打挑战 #PK挑战#");
		((CheckBox) pk.findViewById(R.id.rb_qq_pk_create)).setChecked(true);
		pk.findViewById(R.id.btn_submit_pk_create).performClick();
		await(pk::isFinishing);
		assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.startsWith("shared to QQ"));
		PkDetailsActivity detail = openRow(loadedFeed(), "单打挑战 #PK挑战#", PkDetailsActivity.class);
		await(() -> detail.detail != null);
		assertEquals("15", ((TextView) detail.findViewById(R.id.rightTextView)).getText().toString());
		assertEquals(50, detail.detail.getSimageurllist().get(1).getIwidth());
	}
}
