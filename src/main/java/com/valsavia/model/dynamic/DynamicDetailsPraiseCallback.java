/*
 * Handles the server reply to toggling a praise on the details screen. It keeps the praise count,
 * the icon, the avatar row and the details' praiseitems list in step. The result's flag sets the
 * direction: "1" adds the current user and "0" removes them. The count is read from details before
 * any change and written back to both details and goodCountView at the end. The avatar row in
 * imageContainer holds at most six avatars, so adding one can drop the last, and removing one may
 * refill from the sixth or seventh entry.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicGoodResult;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.List;

class DynamicDetailsPraiseCallback extends HttpHelper.ResponseCallback {

    private final DynamicDetailsActivity activity;

    DynamicDetailsPraiseCallback(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        DynamicGoodResult result = JSON.parseObject(response, DynamicGoodResult.class);
        if (result == null) {
            Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
        } else if (result.errinfo == null) {
            // A null or empty count becomes 0. Parsing as a double accepts a value such as "12.0",
            // which truncates to 12.
            int nums = (int) Double.parseDouble(activity.details.getIpraiseqty() == null || "".equals(activity.details
                    .getIpraiseqty()) ? "0" : activity.details.getIpraiseqty());
            if ("1".equals(result.getFlag())) {
                nums++;
                activity.goodIcon.setImageResource(R.drawable.icon_good_dynamic_sel);
                // Keeps the row at six: the sixth child (index 5) is removed before the user's
                // avatar is added.
                if (activity.imageContainer.getChildCount() == 6) {
                    activity.imageContainer.removeViewAt(5);
                }
                DynamicDetailsPraiseItemsBean bean = new DynamicDetailsPraiseItemsBean(
                        activity.mApplication.getPreferenceStore().getString("iuserid", ""),
                        activity.mApplication.getPreferenceStore().getString("userhead", ""),
                        activity.mApplication.getPreferenceStore().getString("sname", "")
                );
                // Passed true here and false when refilling below. The bean is also placed first
                // in praiseitems, matching its place at the front of the row.
                activity.addPraiseAvatar(bean, activity.dpToPx(30), true);
                List<DynamicDetailsPraiseItemsBean> items = new ArrayList<>();
                items.add(bean);
                // A new list is built: the user first, then the earlier entries in their order.
                items.addAll(activity.details.getPraiseitems());
                activity.details.setPraiseitems(items);
                activity.details.setIspraise("1");
            } else if ("0".equals(result.getFlag())) {
                nums--;
                activity.details.setIspraise("0");
                activity.goodIcon.setImageResource(R.drawable.icon_good_dynamic);
                // The current user's avatar is shown first in the row (showPraiseAvatars and the
                // praise branch both add it at the front) whenever they are in praiseitems;
                // otherwise it is not shown and the row is left as it is.
                boolean shown = false;
                if (activity.details.getPraiseitems() != null) {
                    for (DynamicDetailsPraiseItemsBean p : activity.details.getPraiseitems()) {
                        if (activity.mApplication.getPreferenceStore().getString("iuserid", "").equals(p.getIpraiseuserid())) {
                            shown = true;
                            break;
                        }
                    }
                }
                // Only the first child is removed, and only if the user was found in praiseitems
                // and the row has at least one child.
                if (shown && activity.imageContainer.getChildCount() >= 1) {
                    activity.imageContainer.removeViewAt(0);
                }
                //遍历前6人，若找到当前用户则拿出第7人补上，否则拿出第6人补上
                boolean flag = false;
                // Refilling needs at least seven entries. With six or fewer, every entry left
                // after removal is already displayed.
                if (!shown || activity.details.getPraiseitems().size() < 7) {
                    //如果最多只查出六条赞，则不做处理，否则移除一条并补上第七人
                } else {
                    for (int x = 0; x < 6; x++) {
                        if (activity.mApplication.getPreferenceStore().getString("iuserid", "")
                                .equals(activity.details.getPraiseitems().get(x).getIpraiseuserid())) {
                            flag = true;
                            break;
                        }

                    }
                    // If the user was among the first six, e.g. at index 2, the remaining shown
                    // entries are 0, 1, 3, 4 and 5, so index 6 is next. Otherwise index 5 is
                    // added.
                    if (flag) {
                        activity.addPraiseAvatar(activity.details.getPraiseitems().get(6), activity.dpToPx(30), false);
                    } else {
                        activity.addPraiseAvatar(activity.details.getPraiseitems().get(5), activity.dpToPx(30), false);
                    }

                }
                //移除点赞的用户
                for (int i = 0; i < activity.details.getPraiseitems().size(); i++) {
                    if (activity.mApplication.getPreferenceStore().getString("iuserid", "")
                            .equals(activity.details.getPraiseitems().get(i).getIpraiseuserid())) {
                        List<DynamicDetailsPraiseItemsBean> item = new ArrayList<>();
                        item.addAll(activity.details.getPraiseitems());
                        item.remove(i);
                        activity.details.setPraiseitems(item);
                        break;
                    }
                }
            }
            // Written after both branches. A flag other than "1" or "0" leaves the count unchanged
            // but still rewrites both places.
            activity.details.setIpraiseqty(String.valueOf(nums));
            activity.goodCountView.setText(String.valueOf(nums));
        } else {
            activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}
