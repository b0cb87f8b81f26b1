/*
 * Deferred avatar load for a friend row: FriendsExpandableAdapter.loadAvatarDelayed posts it with
 * a 300 ms delay, and when it runs it passes the stored URL and image view to ImageLoaderUtil.
 */
package com.valsavia.model.ballfriends.adapter;

import android.widget.ImageView;

import com.valsavia.common.ImageLoaderUtil;

class FriendAvatarLoadRunnable implements Runnable {
    private final String url;
    private final ImageView imageView;

    final FriendsExpandableAdapter adapter;

    FriendAvatarLoadRunnable(FriendsExpandableAdapter adapter, String url,
                             ImageView imageView) {
        this.adapter = adapter;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        ImageLoaderUtil.displayImage(url, imageView);
    }
}
