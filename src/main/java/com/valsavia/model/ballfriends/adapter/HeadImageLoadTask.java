/*
 * A Runnable posted with a delay by BallFriendSearchAdapter.loadHeadImage; when it runs, it passes
 * the URL and target ImageView to ImageLoaderUtil to show the avatar.
 */
package com.valsavia.model.ballfriends.adapter;

import android.widget.ImageView;

import com.valsavia.common.ImageLoaderUtil;

class HeadImageLoadTask implements Runnable {
    final BallFriendSearchAdapter owner;
    private final String url;
    private final ImageView view;

    HeadImageLoadTask(BallFriendSearchAdapter owner, String url, ImageView view) {
        this.owner = owner;
        this.url = url;
        this.view = view;
    }

    @Override
    public void run() {
        ImageLoaderUtil.displayImage(url, view);
    }
}
