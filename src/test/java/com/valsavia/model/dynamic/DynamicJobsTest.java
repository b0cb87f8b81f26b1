/*
 * Drives the post detail screen and the author's player page under Robolectric. Each test first
 * sets up server data through direct api calls, passing a player's id and token. It then logs in
 * as another phone number and opens the screen the way a user would. It awaits each asynchronous
 * load before asserting on views, on list data held by the activities, and on fresh server
 * answers. Server data persists across the calls within a test, so the order of seeding, logging
 * in, opening and deleting is what the assertions depend on.
 */
package com.valsavia.model.dynamic;

import static com.valsavia.home.dynpk.DynpkJobsTest.api;
import static com.valsavia.home.dynpk.DynpkJobsTest.loadedFeed;
import static com.valsavia.home.dynpk.DynpkJobsTest.openFromFeed;
import static com.valsavia.home.dynpk.DynpkJobsTest.openRow;
import static com.valsavia.home.dynpk.DynpkJobsTest.player;
import static com.valsavia.home.dynpk.DynpkJobsTest.postBy;
import static com.valsavia.model.event.EventJobs.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.valsavia.home.dynpk.DynpkFragment;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A post's detail page: reading, likes, comments, likers. */
public class DynamicJobsTest extends AppTest {

	/** A tap that the app's double-tap guard lets through (it drops a second tap on a view within 0.8 s). */
	static void click(android.app.Activity a, int id) {
		// Clearing the guard first matters whenever one view is tapped twice in a row, as the like
		// button is in the like and unlike test; the second tap would otherwise be dropped.
		allowNextClick();
		a.findViewById(id).performClick();
	}

	@Test
	public void readPostWithTopicLikersAndComments() throws Exception {
		// player's array holds the account id at index 0 and the token at index 1, the pair every
		// api call here passes as iuserid and tokenkey.
		String[] author = player("13900140011"), fan = player("13900140013");
		String id = postBy(author, "新球拍到了 #晒装备#", 1); // with its photo
		// The fan adds one like and one comment, so the detail shows exactly one comment.
		api("dynamicpraise", "iuserid", fan[0], "tokenkey", fan[1], "idynamicid", id);
		api("dynamicback", "iuserid", fan[0], "tokenkey", fan[1], "idynamicid", id, "shfcontent", "好看", "itouserid", author[0]);
		// The viewer is a third account, so nothing shown comes from the viewer's own actions.
		login("13900140012");
		DynpkFragment feed = loadedFeed();
		DynamicDetailsActivity detail = openRow(feed, "新球拍到了 #晒装备#", DynamicDetailsActivity.class);
		// details is filled by an asynchronous load, so reading views before it is set would race
		// that load.
		await(() -> detail.details != null);
		TextView content = detail.findViewById(R.id.tv_content_dynamic_details);
		assertEquals("新球拍到了 #晒装备#", content.getText().toString());
		// The expected display name is the fixed prefix followed by the last four digits of the
		// author's phone.
		assertEquals("球友0011", ((TextView) detail.findViewById(R.id.tv_name_dynamic_details)).getText().toString());
		assertEquals(1, ((LinearLayout) detail.findViewById(R.id.ll_img_dynamic_details)).getChildCount());
		assertEquals("好看", detail.backItems.get(0).getShfcontent());
		// The topic inside the content is rendered as a ClickableSpan. Tapping the first span must
		// open the topic page with the tag, hash marks included, in the stopic extra.
		ClickableSpan[] topic = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
		topic[0].onClick(content);
		assertEquals("#晒装备#", next(TopicDynamicPkListActivity.class).getIntent().getStringExtra("stopic"));

		// a post deleted meanwhile closes its page
		detail.onBackPressed();
		// The post is removed only after the first page is closed. The second open, from the same
		// feed row, therefore asks for a post that no longer exists.
		api("dynamicremove", "iuserid", author[0], "tokenkey", author[1], "idynamicid", id);
		DynamicDetailsActivity gone = openRow(feed, "新球拍到了 #晒装备#", DynamicDetailsActivity.class);
		// The page is expected to finish by itself once that answer arrives.
		await(gone::isFinishing);
	}

