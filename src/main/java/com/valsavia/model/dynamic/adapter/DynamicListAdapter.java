/*
 * Binds a list of feed entries to row views, where each entry is either a normal post with zero to
 * nine images or a PK entry with a left and a right image. getView reuses rows through a
 * ViewHolder stored in the view's tag and resets every widget from the entry at that position. It
 * chooses the layout from itype and the image count. The listeners and spans it creates keep this
 * adapter and the row position. Praise taps go through praiseDynamic or praisePk. Their callbacks
 * change the same items list this adapter renders and post a message to the handler given to the
 * constructor.
 */
package com.valsavia.model.dynamic.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valsavia.account.UserSession;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.receiver.NetworkReceiver;
import com.valsavia.widget.NoScrollGridView;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.SharePopup;
import com.valsavia.yiqidong.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class DynamicListAdapter extends BaseAdapter {

	/**
	 * Holder of the row most recently bound; getView replaces it on every call, so it only
	 * describes the current row while getView runs.
	 */
	private ViewHolder holder;
	/**
	 * Package-visible so the praise callbacks can read and rewrite an entry's praise flag and
	 * count in place.
	 */
	List<DynamicPkListBean> items;
	HomeOtherActivity activity;
	/**
	 * Receives the what=11 messages that PraiseCallback and PkPraiseCallback2 post after a praise
	 * reply.
	 */
	Handler handler;
	/**
	 * Compared with the session user id to decide whether rows show the delete icon; while it is
	 * null every row hides it.
	 */
	private String userId;

	public DynamicListAdapter(HomeOtherActivity activity, List<DynamicPkListBean> items, Handler handler) {
		super();
		this.handler = handler;
		this.activity = activity;
		this.items = items;

	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows, so the adapter can exist before data
		// arrives.
		if (items != null && !items.isEmpty()) {
			return items.size();
		}
		return 0;
	}

	public DynamicPkListBean getItemAt(int position) {
		// No bounds check: a position outside the list throws IndexOutOfBoundsException from
		// List.get.
		return items.get(position);
	}

	@Override
	public DynamicPkListBean getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids follow list order rather than the entry.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are looked up only when a row is first inflated; recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_dynamic_list, parent, false);
			holder.headImage = (RoundedCornersImage) convertView.findViewById(R.id.img_head_dynamic_list);// 头像
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name_dynamic_list);// 姓名
			holder.pictureView = (ImageView) convertView.findViewById(R.id.iv_one);// 图片
			holder.gifIcon = (ImageView) convertView.findViewById(R.id.iv_img_gif);
			// Five avatar slots for the first five users who praised the entry, matching the cap
			// of five applied further down.
			holder.praiseIcons[0] = (ImageView) convertView.findViewById(R.id.iv1);
			holder.praiseIcons[1] = (ImageView) convertView.findViewById(R.id.iv2);
			holder.praiseIcons[2] = (ImageView) convertView.findViewById(R.id.iv3);
			holder.praiseIcons[3] = (ImageView) convertView.findViewById(R.id.iv4);
			holder.praiseIcons[4] = (ImageView) convertView.findViewById(R.id.iv5);
			holder.dynamicLayout = (RelativeLayout) convertView.findViewById(R.id.relative_dynamic);
			holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridView);// GridView
			holder.gridView2 = (NoScrollGridView) convertView.findViewById(R.id.gridView2);// GridView
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_content_dynamic_list);// 内容
			holder.locationText = (TextView) convertView.findViewById(R.id.tv_location_dynamic_list);// 位置
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date_dynamic_list);// 日期
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.imgv_delete_dynamic_list);// 删除

			holder.goodText = (TextView) convertView.findViewById(R.id.tv_good_dynamic_list);// 赞赞
			holder.commentText = (TextView) convertView.findViewById(R.id.tv_comment_dynamic_list);// 回复

			holder.pkLayout = (RelativeLayout) convertView.findViewById(R.id.view_pk_show);// pk布局
			holder.leftImage = (RoundedCornersImage) convertView.findViewById(R.id.left_imgview);
			holder.rightImage = (RoundedCornersImage) convertView.findViewById(R.id.right_imgview);
			holder.leftText = (TextView) convertView.findViewById(R.id.leftTextView);
			holder.rightText = (TextView) convertView.findViewById(R.id.rightTextView);

			holder.shareIcon = (ImageView) convertView.findViewById(R.id.img_share_dynamic_list);// 分享
			holder.goodIcon = (ImageView) convertView.findViewById(R.id.imgv_good_dynamic_list);
			holder.managerIcon = (ImageView) convertView.findViewById(R.id.iv_ismanager);
			holder.officialText = (TextView) convertView.findViewById(R.id.tv_official);
			holder.goodLayout = (LinearLayout) convertView.findViewById(R.id.ll_good_dynamic_list);
			convertView.setTag(holder);
		} else {
			// A recycled row still shows the previous entry, which is why each branch below sets
			// visibility, images and text in both directions.
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoaderUtil.displayImage(items.get(position).getHead(), holder.headImage);// 设置头像

		// Only itype "0" is a normal post; every other value, null included, takes the PK layout.
		if ("0".equals(items.get(position).getItype())) {// 正常
			holder.pkLayout.setVisibility(View.GONE);
			holder.dynamicLayout.setVisibility(View.VISIBLE);
			final List<DynamicImageUrlListBean> imageList = items.get(position).getSimageurllist();// 图片
			if (imageList.size() == 0) {// 隐藏图片
				holder.gridView.setVisibility(View.GONE);
				holder.gridView2.setVisibility(View.GONE);
				holder.pictureView.setVisibility(View.GONE);
				holder.gifIcon.setVisibility(View.GONE);
			} else if (imageList.size() == 1) {// 单张图片
				holder.gridView.setVisibility(View.GONE);
				holder.gridView2.setVisibility(View.GONE);
				holder.pictureView.setVisibility(View.VISIBLE);

				holder.pictureView.setOnClickListener(new ImageClickListener(this, imageList));

				int h = imageList.get(0).getIheight();// 图片实际高度
				int w = imageList.get(0).getIwidth();// 图片实际宽度

				RelativeLayout.LayoutParams pp;
				// Aspect example: w=1600, h=900 gives 1.78, which is above 1.3, so the image spans
				// the width with height 900*1080/1600 = 607 px on a 1080 px screen. w=1300, h=1000
				// gives exactly 1.3, which is not above it, so the height is fixed at 300dp.
				double scale = (double) w / (double) h;
				// 如果图片的宽高比大于1.3，或者是官方动态，按原比例
				if (scale > 1.3 || "1".equals(items.get(position).getIsmanager())) {
					int screenWidth = DisplayUtils.getScreenWidth(activity);
					// Integer arithmetic: h*screenWidth is computed first and the division
					// truncates toward zero.
					int dynamicHeight = (int) (h * screenWidth / w);
					pp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dynamicHeight);
				} else {
					int dp = DisplayUtils.dpToPx(activity, 300.0F);
					pp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp);
				}
				holder.pictureView.setLayoutParams(pp);

				// 动图处理
				if (imageList.get(0).getSimageurl().endsWith(".gif")) {
					holder.gifIcon.setVisibility(View.VISIBLE);
					Glide.with(activity).load(imageList.get(0).getSimageurl()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.pictureView);
				} else {
					holder.gifIcon.setVisibility(View.GONE);
					ImageLoaderUtil.displayImage(imageList.get(0).getSimageurl(), holder.pictureView);
				}
			} else if (imageList.size() > 1) {// 多张图片
				holder.gifIcon.setVisibility(View.GONE);
				holder.pictureView.setVisibility(View.GONE);
				holder.gridView.setVisibility(View.VISIBLE);

				// imageList2 stays null unless the images are split across the two grids.
				List<DynamicImageUrlListBean> imageList2 = null;
				List<DynamicImageUrlListBean> imageList1 = new ArrayList<DynamicImageUrlListBean>();

				int cc1 = 0;
				int cc2 = 0;
				int spanCount = 0;
				// Layout table: 2 or 4 images use one grid of 2 columns, and 3, 6 or 9 use one
				// grid of 3 columns. For 5, 7 or 8, the first spanCount images go in a 2-column
				// grid and the rest in a 3-column grid. Counts that match no branch keep spanCount
				// 0 and put every image in the first grid.
				if (imageList.size() == 2 || imageList.size() == 4) {// 两张或四张图片
					cc1 = 2;
					holder.gridView2.setVisibility(View.GONE);

				} else if (imageList.size() == 3 || imageList.size() == 6 || imageList.size() == 9) {// 三张或六张或九张图片
					cc1 = 3;
					holder.gridView2.setVisibility(View.GONE);

				} else if (imageList.size() == 5) {// 五张图片
					cc1 = 2;
					cc2 = 3;
					spanCount = 2;
					holder.gridView2.setVisibility(View.VISIBLE);

				} else if (imageList.size() == 7) {// 7图
					cc1 = 2;
					cc2 = 3;
					// Seven images become a 2x2 block of four over one row of three; five become 2
					// over 3; eight become 2 over two rows of 3.
					spanCount = 4;
					holder.gridView2.setVisibility(View.VISIBLE);

				} else if (imageList.size() == 8) {// 8图
					cc1 = 2;
					cc2 = 3;
					spanCount = 2;
					holder.gridView2.setVisibility(View.VISIBLE);

				}

				// Split example for 8 images with spanCount 2: indices 0 and 1 go to imageList1,
				// and indices 2 to 7 go to imageList2.
				if (spanCount > 0) {
					imageList2 = new ArrayList<DynamicImageUrlListBean>();
					for (int i = 0; i < imageList.size(); i++) {
						if (i < spanCount) {
							imageList1.add(imageList.get(i));
						} else {
							imageList2.add(imageList.get(i));
						}

					}
				} else {
					imageList1.addAll(imageList);
				}

				holder.gridView.setNumColumns(cc1);
				// The column count is passed to the grid adapter as well as to the grid itself.
				ImageGridAdapter mAdapter1 = new ImageGridAdapter(imageList1, activity, cc1);
				holder.gridView.setAdapter(mAdapter1);
				// The first grid's listener gets the full image list, not imageList1, so the
				// tapped index refers to the whole set.
				holder.gridView.setOnItemClickListener(new GridItemClickListener(this, imageList));

				// Only the 5, 7 and 8 image cases set both cc2 and spanCount, so only they bind
				// the second grid.
				if (cc2 != 0 && spanCount != 0) {
					holder.gridView2.setNumColumns(cc2);
					ImageGridAdapter mAdapter2 = new ImageGridAdapter(imageList2, activity, cc2);
					holder.gridView2.setAdapter(mAdapter2);
					// The second grid's listener gets the full list together with spanCount, the
					// number of images held by the first grid.
					holder.gridView2.setOnItemClickListener(new PkGridItemClickListener(this, imageList, spanCount));
				}

			}
		} else {
			holder.dynamicLayout.setVisibility(View.GONE);
			holder.pkLayout.setVisibility(View.VISIBLE);
			holder.leftImage.setOnClickListener(new LeftImageClickListener(this, position));
			holder.rightImage.setOnClickListener(new RightImageClickListener(this, position));

			// When NetworkReceiver.networkState equals 1, the full simageurl is loaded; in any
			// other state, simageshortcut is loaded instead.
			if (NetworkReceiver.networkState == 1) {
				if (items.get(position).getSimageurllist() != null && items.get(position).getSimageurllist().size() > 0) {
					ImageLoaderUtil.displayImage(items.get(position).getSimageurllist().get(0).getSimageurl(), holder.leftImage);
					// The right image is only loaded when the list has a second entry.
					if (items.get(position).getSimageurllist().size() >= 2) {
						ImageLoaderUtil.displayImage(items.get(position).getSimageurllist().get(1).getSimageurl(), holder.rightImage);
					}

				}
			} else {
				if (items.get(position).getSimageurllist() != null && items.get(position).getSimageurllist().size() > 0) {
					ImageLoaderUtil.displayImage(items.get(position).getSimageurllist().get(0).getSimageshortcut(), holder.leftImage);

					if (items.get(position).getSimageurllist().size() >= 2) {
						ImageLoaderUtil.displayImage(items.get(position).getSimageurllist().get(1).getSimageshortcut(), holder.rightImage);
					}
				}

			}

			holder.leftText.setText(items.get(position).getIcent1());
			holder.rightText.setText(items.get(position).getIcent2());
		}

		if ("1".equals(items.get(position).getIsmanager())) {
			holder.officialText.setVisibility(View.VISIBLE);
		} else {
			holder.officialText.setVisibility(View.GONE);
		}
		holder.nameText.setText(items.get(position).getName());
		// A null sex clears the name's trailing icon. "男" picks icon_men_coach and any other
		// non-null value picks woman. setCompoundDrawables draws with the bounds as given, so they
		// are set from the drawable's minimum size first.
		if (items.get(position).getSex() != null) {
			Drawable drawable;
			if ("男".equals(items.get(position).getSex())) {
				drawable = activity.getResources().getDrawable(R.drawable.icon_men_coach);
			} else {
				drawable = activity.getResources().getDrawable(R.drawable.woman);
			}
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.nameText.setCompoundDrawables(null, null, drawable, null);
		} else {
			holder.nameText.setCompoundDrawables(null, null, null, null);
		}

		String text = items.get(position).getScontent();
		// Topic spans are applied only when there is content and at least one topic; otherwise the
		// content is set as plain text.
		if (text != null && items.get(position).getTopicitems() != null && !items.get(position).getTopicitems().isEmpty()) {// 话题
			SpannableString ss = new SpannableString(text);
			for (TopicListBeanItems topicItem : items.get(position).getTopicitems()) {
				// indexOf from i finds the next occurrence at or after i and spans it, then i
				// jumps to the match's last character so the loop's i++ resumes just past it.
				// Example with topic "#run#" in "#run# and #run#": spans at 0-5 and 10-15. For an
				// empty topic, Math.max keeps the jump at zero.
				for (int i = 0; i < text.length(); i++) {
					if (text.indexOf(topicItem.getStopic(), i) >= 0) {
						ss.setSpan(new TopicClickableSpan2(this, topicItem), text.indexOf(topicItem.getStopic(), i), text.indexOf(topicItem.getStopic(), i) + topicItem.getStopic().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 话题
						int start = text.indexOf(topicItem.getStopic(), i);
						i = start + Math.max(topicItem.getStopic().length() - 1, 0);
					}
				}
			}
			holder.contentText.setText(ss);
			// Without LinkMovementMethod the clickable spans get no taps. setMovementMethod makes
			// the TextView focusable, so focus is turned back off to leave row clicks to the list.
			holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
			holder.contentText.setFocusable(false);
		} else {
			holder.contentText.setText(text);
		}
		// A tap on the content text goes to ItemPraiseClickListener with this row's position.
		holder.contentText.setOnClickListener(new ItemPraiseClickListener(this, position));
		holder.locationText.setText(items.get(position).getSaddress());
		if ("1".equals(items.get(position).getIsmanager())) {
			holder.managerIcon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
			// between official and ordinary entries.
			holder.managerIcon.setVisibility(View.INVISIBLE);
		}
		// A null or empty dtime clears dateText. Text in "yyyy-MM-dd HH:mm:ss" is shown
		// as "MM-dd HH:mm". A parse failure is logged and clears dateText.
		if (items.get(position).getDtime() != null && !"".equals(items.get(position).getDtime())) {
			Date date;
			try {
				date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(items.get(position).getDtime());
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
				holder.dateText.setText(sdf.format(date));
			} catch (ParseException e) {
				e.printStackTrace();
				holder.dateText.setText("");
			}
		} else {
			holder.dateText.setText("");
		}

		holder.goodText.setText(items.get(position).getIpraiseqty());
		// Tags embed the position, so each row's views carry a distinct key: row 3 gets "tvGood3",
		// "tvComment3" and "imgIsGood3".
		holder.goodText.setTag("tvGood" + position);
		holder.commentText.setText(items.get(position).getIbackqty());
		holder.commentText.setTag("tvComment" + position);

		// 设置删除按钮显隐
		if (userId != null && userId.equals(UserSession.getInstance(activity.getApplicationContext()).getUserId())) {
			holder.deleteIcon.setVisibility(View.VISIBLE);
		} else {
			holder.deleteIcon.setVisibility(View.GONE);
		}

		holder.goodIcon.setTag("imgIsGood" + position);

		if ("1".equals(items.get(position).getIsmypraise())) {
			// 选中赞赞
			holder.goodIcon.setImageResource(R.drawable.icon_good_dynamic_sel);
		} else {
			holder.goodIcon.setImageResource(R.drawable.icon_good_dynamic);
		}

		// Loading, empty-URI and failed avatars all show img_default, cached in memory and on
		// disk, with corners rounded by 5dp converted to pixels.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default).showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default)
				.cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(DisplayUtils.dpToPx(activity, 5.0F))).build();
		// All five slots are hidden and untagged first, so a recycled row shows no leftover
		// avatars or tags.
		for (int i = 0; i < holder.praiseIcons.length; i++) {
			holder.praiseIcons[i].setVisibility(View.GONE);
			holder.praiseIcons[i].setTag(null);
		}

		List<DynamicDetailsPraiseItemsBean> praiseItems = items.get(position).getPraiseitems();

		if (praiseItems != null) {
			boolean isMyHead = false;
			// At most five avatars are shown, however many users praised the entry.
			for (int i = 0; i < (praiseItems.size() > 5 ? 5 : praiseItems.size()); i++) {
				holder.praiseIcons[i].setVisibility(View.VISIBLE);
				// The stored "userhead" preference, defaulting to "1" when absent, is compared
				// with each avatar. A match tags that slot position+"head", for example "3head" in
				// row 3.
				if (activity.mApplication.getPreferenceStore().getString("userhead", "1").equals(praiseItems.get(i).getSpraisehead())) {
					holder.praiseIcons[i].setTag(position + "head");
					isMyHead = true;
				}
				// With fewer than five avatars, when none so far has matched the current user, the
				// slot after the last one is tagged position+"head2" while staying hidden.
				// Example: two avatars in row 3 tag slot 2 as "3head2".
				if (i == praiseItems.size() - 1 && praiseItems.size() < 5 && !isMyHead) {
					holder.praiseIcons[i + 1].setTag(position + "head2");
				}
				// 从第一个开始加载
				ImageLoaderUtil.displayImage(praiseItems.get(i).getSpraisehead(), holder.praiseIcons[i], options);
			}
			// An empty praise list tags the first slot instead, such as "0head2" for row 0.
			if (praiseItems.size() == 0) {
				holder.praiseIcons[0].setTag(position + "head2");
			}

		}

		// Taps on the praise area go to LoginGuardClickListener with this row's position.
		holder.goodLayout.setOnClickListener(new LoginGuardClickListener(this, position));

		holder.commentText.setOnClickListener(new RepeatClickListener( this, position));
		holder.shareIcon.setOnClickListener(new ShareClickListener(this, position));

		return convertView;
	}

	/**
	 * 分享操作
	 * 
	 * @param imageUrl
	 * @param dynamicId
	 * @param type
	 */
	protected void share(String imageUrl, String dynamicId, String type) {

		// Type "0" builds the share link and text for a post from dynamicId; any other type builds
		// them for a PK, with dynamicId used as the PK id.
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("title", "17动");
		values.put("imageurl", imageUrl);
		if ("0".equals(type)) {// 动态
			values.put("url", "http://www.share-site.example/share/dynamic.html?idynamicid=" + dynamicId);
			values.put("text", "我在17动发布了一条动态，赶快来查看吧！");

		} else {// pk
			values.put("url", "http://www.share-site.example/share/pkdetail.html?ipkid=" + dynamicId);
			values.put("text", "我在17动发布了一条PK，赶快来查看吧！");
		}

		new SharePopup(activity, "17动", values, 3).show();

	}

	/**
	 * 点赞
	 * 
	 * @param idynamicid
	 * @param position
	 */
	final void praiseDynamic(String idynamicid, int position) {

		// The callback keeps the position so that the reply updates this same entry in items.
		PraiseCallback callback = new PraiseCallback( this, position);
		
		// 获取用户信息
		UserSession logInfo = UserSession.getInstance(activity.getApplicationContext());
		// The session's user id and token are sent with the post id to the "dynamicpraise"
		// endpoint.
		String userId = logInfo.getUserId();
		String tokenkey = logInfo.getTokenKey();

		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("iuserid", userId);
		params.put("tokenkey", tokenkey);
		params.put("idynamicid", idynamicid);
		HttpHelper.sendRequest("dynamicpraise", callback, params);

	}

	/**
	 * PK点赞
	 * 
	 * @param ipkid
	 * @param position
	 */
	final void praisePk(String ipkid, int position) {
		// Same request shape as praiseDynamic, but sends ipkid to "pkpraise" and replies go to
		// PkPraiseCallback2.
		PkPraiseCallback2 callback = new PkPraiseCallback2( this, position);
		
		// 获取用户信息
		UserSession logInfo = UserSession.getInstance(activity.getApplicationContext());
		String userId = logInfo.getUserId();
		String tokenkey = logInfo.getTokenKey();

		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("iuserid", userId);
		params.put("tokenkey", tokenkey);
		params.put("ipkid", ipkid);
		HttpHelper.sendRequest("pkpraise", callback, params);

	}

	/**
	 * Caches a row's child views so a recycled row skips findViewById.
	 */
	private class ViewHolder {
		RoundedCornersImage headImage;
		TextView nameText, contentText, locationText, dateText, goodText, commentText, leftText, rightText, officialText;
		ImageView pictureView, gifIcon, deleteIcon, shareIcon, goodIcon, managerIcon;
		NoScrollGridView gridView,gridView2;
		RoundedCornersImage leftImage, rightImage;
		LinearLayout goodLayout;
		RelativeLayout pkLayout;
		RelativeLayout dynamicLayout;
		ImageView praiseIcons[] = new ImageView[5];
	}

	/**
	 * Each channel is 32 + nextInt(190), so it ranges from 32 to 221. A new Random per call gives
	 * a fresh colour on every call.
	 */
	final int randomColor() {
		Random rnd = new Random();
		return Color.rgb(32 + rnd.nextInt(190), 32 + rnd.nextInt(190), 32 + rnd.nextInt(190));
	}

}
