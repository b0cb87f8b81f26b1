/*
 * Applies the result of toggling praise on a PK. The server flag says whether the user now praises
 * ("1") or not ("0"). The callback adjusts the praise count, the icon, the avatar row in
 * imageContainer and the detail's praise item list to match. The row holds at most six avatars, so
 * removing or adding the user's avatar is paired with dropping or refilling another one from the
 * praise list. The new count is written back to both detail and praiseCountView.
 */
package com.valsavia.model.pk;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper.ResponseCallback;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicGoodResult;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.List;

class PraiseCallback extends ResponseCallback {

    final PkDetailsActivity activity;

    PraiseCallback(PkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onSuccess(String json) {
        DynamicGoodResult result = JSON.parseObject(json, DynamicGoodResult.class);
        if (result == null)
            Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
        else if (result.errinfo == null) {
            // The stored count is a string that may be null, empty or decimal, e.g. "12.0" parses
            // to 12 and "" counts as 0.
            int goodCount = (int) Double
                    .parseDouble(activity.detail.getIpraiseqty() == null
                            || "".equals(activity.detail.getIpraiseqty()) ? "0"
                            : activity.detail.getIpraiseqty());
            if ("1".equals(result.getFlag())) {
                activity.detail.setIspraise("1");
                goodCount += 1;
                activity.praiseIcon.setImageResource(R.drawable.icon_good_dynamic_sel);
                // A full row of six drops its last avatar so the user's avatar can be added
                // without going past six.
                if (activity.imageContainer.getChildCount() == 6) {
                    activity.imageContainer.removeViewAt(5);
                }
                DynamicDetailsPraiseItemsBean bean = new DynamicDetailsPraiseItemsBean(activity.mApplication.getPreferenceStore().getString("iuserid",
                        ""), activity.mApplication.getPreferenceStore().getString(
                        "userhead", ""), activity.mApplication.getPreferenceStore().getString("sname", ""));
                // The user's avatar is built from the id, head and name kept in the preference
                // store.
                activity.addPraiseAvatar(bean, activity.dpToPx(30), true);
                // A new list is built with the user first, followed by all previous praisers, and
                // replaces the detail's list.
                List<DynamicDetailsPraiseItemsBean> items = new ArrayList<DynamicDetailsPraiseItemsBean>();
                items.add(bean);
                items.addAll(activity.detail.getPraiseitems());
                activity.detail.setPraiseitems(items);
            } else if ("0".equals(result.getFlag())) {
                activity.detail.setIspraise("0");
                goodCount -= 1;
                activity.praiseIcon.setImageResource(R.drawable.icon_good_dynamic);
                // The user's avatar, when shown, is the first child (showPraiseAvatars and praising
                // both put it first); it is shown only when the user is among the praise items.
                List<DynamicDetailsPraiseItemsBean> praised = activity.detail.getPraiseitems();
                String selfId = activity.mApplication.getPreferenceStore().getString("iuserid", "");
                // Scans the praise items for the user's id; the front avatar is removed only on a
                // match, and a null list skips the scan.
                for (int i = 0; praised != null && i < praised.size(); i++) {
                    if (selfId.equals(praised.get(i).getIpraiseuserid())) {
                        if (activity.imageContainer.getChildCount() >= 1)
                            activity.imageContainer.removeViewAt(0);
                        break;
                    }
                }
                // 如果当前至少7个点赞头像，补一个头像到点赞头像区
                if (activity.detail.getPraiseitems() != null
                        && activity.detail.getPraiseitems().size() >= 7) {
                    // 先看前6个点赞头像中是否有本人的点赞头像
                    boolean existSelf = false;
                    // Reads indexes 0 to 5, which exist because the list has at least seven items.
                    for (int i = 0; i < 6; i++) {
                        final DynamicDetailsPraiseItemsBean item = activity.detail.getPraiseitems()
                                .get(i);
                        if (activity.mApplication.getPreferenceStore().getString("iuserid", "").equals(item.getIpraiseuserid())) {
                            existSelf = true;
                            break;
                        }
                    }
                    // 如果前6个点赞头像中有本人的点赞头像，将第7个头像补到点赞头像区
                    if (existSelf) {
                        // With the user among the first six, index 6 is the first praiser not yet
                        // shown and fills the freed place.
                        DynamicDetailsPraiseItemsBean addItem = activity.detail.getPraiseitems()
                                .get(6);
                        activity.addPraiseAvatar(addItem, activity.dpToPx(30), false);
                    } else if (activity.imageContainer.getChildCount() < 6) {
                        // Otherwise index 5 is added, but only when the row has fewer than six
                        // avatars.
                        DynamicDetailsPraiseItemsBean addItem = activity.detail.getPraiseitems()
                                .get(5);
                        activity.addPraiseAvatar(addItem, activity.dpToPx(30), false);
                    }
                }
                // 在点赞列表中移除本人的点赞
                for (int i = 0; i < activity.detail.getPraiseitems().size(); i++) {
                    final DynamicDetailsPraiseItemsBean item = activity.detail.getPraiseitems()
                            .get(i);
                    if (activity.mApplication.getPreferenceStore().getString("iuserid", "").equals(item.getIpraiseuserid())) {
                        List<DynamicDetailsPraiseItemsBean> items = new ArrayList<DynamicDetailsPraiseItemsBean>();
                        items.addAll(activity.detail.getPraiseitems());
                        items.remove(i);
                        activity.detail.setPraiseitems(items);
                        break;
                    }
                }
            }
            // A flag other than "1" or "0" leaves the count unchanged, though it is still
            // rewritten as a whole number, e.g. "12.0" becomes "12".
            activity.detail.setIpraiseqty(String.valueOf(goodCount));
            activity.praiseCountView.setText(String.valueOf(goodCount));
        } else
            activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
    }
}
