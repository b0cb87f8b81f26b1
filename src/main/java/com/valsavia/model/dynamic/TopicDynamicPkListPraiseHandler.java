/*
 * Shows a like or unlike on one row of the topic PK list. A message whose what equals
 * activity.pkRequestCode carries the row position as a String in obj, the new like count in arg2,
 * and in arg1 either 1 for liked or another value for unliked. Views are found in listView by tags
 * built from the position, and any view that is not found is skipped. The row's praise items in
 * activity.pkList are kept in step with the current user's avatar slot by adding or removing the
 * user's entry.
 */
package com.valsavia.model.dynamic;

import android.annotation.SuppressLint;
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

/**
 * 类名：TopicDynamicPkListPraiseHandler
 * 描述：话题的PkList界面点赞
 */

@SuppressLint("HandlerLeak")
class TopicDynamicPkListPraiseHandler extends Handler {

    final TopicDynamicPkListActivity activity;

    TopicDynamicPkListPraiseHandler(TopicDynamicPkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == activity.pkRequestCode){
            // obj must be a decimal String: for "3" the tags become tvGood3, imgIsGood3, 3head and
            // 3head2, and pkList.get(3) holds the row's data.
            int position = Integer.parseInt((String) msg.obj);//列表项position
            //点赞文字
            TextView tvGood = (TextView) activity.listView.findViewWithTag("tvGood" + position);
            //点赞图标
            ImageView imgGood = (ImageView) activity.listView.findViewWithTag("imgIsGood" + position);
            //图像
            ImageView imgUserHead = (ImageView) activity.listView.findViewWithTag(position + "head");
            ImageView imgUserHead2 = (ImageView) activity.listView.findViewWithTag(position + "head2");
            if (tvGood != null) {
                // The count is turned into a String because setText(int) would read it as a
                // resource id.
                tvGood.setText(msg.arg2+"");
            }
            //头像显示配置
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.img_default)
                    .showImageForEmptyUri(R.drawable.img_default)
                    .showImageOnFail(R.drawable.img_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DisplayUtils.dipToPx(activity, 5.0F)))
                    .build();
            // When no avatar is stored this yields "1", and the like branch checks for that value
            // so that no avatar is shown.
            String userHead = activity.mApplication.getPreferenceStore().getString("userhead", "1");
            DynamicDetailsPraiseItemsBean dynamicDetailsPraiseItemsBean = new DynamicDetailsPraiseItemsBean(activity.mApplication.getPreferenceStore().getString("iuserid", ""),
                    activity.mApplication.getPreferenceStore().getString("userhead", ""),
                    activity.mApplication.getPreferenceStore().getString("sname", ""));
            boolean isExist = false;
            int extraPosition = 0;
            //如果已经存在 则不添加 如果不存在就添加
            for (int i = 0; i < (activity.pkList.get(position).getPraiseitems().size() > 5 ? 5 : activity.pkList.get(position).getPraiseitems().size()); i++) {
                if (userHead.equals(activity.pkList.get(position).getPraiseitems().get(i).getSpraisehead())) {
                    isExist = true;
                    extraPosition = i;
                }
            }

            if (msg.arg1 == 1) {
                if (!"1".equals(userHead)) {
                    if (imgUserHead != null) {
                        // The entry is added and the avatar shown only while the slot is hidden,
                        // so a repeated like message does not add a second entry.
                        if (View.GONE == imgUserHead.getVisibility()) {
                            if (!isExist) {
                                activity.pkList.get(position).getPraiseitems().add(dynamicDetailsPraiseItemsBean);
                            }
                            imgUserHead.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.displayImage(userHead, imgUserHead, options);
                        }
                    } else {
                        // The second slot is tried only when the first slot's view is not found.
                        if (imgUserHead2 != null) {
                            if (View.GONE == imgUserHead2.getVisibility()) {
                                if (!isExist) {
                                    activity.pkList.get(position).getPraiseitems().add(dynamicDetailsPraiseItemsBean);
                                }
                                imgUserHead2.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.displayImage(userHead, imgUserHead2, options);
                            }
                        }
                    }
                }
                // The liked icon is set whether or not an avatar slot was updated.
                if (imgGood != null) {
                    imgGood.setImageResource(R.drawable.icon_good_dynamic_sel);
                }
            } else {
                // Mirrors the like branch: a visible slot is hidden, and the user's entry is
                // removed at extraPosition only when it was found among the first five items.
                if (imgUserHead != null) {
                    if (imgUserHead.getVisibility() == View.VISIBLE) {
                        if (isExist) {
                            activity.pkList.get(position).getPraiseitems().remove(extraPosition);
                        }
                        imgUserHead.setVisibility(View.GONE);
                    }
                } else {
                    if (imgUserHead2 != null) {
                        if (imgUserHead2.getVisibility() == View.VISIBLE) {
                            if (isExist) {
                                activity.pkList.get(position).getPraiseitems().remove(extraPosition);
                            }
                            imgUserHead2.setVisibility(View.GONE);
                        }
                    }
                }
                if (imgGood != null) {
                    imgGood.setImageResource(R.drawable.icon_good_dynamic);
                }
            }
        }
    }
}
