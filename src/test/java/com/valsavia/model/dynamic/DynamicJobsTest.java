package com.valsavia.model.dynamic;

import static com.valsavia.home.dynpk.DynpkJobsTest.api;
import static com.valsavia.home.dynpk.DynpkJobsTest.loadedFeed;
import static com.valsavia.home.dynpk.DynpkJobsTest.openFromFeed;
import static com.valsavia.home.dynpk.DynpkJobsTest.openRow;
import static com.valsavia.home.dynpk.DynpkJobsTest.player;
import static com.valsavia.home.dynpk.DynpkJobsTest.postBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
	static void click(android.app.Activity a, int id) throws InterruptedException {
		Thread.sleep(800);
		a.findViewById(id).performClick();
	}

	@Test
	public void readPostWithTopicLikersAndComments() throws Exception {
		String[] author = player("13900140011"), fan = player("13900140013");
		String id = postBy(author, "新球拍到了 #晒装备#");
		api("dynamicpraise", "iuserid", fan[0], "tokenkey", fan[1], "idynamicid", id);
		api("dynamicback", "iuserid", fan[0], "tokenkey", fan[1], "idynamicid", id, "shfcontent", "好看", "itouserid", author[0]);
		login("13900140012");
		DynpkFragment feed = loadedFeed();
		DynamicDetailsActivity detail = openRow(feed, "新球拍到了 #晒装备#", DynamicDetailsActivity.class);
		await(() -> detail.details != null);
		TextView content = detail.findViewById(R.id.tv_content_dynamic_details);
		assertEquals("新球拍到了 #晒装备#", content.getText().toString());
		assertEquals("球友0011", ((TextView) detail.findViewById(R.id.tv_name_dynamic_details)).getText().toString());
		assertEquals(1, ((LinearLayout) detail.findViewById(R.id.ll_img_dynamic_details)).getChildCount());
		assertEquals("好看", detail.backItems.get(0).getShfcontent());
		ClickableSpan[] topic = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
		topic[0].onClick(content);
		assertEquals("#晒装备#", next(TopicDynamicPkListActivity.class).getIntent().getStringExtra("stopic"));

		// a post deleted meanwhile closes its page
		detail.onBackPressed();
		api("dynamicremove", "iuserid", author[0], "tokenkey", author[1], "idynamicid", id);
		DynamicDetailsActivity gone = openRow(feed, "新球拍到了 #晒装备#", DynamicDetailsActivity.class);
		await(gone::isFinishing);
	}

	@Test
	public void likeAndUnlikeThenSeeLikers() throws Exception {
		String[] author = player("13900140021");
		String id = postBy(author, "今晚八点天河体育馆");
		login("13900140022");
		DynamicDetailsActivity detail = openFromFeed("今晚八点天河体育馆", DynamicDetailsActivity.class);
		await(() -> detail.details != null);
		TextView count = detail.findViewById(R.id.tv_good_dynamic_details);
		click(detail, R.id.ll_good_dynamic_details);
		await(() -> "1".equals(count.getText().toString()));
		click(detail, R.id.ll_good_region);
		AllGoodListActivity likers = next(AllGoodListActivity.class);
		await(() -> likers.praiseItems.size() == 1);
		assertEquals("球友0022", likers.praiseItems.get(0).getSpraiseusername());
		click(detail, R.id.ll_good_dynamic_details);
		await(() -> "0".equals(count.getText().toString()));
		assertEquals("0", api("dynamicdetail", "idynamicid", id).getString("ipraiseqty"));
	}

	@Test
	public void commentReplyAndDeleteMyComment() throws Exception {
		String[] author = player("13900140031");
		String id = postBy(author, "求推荐球馆");
		api("dynamicback", "iuserid", author[0], "tokenkey", author[1], "idynamicid", id, "shfcontent", "附近就行", "itouserid", author[0]);
		login("13900140032");
		DynamicDetailsActivity detail = openFromFeed("求推荐球馆", DynamicDetailsActivity.class);
		await(() -> detail.details != null);
		EditText input = detail.findViewById(R.id.edt_chat_dynamic_details);
		click(detail, R.id.tv_send_dynamic_details);
		assertTrue(ShadowToast.showedToast("请输入回复内容"));

		ListView list = detail.listView.getRefreshableView();
		list.performItemClick(null, 2, 0);
		assertEquals("回复球友0031:", input.getHint().toString());
		input.setText("天河体育馆不错");
		click(detail, R.id.tv_send_dynamic_details);
		await(() -> detail.backItems.size() == 2);
		assertEquals("球友0031", detail.backItems.get(1).getStoname());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		await(() -> detail.backItems.size() == 1);
		assertEquals(1, api("dynamicdetail", "idynamicid", id).getJSONArray("backitems").size());
	}
}