	@Test
	public void likeAndUnlikeThenSeeLikers() throws Exception {
		String[] author = player("13900140021");
		String id = postBy(author, "今晚八点天河体育馆");
		login("13900140022");
		DynamicDetailsActivity detail = openFromFeed("今晚八点天河体育馆", DynamicDetailsActivity.class);
		await(() -> detail.details != null);
		// Only the counter text is checked for the like state; it goes 0 to 1 to 0 across the two
		// taps.
		TextView count = detail.findViewById(R.id.tv_good_dynamic_details);
		click(detail, R.id.ll_good_dynamic_details);
		await(() -> "1".equals(count.getText().toString()));
		// The likers list opens on top of the detail page, and the later unlike tap still goes to
		// the detail activity.
		click(detail, R.id.ll_good_region);
		AllGoodListActivity likers = next(AllGoodListActivity.class);
		await(() -> likers.praiseItems.size() == 1);
		// The single liker is the logged-in viewer.
		assertEquals("球友0022", likers.praiseItems.get(0).getSpraiseusername());
		click(detail, R.id.ll_good_dynamic_details);
		await(() -> "0".equals(count.getText().toString()));
		// Checks that the unlike reached the server and not only the on-screen counter.
		assertEquals("0", api("dynamicdetail", "idynamicid", id).getString("ipraiseqty"));
	}

	/** A post with 11 comments and 11 likes: pulling up shows the 11th of each (both come 10 a page). */
	@Test
	public void busyPostPagesItsCommentsAndLikers() throws Exception {
		String[] author = player("13900142001");
		String id = postBy(author, "周末约球");
		// Phones 13900142010 through 13900142020 give eleven fans. Each likes and comments once,
		// giving 11 of each.
		for (int i = 10; i < 21; i++) {
			String[] fan = player("139001420" + i);
			api("dynamicpraise", "iuserid", fan[0], "tokenkey", fan[1], "idynamicid", id);
			api("dynamicback", "iuserid", fan[0], "tokenkey", fan[1], "idynamicid", id, "shfcontent", "来" + i, "itouserid", author[0]);
		}
		// The viewer is neither the author nor any of the fans.
		login("13900142002");
		DynamicDetailsActivity detail = openFromFeed("周末约球", DynamicDetailsActivity.class);
		// Waiting for the first page of ten makes the pull-up fetch the second page, which holds
		// the one remaining item.
		await(() -> detail.backItems.size() == 10);
		pullUp(detail.listView);
		await(() -> detail.backItems.size() == 11);
		click(detail, R.id.ll_good_region);
		AllGoodListActivity likers = next(AllGoodListActivity.class);
		await(() -> likers.praiseItems.size() == 10);
		// The likers list pages the same way: 10 first, then the 11th after the pull.
		pullUp(likers.goodListView);
		await(() -> likers.praiseItems.size() == 11);
	}

	@Test
	public void commentReplyAndDeleteMyComment() throws Exception {
		String[] author = player("13900140031");
		String id = postBy(author, "求推荐球馆");
		// The author comments on the post, addressed to themselves, so the list starts with one
		// comment, and its author becomes the reply target.
		api("dynamicback", "iuserid", author[0], "tokenkey", author[1], "idynamicid", id, "shfcontent", "附近就行", "itouserid", author[0]);
		login("13900140032");
		DynamicDetailsActivity detail = openFromFeed("求推荐球馆", DynamicDetailsActivity.class);
		await(() -> detail.details != null);
		EditText input = detail.findViewById(R.id.edt_chat_dynamic_details);
		// An empty input is refused with a toast before anything is sent.
		click(detail, R.id.tv_send_dynamic_details);
		assertTrue(ShadowToast.showedToast("请输入回复内容"));

		ListView list = detail.listView.getRefreshableView();
		// Position 2 is taken to be the seeded comment, after the list's header rows. Tapping it
		// sets the reply target shown in the input hint.
		list.performItemClick(null, 2, 0);
		assertEquals("回复球友0031:", input.getHint().toString());
		input.setText("天河体育馆不错");
		click(detail, R.id.tv_send_dynamic_details);
		// The reply is added as the second comment, addressed to the seeded comment's author.
		await(() -> detail.backItems.size() == 2);
		assertEquals("球友0031", detail.backItems.get(1).getStoname());

		// Position 3, one row below, is the viewer's new reply. The long press opens the
		// confirmation that the next line accepts.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		await(() -> detail.backItems.size() == 1);
		// The server must also show one comment left, so the deletion was saved and not only
		// dropped from backItems.
		assertEquals(1, api("dynamicdetail", "idynamicid", id).getJSONArray("backitems").size());
	}

