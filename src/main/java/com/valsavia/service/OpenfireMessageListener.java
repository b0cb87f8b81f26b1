/*
 * Parses each incoming packet body as JSON into an OpenfireBean and routes it by type. Non-chat
 * types raise a notice and a news broadcast. A chat message goes live to an open ChatActivity
 * showing its sender; otherwise it is stored, may raise a notification and triggers a friends-list
 * broadcast. Routing reads ChatActivity.currentChatUserId, the session user id and the service's
 * preferences.
 */
package com.valsavia.service;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.account.UserSession;
import com.valsavia.common.ServerDataRepository;
import com.valsavia.model.ballfriends.ChatActivity;
import com.valsavia.model.ballfriends.bean.OpenfireBean;
import com.valsavia.yiqidong.main.AppContext;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

class OpenfireMessageListener
    implements PacketListener
{
	final NotifyService service;

	OpenfireMessageListener(NotifyService notifyservice)
	{
		this.service = notifyservice;
	}

    // 接收广播消息
    public void processPacket(Packet packet)
    {
    	Message message = (Message) packet;
        OpenfireBean openfirebean = JSONObject.parseObject(message.getBody(), OpenfireBean.class);
        String fromid = openfirebean.getBi();
        Log.i("openfirecontent===============", message.getBody());

        String mToUserId = openfirebean.getId();
        ServerDataRepository sdt = AppContext.getServerDBImpl();
        // Any type but the chat type is a notice: notification id 1 shows its content and type,
        // and the type also rides on the broadcast.
        if (!"聊天消息".equals(openfirebean.getTy()))
        {
            service.showNotification(1, openfirebean.getCo(), openfirebean.getTy());
            Intent intent = new Intent("com.valsavia.home.news.action");
            intent.putExtra("type", openfirebean.getTy());
            service.sendBroadcast(intent);
        } else
        {
            sdt.deleteChat(fromid, mToUserId);
            // Live delivery needs both checks to pass. A message from the open chat partner but
            // addressed to another user id falls to the else branch, where the matching sender
            // makes the inner test false, so it is neither shown nor saved.
            if (fromid.equals(ChatActivity.currentChatUserId) && mToUserId.equals(UserSession.get(service.getApplicationContext()).getUserId()))
            {
                Intent mintent = new Intent("com.valsavia.yiqidong.chat");
                mintent.putExtra("chat", message.getBody());
                service.sendBroadcast(mintent);
            } else
            {
                if ((ChatActivity.currentChatUserId == null || "".equals(ChatActivity.currentChatUserId) || !fromid.equals(ChatActivity.currentChatUserId)) && message.getBody() != null)
                {
                    // A Ti of "图片" stores the flag "1"; any other or null Ti stores "0".
                    if (openfirebean.getTi() != null && "图片".equals(openfirebean.getTi()))
                    {
                        sdt.saveChatRecord(mToUserId, fromid, "", openfirebean.getCo(), "1", service.getCurrentTime(), mToUserId, "", "1");
                    } else
                    {
                        sdt.saveChatRecord(mToUserId, fromid, "", openfirebean.getCo(), "0", service.getCurrentTime(), mToUserId, "", "1");
                    }
                    // Notifications are on when isAcceptNoti has never been set.
                    if (service.prefs.getBoolean("isAcceptNoti", true) && mToUserId.equals(UserSession.get(service.getApplicationContext()).getUserId()))
                    {
                        service.showNotification(2, "您有聊天消息", "");
                    }
                    service.sendBroadcast(new Intent("com.valsavia.home.friends.action"));
                }
            }
        }
    }

}
