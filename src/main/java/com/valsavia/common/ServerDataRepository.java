/*
 * Wraps a LocalDbHelper created from the given context; most methods forward their arguments
 * unchanged to one of its methods. The delegated call, not the wrapper's name, defines what each
 * one does, so check that call before changing either side. fetchObject gets a JSON string from
 * the server through ServerRequestHelper and parses it with fastjson into the requested class.
 * getChatHistory turns a message cursor into ChatInfoBean objects.
 */
package com.valsavia.common;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.coach.result.ChatInfoBean;
import com.valsavia.yiqidong.server.object.BaseItem;
import com.valsavia.yiqidong.server.object.ResAndroidVersion;
import com.valsavia.yiqidong.server.localdb.LocalDbHelper;
import com.valsavia.yiqidong.server.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServerDataRepository {

	private ServerRequestHelper helper = new ServerRequestHelper();

	private LocalDbHelper dao;

	/**
	 * Each repository instance creates its own database helper from the given context.
	 */
	public ServerDataRepository(Context context) {
		this.dao = new LocalDbHelper(context);
		
	}

	public void saveItem(BaseItem item) {
		this.dao.saveFootprint(item);
	}

	public ResAndroidVersion fetchAndroidVersion(String r, Map<String, Object> params) {
		 return this.fetchObject(r, params, ResAndroidVersion.class);
	}

	public void putString(String sharedPrefsName, String historySearch) {
		this.dao.saveSearch(sharedPrefsName, historySearch);
	}

	public List<String> queryList(String chatRecord) {
		return this.dao.getRecentSearches(chatRecord);
	}

	public void remove(String tableNameStr) {
		this.dao.deleteSearches(tableNameStr);
	}

	/**
	 * Returns null when the server call yields null or when parsing throws; parse errors are
	 * logged, not rethrown. The cast to T is unchecked, but parseObject already produces an
	 * instance of clazz.
	 */
	public <T> T fetchObject(String r, Map<String, Object> params,
			Class<T> clazz) {
		Object data = null;
		String json = ServerRequestHelper.encodeRequest(r, params);
		if (json == null) {
			Logger.info("ServerDBImpl", "结果:null");
		}else{
			// Logs the full response at info level, with the route name in the tag.
			Log.i(r + "请求成功，服务器返回数据为： ", json);
			try {
				data = JSON.parseObject(json, clazz);
			} catch (Exception e) {
				Logger.info("ServerDBImpl", "数据解析出现异常");
				e.printStackTrace();
			}		
		}
		return (T) data;
	}

	public void clearKey(String tableNameStr) {
		this.dao.createMessageTable(tableNameStr) ;
	}

	public void saveChatRecord(String tableNameStr, String fromid,
			String fromname, String toid, String toname, String ctime,
			String content, String isread, String isimage) {
		this.dao.insertMessage(tableNameStr, fromid, fromname,
				toid, toname, ctime, content, isread, isimage);
	}

	/**
	 * Columns are looked up by name on every row, so the table must have fromid, fromname, toid,
	 * toname, ctime, content, isread and isimage. An empty result gives an empty list, and the
	 * cursor is closed after the loop.
	 */
	public List<ChatInfoBean> getChatHistory(String tableNameStr, String id) {
		Cursor cursor = this.dao.queryMessages(tableNameStr, id);
		List<ChatInfoBean> list = new ArrayList<ChatInfoBean>();
		while (cursor.moveToNext()) {
			ChatInfoBean chatInfoBean = new ChatInfoBean();
			chatInfoBean.setFromid(cursor.getString(cursor.getColumnIndex("fromid")));
			chatInfoBean.setFromname(cursor.getString(cursor.getColumnIndex("fromname")));
			chatInfoBean.setToid(cursor.getString(cursor.getColumnIndex("toid")));
			chatInfoBean.setToname(cursor.getString(cursor.getColumnIndex("toname")));
			chatInfoBean.setCtime(cursor.getString(cursor.getColumnIndex("ctime")));
			chatInfoBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
			chatInfoBean.setIsread(cursor.getString(cursor.getColumnIndex("isread")));
			chatInfoBean.setIsImage(cursor.getString(cursor.getColumnIndex("isimage")));
			list.add(chatInfoBean);
		}
		cursor.close();
		return list;
	}

	public void updateChat(String tableNameStr, String fromid) {
		this.dao.markMessagesRead(tableNameStr, fromid);
	}

	/** 清空与 friendId 的单聊记录 */
	public void clearChat(String localUserId, String friendId) {
		this.dao.deleteMessages(localUserId, friendId);
	}

	public List<String> listAll() {
		return this.dao.getChatFriends();
	}

	public void deleteChat(String chatRecord, String tableNameStr) {
		this.dao.addFriendIfAbsent(chatRecord, tableNameStr);
	}

	public void saveSetting(String userTableName, String itocustomerid) {
		this.dao.deleteFriend(userTableName,itocustomerid) ;
	}

	public String getSetting(String userTableName) {
		return this.dao.countUnread(userTableName);
	}

	public String getSettingOrDefault(String userTableName, String lastname) {
		return this.dao.countUnreadFrom(userTableName, lastname);
	}

}
