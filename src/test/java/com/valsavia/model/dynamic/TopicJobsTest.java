/*
 * Tests topic flows from the feed. One test opens a topic's page from the first hot-topic chip and
 * publishes into it from there. The other searches and picks a topic in the chooser, checks the
 * recent list, and opens a topic page from the feed's more entry. rowOf and tapRow find and tap
 * adapter rows by topic text. The chooser's choice is handed back into the create screen with
 * returnResult.
 */
package com.valsavia.model.dynamic;

import static com.valsavia.home.dynpk.DynpkJobsTest.loadedFeed;
import static com.valsavia.home.dynpk.DynpkJobsTest.nextCopied;
import static com.valsavia.home.dynpk.DynpkJobsTest.pull;
import static com.valsavia.home.dynpk.DynpkJobsTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.home.dynpk.DynpkFragment;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Topics: a topic's page, choosing and searching topics. */
public class TopicJobsTest extends AppTest {

	/**
	 * performItemClick receives the row view built by the adapter, and the position is also passed
	 * as the row id.
	 */
	static void tapRow(ListView list, int position) {
		allowNextClick(); // the app's double-tap guard
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Returns the first adapter position whose item is a topic bean with exactly this text,
	 * skipping other item types, or -1. It re-reads the adapter on each call, so it works inside
	 * await.
	 */
	static int rowOf(ListView list, String topic) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof TopicListBeanItems && topic.equals(((TopicListBeanItems) list.getAdapter().getItem(i)).getStopic())) return i;
		return -1;
	}

	@Test
	public void topicPageListsItsPostsAndPostsIntoIt() throws Exception {
		login("13900140091");
		DynpkFragment feed = loadedFeed();
		TextView chip = feed.getView().getRootView().findViewById(R.id.tv_first_hot_topic);
		// The chip shows other text until hot topics load; a leading # marks a loaded topic.
		await(() -> chip.getText().toString().startsWith("#"));
		String topic = chip.getText().toString();
		chip.performClick();
		TopicDynamicPkListActivity page = next(TopicDynamicPkListActivity.class);
		((ViewGroup) page.findViewById(R.id.bar_dynamic_list)).getChildAt(2).performClick(); // "发布"
		// Publishing opens a popup, and its create entry starts the create screen.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_dynamic_create).performClick();
		DynamicCreateActivity create = next(DynamicCreateActivity.class);
		EditText text = create.findViewById(R.id.edt_describe_dynamic_show);
		// Starting from a topic page pre-fills the description with that topic's tag.
		assertEquals(topic, text.getText().toString());
		text.append("今晚加练");
		create.findViewById(R.id.tv_submit_dynamic_show).performClick();
		await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())); // the server has the post
		awaitAnswers(); // the page's first load, which may not have the post, lands before the pull's
		pull(page.listView, 200);
		// The new post must come first in the list, with the tag followed by the typed text.
		await(() -> !page.pkList.isEmpty() && (topic + "今晚加练").equals(page.pkList.get(0).getScontent()));
	}

	@Test
	public void searchPickAndRecentTopics() throws Exception {
		login("13900140101");
		DynpkFragment feed = loadedFeed();
		// The feed's right button opens the same publish popup.
		feed.getView().findViewById(R.id.right_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_dynamic_create).performClick();
		DynamicCreateActivity create = next(DynamicCreateActivity.class);
		((EditText) create.findViewById(R.id.edt_describe_dynamic_show)).setText("杀球练习");
		create.findViewById(R.id.tv_topic_dynamic_show).performClick();
		TopicSearchListActivity chooser = nextCopied(TopicSearchListActivity.class);
		ListView hot = chooser.findViewById(R.id.lv_hot_topic_list_create);
		// The hot list must be loaded before searching.
		await(() -> rowOf(hot, "#羽毛球技巧#") >= 0);
		((EditText) chooser.findViewById(R.id.edt_search_topic_list_create)).setText("技巧");
		chooser.findViewById(R.id.tv_search_topic_list_create).performClick();
		ListView found = ((PullToRefreshListView) chooser.findViewById(R.id.ptrlv_search_result_topic_list_create)).getRefreshableView();
		// The search hit must be the second of exactly two adapter entries.
		await(() -> rowOf(found, "#羽毛球技巧#") == 1);
		assertEquals(2, found.getAdapter().getCount());
		tapRow(found, 1);
		returnResult(chooser, create);
		// The chosen tag is put in front of the text already typed: "#羽毛球技巧#" plus "杀球练习".
		assertEquals("#羽毛球技巧#杀球练习", ((EditText) create.findViewById(R.id.edt_describe_dynamic_show)).getText().toString());

		// chosen once, it leads the recent topics; from the feed's "more", a hot topic opens its page
		create.findViewById(R.id.tv_topic_dynamic_show).performClick();
		ListView recent = nextCopied(TopicSearchListActivity.class).findViewById(R.id.lv_use_nearly_topic_list_create);
		// A topic chosen once leads the recent list at position 0.
		assertEquals(0, rowOf(recent, "#羽毛球技巧#"));
		feed.getView().getRootView().findViewById(R.id.tv_more_hot_topic).performClick();
		TopicSearchListActivity more = nextCopied(TopicSearchListActivity.class);
		ListView all = more.findViewById(R.id.lv_hot_topic_list_create);
		await(() -> rowOf(all, "#晒装备#") >= 0);
		tapRow(all, rowOf(all, "#晒装备#"));
		// Tapping a hot topic opens that topic's page with topicName set to the tag.
		assertEquals("#晒装备#", next(TopicDynamicPkListActivity.class).topicName);
	}
}
