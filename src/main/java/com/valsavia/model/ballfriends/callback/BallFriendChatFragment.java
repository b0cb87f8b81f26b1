/*
 * Fragment listing the ball friends the user has chatted with, newest conversation first. On each
 * resume it reads the locally stored chat partner ids and sends them as one comma-separated list
 * to the customerlistbyid request. ChatFriendsLoadCallback stores the reply in friendsData and
 * calls refreshChatList, which joins each profile with its last stored message and fills chatItems
 * for the adapter. Tapping a row opens the chat, and a long press asks whether to delete it, with
 * DeleteChatConfirmListener updating the store and chatItems.
 */
package com.valsavia.model.ballfriends.callback;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.common.ServerDataRepository;
import com.valsavia.model.ballfriends.adapter.BallFriendsChatAdapter;
import com.valsavia.model.ballfriends.bean.BallFriendsChatBean;
import com.valsavia.model.ballfriends.bean.ChatFriendsBean;
import com.valsavia.model.ballfriends.bean.ChatTimeOrder;
import com.valsavia.model.coach.result.ChatInfoBean;
import com.valsavia.receiver.NewsReceiver;
import com.valsavia.account.UserSession;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseFragment;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BallFriendChatFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    /**
     * These fields are package-visible so the callback and dialog listeners in this package can
     * read and update them.
     */
    BallFriendsChatAdapter adapter;
    ChatFriendsBean friendsData;
    ServerDataRepository chatStore;

    private ListView listView;
    /**
     * Every adapter made in onResume wraps this same list, so earlier rows stay visible while a
     * new request is pending.
     */
    List<BallFriendsChatBean> chatItems = new ArrayList<>();

    public static BallFriendChatFragment newInstance() {
        return new BallFriendChatFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ballfriends_chat, container, false);
        listView = (ListView) view.findViewById(R.id.lv_chat_ballfriends);
        return view;
    }

    @Override
    public void onResume() {
        // The repository is created once and then reused by later resumes.
        if (chatStore == null) {
            chatStore = new ServerDataRepository(getActivity());
        }
        // A new adapter is set on each resume, but it wraps the same chatItems list.
        adapter = new BallFriendsChatAdapter(chatItems, getActivity(), chatStore);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        NewsReceiver.friendsReceived = false;
        loadChatFriends();
        super.onResume();
    }

    private void loadChatFriends() {
        // With ids ["3","7","9"], the loop appends "3," and "7,", and the last id completes
        // "3,7,9"; a single id skips the loop and is sent alone.
        List<String> friendIds = chatStore.listAll();
        if (friendIds != null && !friendIds.isEmpty()) {
            StringBuffer idBuff = new StringBuffer();
            for (int i = 0; i < friendIds.size() - 1; i++) {
                idBuff.append(friendIds.get(i));
                idBuff.append(",");
            }
            idBuff.append(friendIds.get(friendIds.size() - 1));
            requestFriendsByIds(idBuff.toString());
        } else {
            showToast("您还未与其他球友聊天");
        }
        // This runs before the reply arrives, so the list shows what chatItems held after the last
        // refresh until refreshChatList fills it again.
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求好友列表
     */
    private void requestFriendsByIds(String ids) {
        ChatFriendsLoadCallback callback = new ChatFriendsLoadCallback(this);
        UserSession session = UserSession.getInstance(getActivity().getApplicationContext());
        String userId = session.getUserId();
        String tokenKey = session.getTokenKey();
        // The keyword and paging values are fixed; the ids to fetch are passed in useridlist.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("iuserid", userId);
        map.put("tokenkey", tokenKey);
        map.put("keyword", "");
        map.put("pageindex", "0");
        map.put("pagesize", "0");
        map.put("useridlist", ids);

        HttpHelper.sendRequest("customerlistbyid", callback, map);
    }

    /**
     * Must run after friendsData is set. For each stored chat id with a non-empty history, the
     * last message supplies the time, image flag and content. These entries are sorted, copied
     * onto the matching profile beans, and added to chatItems in sorted order; for example, with
     * A's last message at 10:00 and B's at 11:00, B comes first. Profiles without history are left
     * out unless no chat has any history, in which case every profile is shown as returned. A null
     * profile list leaves chatItems empty.
     */
    final void refreshChatList() {
        chatItems.clear();
        List<BallFriendsChatBean> items = friendsData.getItems();
        List<ChatTimeOrder> timeOrders = new ArrayList<>();
        if (items != null && !items.isEmpty()) {
            List<String> friendIds = chatStore.listAll();
            if (friendIds != null && !friendIds.isEmpty()) {
                for (String id : friendIds) {
                    List<ChatInfoBean> history = chatStore.getChatHistory(UserSession.getInstance(getActivity()).getUserId(), id);
                    if (history != null && !history.isEmpty()) {
                        timeOrders.add(new ChatTimeOrder(id, history.get(history.size() - 1).getCtime(), history.get(history.size() - 1).getIsImage(), history.get(history.size() - 1).getContent()));
                    }
                }
                Collections.sort(timeOrders, new LastTimeComparator());
            }
        }
        for (int i = 0; i < timeOrders.size(); i++) {
            for (BallFriendsChatBean chatBean : items) {
                if (chatBean.getIcustomerid().equals(timeOrders.get(i).getChatUserId())) {
                    chatBean.setLastTime(timeOrders.get(i).getLastTime());
                    chatBean.setIsImage(timeOrders.get(i).getIsImage());
                    chatBean.setContent(timeOrders.get(i).getContent());
                    chatItems.add(chatBean);
                }
            }
        }
        if (timeOrders.isEmpty() && items != null) {
            chatItems.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    private class LastTimeComparator implements Comparator {
        @Override
        public int compare(Object chatTimeOrder1, Object chatTimeOrder2) {
            return compareByLastTime((ChatTimeOrder) chatTimeOrder1, (ChatTimeOrder) chatTimeOrder2);
        }

        // 按最后聊天时间降序排列
        public int compareByLastTime(ChatTimeOrder o1, ChatTimeOrder o2) {
            return o2.getLastTime().compareTo(o1.getLastTime());
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Bundle param = new Bundle();
        // Each value is read from the tapped row's bean through the adapter and passed in the
        // Bundle.
        param.putString("chatUserId", adapter.getChatBean(position).getIcustomerid());
        param.putString("chatUserName", adapter.getChatBean(position).getScustomername());
        param.putString("chatImg", adapter.getChatBean(position).getHead());
        Navigator.openChat((Context) getActivity(), param);
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        confirmDelete(position);
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    private void confirmDelete(final int position) {
        BaseDialogBuilder dialogBuilder = new BaseDialogBuilder(getActivity());
        dialogBuilder.setTitleText("提示");
        dialogBuilder.setMessageText("您要删除这条聊天吗？");
        dialogBuilder.addPositiveButton("确定",
                new DeleteChatConfirmListener(this, position));
        dialogBuilder.addNegativeButton("取消",
                new DeleteChatCancelListener(this));
        dialogBuilder.applyCancelable(false);
        dialogBuilder.create().show();
    }
}
