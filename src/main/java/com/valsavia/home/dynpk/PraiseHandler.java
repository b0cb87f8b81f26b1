/*
 * Handler that applies one praise toggle to a row of DynpkFragment's list. It acts only when the
 * message's what equals the fragment's praiseMessageWhat. obj carries the row position as a
 * string, arg1 is 1 for a praise and anything else for an un-praise, and arg2 is the new praise
 * count. It updates the count text, the praise icon and one avatar slot in the visible row, and
 * adds or removes the user's entry in that item's praise list, just as DynpkFragment.updatePraise
 * does for an Intent.
 */
package com.valsavia.home.dynpk;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;

class PraiseHandler extends Handler {
    final DynpkFragment owner;

    PraiseHandler(DynpkFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == owner.praiseMessageWhat) {
            // obj must be a decimal string such as "4", since it indexes owner.items and builds
            // the row's view tags.
            int position = Integer.parseInt((String) msg.obj);

            // A row that is not on screen yields null views; the item's praise list is still
            // updated below.
            final TextView tvGoods = (TextView) owner.listView.findViewWithTag("tvGood" + position);
            final ImageView imgGoods = (ImageView) owner.listView.findViewWithTag("imgIsGood" + position);
            final ImageView imgHead1 = (ImageView) owner.listView.findViewWithTag(position + "head");
            final ImageView imgHead2 = (ImageView) owner.listView.findViewWithTag(position + "head2");

            if (tvGoods != null) {
                // Concatenating with "" turns the count into text, e.g. 12 becomes "12".
                tvGoods.setText(msg.arg2 + "");
            }

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.img_default)
                    .showImageForEmptyUri(R.drawable.img_default)
                    .showImageOnFail(R.drawable.img_default)
                    .cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DisplayUtils.dp2px(owner.getHostActivity(), 5.0F))).build();

            // "1" is the default when no head image is stored; the praise branch then shows no
            // avatar.
            String headImg = AppContext.getInstance().getPreferenceStore().getString("userhead", "1");

            DynamicDetailsPraiseItemsBean item = new DynamicDetailsPraiseItemsBean(AppContext.getInstance().getPreferenceStore().getString("iuserid", ""),
                    AppContext.getInstance().getPreferenceStore().getString("userhead", ""),
                    AppContext.getInstance().getPreferenceStore().getString("sname", ""));
            int size = owner.items.get(position).getPraiseitems().size();
            boolean isExist = false;
            int index = 0;

            // Only the first min(size, 5) entries are searched, and the last match sets index.
            for (int i = 0; i < (size > 5 ? 5 : size); i++) {
                if (headImg.equals(((DynamicDetailsPraiseItemsBean) owner.items.get(position).getPraiseitems().get(i)).getSpraisehead())) {
                    isExist = true;
                    index = i;
                }
            }
            // Praise: fill the first avatar view if it exists, else the second, only while that
            // view is hidden; the entry is added unless it was found.
            if (msg.arg1 == 1) {
                // 赞
                if (!"1".equals(headImg)) {
                    if (imgHead1 != null) {
                        if (View.GONE == imgHead1.getVisibility()) {
                            if (!isExist) {
                                owner.items.get(position).getPraiseitems().add(item);
                            }
                            imgHead1.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.displayImage(headImg, imgHead1, options);
                        }
                    } else if (imgHead2 != null) {
                        if (View.GONE == imgHead2.getVisibility()) {
                            if (!isExist) {
                                owner.items.get(position).getPraiseitems().add(item);
                            }
                            imgHead2.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.displayImage(headImg, imgHead2, options);
                        }
                    }
                }
                if (imgGoods != null) {
                    imgGoods.setImageResource(R.drawable.icon_good_dynamic_sel);
                }
            } else {// 取消赞
                // Un-praise: hide whichever avatar view exists if it is visible, and remove the
                // matched entry only when one was found.
                if (imgHead1 != null) {
                    if (imgHead1.getVisibility() == View.VISIBLE) {
                        if (isExist) {
                            owner.items.get(position).getPraiseitems().remove(index);
                        }
                        imgHead1.setVisibility(View.GONE);
                    }
                } else if (imgHead2 != null) {
                    if (imgHead2.getVisibility() == View.VISIBLE) {
                        if (isExist) {
                            owner.items.get(position).getPraiseitems().remove(index);
                        }
                        imgHead2.setVisibility(View.GONE);
                    }
                }
                if (imgGoods != null) {
                    imgGoods.setImageResource(R.drawable.icon_good_dynamic);
                }
            }
        }
    }
}