	/** The player's page as a tap on the author's avatar in a post opens it. */
	static DynamicPkListActivity pageOfAuthor(String text) throws Exception {
		DynamicDetailsActivity detail = openFromFeed(text, DynamicDetailsActivity.class);
		await(() -> detail.details != null);
		click(detail, R.id.img_head_dynamic_details);
		DynamicPkListActivity page = next(DynamicPkListActivity.class);
		// detailBean is set when the player's data arrives, so callers can read the page right
		// away.
		await(() -> page.detailBean != null);
		return page;
	}

	@Test
	public void playerPageFollowChatAvatarUnfollow() throws Exception {
		postBy(player("13900140071"), "周六有人约吗");
		login("13900140072");
		DynamicPkListActivity page = pageOfAuthor("周六有人约吗");
		assertEquals("周六有人约吗", page.pkList.get(0).getScontent());
		assertEquals("球友0071", ((TextView) page.findViewById(R.id.tv_name_user_detail)).getText().toString());
		TextView friend = page.findViewById(R.id.tv_friend_dynamic_list);
		assertEquals("加为好友", friend.getText().toString());
		// Adding a friend needs no confirmation, and the label flips once the server answers.
		friend.performClick();
		await(() -> "删除好友".equals(friend.getText().toString()));
		click(page, R.id.rl_chat_dynamic_list);
		// The chat entry passes the author's display name to the chat screen.
		assertEquals("球友0071", next(com.valsavia.model.ballfriends.ChatActivity.class).getIntent().getStringExtra("chatUserName"));
		click(page, R.id.img_head_user_detail);
		next(com.valsavia.widget.ViewPagerExampleActivity.class);
		friend.performClick();
		// Removing a friend goes through a confirmation dialog first.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		await(() -> "加为好友".equals(friend.getText().toString()));
		// Once no longer friends, the chat entry is hidden.
		assertEquals(android.view.View.GONE, page.chatLayout.getVisibility());
	}

	@Test
	public void deleteMyPostAndPkFromMyPage() throws Exception {
		// The ids come from the logged-in session, so the page opened below is the viewer's own.
		com.valsavia.account.UserSession session = com.valsavia.account.UserSession.getInstance(login("13900140081"));
		String[] me = { session.getUserId(), session.getTokenKey() };
		// A PK and a post are published in that order, giving the page two entries.
		api("pkpublish", "iuserid", me[0], "tokenkey", me[1], "icent1", "21", "icent2", "3", "ivenuesid", "41", "scontent", "我的PK");
		String post = postBy(me, "我的动态");
		DynamicPkListActivity page = pageOfAuthor("我的动态");
		await(() -> page.pkList.size() == 2);
		ListView list = page.listView.getRefreshableView();
		for (String what : new String[] { "我的动态", "我的PK" }) {
			// Adapter position 2 holds the entry to delete in each round. After the post is gone,
			// the PK moves up into the same position.
			android.view.View row = list.getAdapter().getView(2, null, list);
			assertEquals(what, ((TextView) row.findViewById(R.id.tv_content_dynamic_list)).getText().toString());
			row.findViewById(R.id.imgv_delete_dynamic_list).performClick();
			allowNextClick(); // the dialog's double-tap guard
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
			// The count drops from 2 to 1 after the post, then to 0 after the PK.
			await(() -> page.pkList.size() == ("我的动态".equals(what) ? 1 : 0));
		}
		// A deleted post's detail request comes back with an errinfo message instead of data.
		assertEquals("该动态已删除", api("dynamicdetail", "idynamicid", post).getString("errinfo"));
	}
}
