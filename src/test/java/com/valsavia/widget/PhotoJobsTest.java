/*
 * Picks two photos for a new post, opens the second full screen, deletes it there and checks that
 * the post keeps one. The helpers from DynpkJobsTest seed the gallery, load the feed, take the
 * next started screen and hand a finished screen's result back to the screen that started it.
 * AppTest's login, next and await run each step on the main looper until the server's answers
 * arrive.
 */
package com.valsavia.widget;

import static com.valsavia.home.dynpk.DynpkJobsTest.galleryPhoto;
import static com.valsavia.home.dynpk.DynpkJobsTest.loadedFeed;
import static com.valsavia.home.dynpk.DynpkJobsTest.nextCopied;
import static com.valsavia.home.dynpk.DynpkJobsTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import com.valsavia.home.dynpk.DynpkFragment;
import com.valsavia.model.dynamic.DynamicCreateActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Photos of a new post: several picked at once, viewed full screen, one removed. */
public class PhotoJobsTest extends AppTest {

	@Test
	public void pickSeveralViewFullScreenAndRemoveOne() throws Exception {
		login("13900140131");
		// Starting from an empty gallery keeps the picker at exactly one camera cell plus the two
		// photos added here.
		com.valsavia.home.dynpk.DynpkJobsTest.Gallery.paths.clear(); // an empty gallery
		galleryPhoto("DCIM/one.png", 20, 20);
		galleryPhoto("DCIM/two.png", 20, 20);
		DynpkFragment feed = loadedFeed();
		feed.getView().findViewById(R.id.right_btn).performClick();
		// The feed's right button opens a popup window, and its create entry starts the post
		// screen.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_dynamic_create).performClick();
		DynamicCreateActivity create = next(DynamicCreateActivity.class);
		create.findViewById(R.id.img_add_dynamic_show).performClick();
		ShowImageActivity gallery = nextCopied(ShowImageActivity.class);
		// The picker's adapter appears only after its photo query finishes, so it is awaited
		// before it is counted.
		await(() -> gallery.mediaStore != null);
		await(() -> gallery.mediaStore.getCount() == 3); // the camera cell, then the two photos
		// Positions 1 and 2 are the photos, because position 0 is the camera cell.
		for (int i = 1; i <= 2; i++) ((CheckBox) gallery.mediaStore.getView(i, null, gallery.gridView).findViewById(R.id.child_checkbox)).setChecked(true);
		gallery.findViewById(R.id.right_btn).performClick();
		returnResult(gallery, create);
		View second = create.findViewById(R.id.img_show_two_dynamic_home);
		// A visible second preview shows that both picked photos reached the post screen.
		assertEquals(View.VISIBLE, second.getVisibility());

		second.performClick();
		ViewPagerExampleActivity viewer = nextCopied(ViewPagerExampleActivity.class);
		TextView count = viewer.findViewById(R.id.tv_count_vp);
		// The counter reads position over total, so tapping the second preview opens the viewer at
		// photo 2 of 2.
		assertEquals("2/2", count.getText().toString());
		viewer.findViewById(R.id.imgv_delete).performClick();
		assertEquals("删除1张图片", ShadowToast.getTextOfLatestToast());
		// After the delete only one photo remains, and the counter drops to 1/1.
		assertEquals("1/1", count.getText().toString());
		viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		returnResult(viewer, create);
		// With one photo returned, the second preview hides and the first stays visible.
		assertEquals(View.GONE, second.getVisibility());
		assertEquals(View.VISIBLE, create.findViewById(R.id.img_show_one_dynamic_home).getVisibility());
	}
}
