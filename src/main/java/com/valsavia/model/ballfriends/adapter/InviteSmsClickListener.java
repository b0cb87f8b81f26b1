/*
 * Opens a messaging app with a prepared invitation text, addressed to the contact at the bound
 * position. Taps that ClickThrottle reports as repeats are skipped.
 */
package com.valsavia.model.ballfriends.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class InviteSmsClickListener implements View.OnClickListener {
    final FriendInviteAdapter owner;
    private final int position;

    InviteSmsClickListener(FriendInviteAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        Intent intentte = new Intent();
        // ACTION_SENDTO with an smsto: URI targets apps that send SMS; the message text is carried
        // in the sms_body extra.
        intentte.setAction(Intent.ACTION_SENDTO);
        intentte.putExtra("sms_body", "您的通讯录好友正在邀请您下载球伴APP,成为他的球友,来吧,去打球!下载点击链接http://www.app.example/transition.html(来自球伴  http://www.app.example)");
        intentte.setData(Uri.parse(String.format("smsto:%s", owner.friends.get(position).smobile)));
        owner.context.startActivity(intentte);
    }
}
