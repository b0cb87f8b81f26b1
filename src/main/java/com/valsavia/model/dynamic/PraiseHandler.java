/*
 * Updates one row of DynamicPkListActivity's list after a praise toggle. A message is handled only
 * when what equals activity.pageSize. Its obj carries the row index as a string, arg1 is 1 for a
 * praise and any other value for a withdrawal, and arg2 is the count to display. The row's views
 * are found by tags built from that index, and the row's praise items in activity.pkList are kept
 * in step with the avatar shown.
 */
package com.valsavia.model.dynamic;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.yiqidong.R;

class PraiseHandler extends Handler {

final DynamicPkListActivity activity;

PraiseHandler(DynamicPkListActivity activity) {
	this.activity = activity;
}

@Override
public void handleMessage(Message msg) {
	super.handleMessage(msg);
	if (msg.what == activity.pageSize) {
		// obj must be a String holding a decimal index; the same number picks the pkList entry and
		// builds tags such as "tvGood3" and "3head".
		int position = Integer.parseInt((String) msg.obj);
		TextView goodNum = (TextView) activity.listView
				.findViewWithTag("tvGood" + position);
		ImageView isgood = (ImageView) activity.listView
				.findViewWithTag("imgIsGood" + position);
		ImageView goodPhoto1 = (ImageView) activity.listView
				.findViewWithTag(position + "head");
		ImageView goodPhoto2 = (ImageView) activity.listView
				.findViewWithTag(position + "head2");
		// findViewWithTag returns null when no view carries the tag, so each view is checked
		// before use.
		if (goodNum != null) {
			goodNum.setText(msg.arg2 + "");
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default).showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(DisplayUtils.dp2px(activity, 5.0F))).build();
		// "1" is the fallback when no avatar is stored; the praise branch then skips the avatar
		// update and only changes the icon.
		String headUrl = activity.mApplication.getPreferenceStore().getString("userhead",
				"1");
		DynamicDetailsPraiseItemsBean temp = new DynamicDetailsPraiseItemsBean(
				activity.mApplication.getPreferenceStore().getString("iuserid", ""),
				activity.mApplication.getPreferenceStore().getString("userhead", ""),
				activity.mApplication.getPreferenceStore().getString("sname", ""));
		int isPraise = 0;
		int index = 0;
		// Only the first five praise items are scanned: with seven items, indexes 0 to 4 are
		// checked. If several match, index keeps the last match.
		int size_1 = activity.pkList.get(position).getPraiseitems().size();
		size_1 = size_1 > 5 ? 5 : size_1;
		for (int i = 0; i < size_1; i++) {
			if (headUrl.equals(activity.pkList.get(position).getPraiseitems()
					.get(i).getSpraisehead())) {
				isPraise = 1;
				index = i;
			}
		}
		if (msg.arg1 == 1) {// 点赞
			if (!"1".equals(headUrl)) {
				// goodPhoto2 is used only when the row has no goodPhoto1 view. The user's entry is
				// appended only if the scan did not find it, and nothing changes while the avatar
				// is already visible.
				if (goodPhoto1 != null) {
					if (View.GONE == goodPhoto1.getVisibility()) {
						if (isPraise == 0) {
							activity.pkList.get(position).getPraiseitems()
									.add(temp);
						}
						goodPhoto1.setVisibility(View.VISIBLE);
						ImageLoaderUtil.displayImage(headUrl, goodPhoto1,
								options);
					}
				} else if (goodPhoto2 != null) {
					if (View.GONE == goodPhoto2.getVisibility()) {
						if (isPraise == 0) {
							activity.pkList.get(position).getPraiseitems()
									.add(temp);
						}
						goodPhoto2.setVisibility(View.VISIBLE);
						ImageLoaderUtil.displayImage(headUrl, goodPhoto2,
								options);
					}
				}
			}
			if (isgood != null) {
				isgood.setImageResource(R.drawable.icon_good_dynamic_sel);
			}
		} else {
			// A withdrawal removes the matched entry at index, which can only come from the first
			// five items, and hides the avatar only if it was visible.
			if (goodPhoto1 != null) {
				if (goodPhoto1.getVisibility() == View.VISIBLE) {
					if (isPraise != 0) {
						activity.pkList.get(position).getPraiseitems()
								.remove(index);
					}
					goodPhoto1.setVisibility(View.GONE);
				}
			} else if (goodPhoto2 != null) {
				if (goodPhoto2.getVisibility() == View.VISIBLE) {
					if (isPraise != 0) {
						activity.pkList.get(position).getPraiseitems()
								.remove(index);
					}
					goodPhoto2.setVisibility(View.GONE);
				}
			}
			if (isgood != null) {
				isgood.setImageResource(R.drawable.icon_good_dynamic);
			}
		}
	}

}

}
