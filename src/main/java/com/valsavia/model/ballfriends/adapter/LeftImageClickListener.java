/*
 * Handles a tap on an incoming image. It gathers the content of every image message in the
 * adapter's messages, in order, and finds the index of the tapped message's content in that list.
 * It then asks the adapter to open the image preview at that index.
 */
package com.valsavia.model.ballfriends.adapter;

import android.view.View;

import com.valsavia.model.coach.result.CoachChatContainerBean;

import java.util.ArrayList;

class LeftImageClickListener implements View.OnClickListener {
    final CoachChatAdapter adapter;
    private final int position;

    LeftImageClickListener(CoachChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        //图片路径集合
        ArrayList<String> images = new ArrayList<>();
        for (CoachChatContainerBean containerBean : adapter.messages) {
            String isIamge = containerBean.getIsImage();
            if (isIamge != null && "1".equals(isIamge)) {
                images.add(containerBean.getContent());
            }
        }

        int firstPage = 0;


        // The loop has no break, so with repeated URLs the last match wins: for images A, B, A, a
        // tap on the first A gives firstPage 2. With no match the page stays 0.
        for (int i = 0; i < images.size(); i++) {
            if (adapter.messages.get(position).getContent().equals(images.get(i))) {//记录点击图片  展示在第几页
                firstPage = i;
            }

        }
        adapter.openImagePreview(images, firstPage);
    }
}
