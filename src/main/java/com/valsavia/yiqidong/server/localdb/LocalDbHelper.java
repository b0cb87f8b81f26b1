/*
 * Keeps the app's local SQLite data: footprints of viewed venue, coach and activity items, recent
 * search strings per type, one chat message table per local user, and a chatfriends list. Saving a
 * footprint or a search first updates any matching row and inserts only when nothing matched, so
 * each key keeps one row with a fresh timestamp. onCreate does not make the message tables.
 * createMessageTable must run for a user before insertMessage, queryMessages, markMessagesRead,
 * deleteMessages or the counters can use that user's table. Those methods catch failures, so with
 * no table they do nothing, return null or report "0".
 */
package com.valsavia.yiqidong.server.localdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.valsavia.common.CommonUtils;
import com.valsavia.yiqidong.server.object.ActivityItem;
import com.valsavia.yiqidong.server.object.BaseItem;
import com.valsavia.yiqidong.server.object.CoachItem;
import com.valsavia.yiqidong.server.object.VenueItem;
import com.valsavia.yiqidong.server.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for the local valsavia.db database. Every public method opens its own database handle and
 * closes it when finished, except queryMessages and the unread counters.
 */
public class LocalDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "valsavia.db";
    /**
     * Raising this makes onUpgrade drop and rebuild t_city, t_myfoot and t_mysearch, which loses
     * their rows; per-user message tables and chatfriends are left as they are.
     */
    private static final int DATABASE_VERSION = 4;

    public LocalDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file is first created; the message tables and chatfriends come
     * later from createMessageTable.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sqlT_city = "CREATE TABLE `t_city` ( `Id` integer primary key autoincrement, `name` varchar(20),`pinyin` varchar(20),`cityId` varchar(10),`date` varchar(20))";
        db.execSQL(sqlT_city);
        // The schema has no unique constraint; saveFootprint's update-then-insert is what keeps
        // one row per (iid, type).
        String sqlT_myfoot = "CREATE TABLE `t_myfoot` ( `Id` integer primary key autoincrement, `iid` varchar(4),`type` varchar(5),`data` varchar(100),`date` varchar(20))";
        db.execSQL(sqlT_myfoot);
        // Likewise only saveSearch's update-then-insert keeps one row per (data, type).
        String sqlT_mysearch = "CREATE TABLE `t_mysearch` ( `Id` integer primary key autoincrement, `type` varchar(5),`data` varchar(20),`date` varchar(20))";
        db.execSQL(sqlT_mysearch);
    }

    /**
     * oldVersion and newVersion are not consulted: every version step empties the three tables by
     * dropping them and recreating them through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.debug("BaseSQLiteHelper", "===== drop TABLE t_city");
        db.execSQL("drop table if exists t_city");
        db.execSQL("drop table if exists t_myfoot");
        db.execSQL("drop table if exists t_mysearch");
        onCreate(db);
    }

    /**
     * 转义表名中的单引号
     */
    private static String escapeQuotes(String name) {
        // Doubles each single quote so the value can sit inside '...' as a quoted table name, e.g.
        // a'b becomes a''b. String.valueOf turns null into the text null, so a null userId names a
        // table called null.
        return String.valueOf(name).replace("'", "''");
    }

    /**
     * 存储/更新足迹
     *
     * @param baseItem
     */
    public void saveFootprint(BaseItem baseItem) {
        // A null item is ignored without opening the database.
        if (baseItem != null) {
            // Type codes are 1 for venue, 2 for coach and 3 for activity. Any other BaseItem
            // subclass gets an empty type, so all such items share one key space by iid.
            String type = "";
            if (baseItem instanceof VenueItem) {
                type = "1";
            } else if (baseItem instanceof CoachItem) {
                type = "2";
            } else if (baseItem instanceof ActivityItem) {
                type = "3";
            }

            SQLiteDatabase db = null;
            // If the database cannot be opened, the footprint is dropped after printing the stack
            // trace.
            try {
                db = getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                if (db != null && db.isOpen()) {
                    db.close();
                }
                return;
            }
            ContentValues cv = new ContentValues();
            cv.put("iid", baseItem.getIid());
            cv.put("type", type);
            // The whole item is stored as its fastjson text, not just its iid.
            cv.put("data", JSON.toJSONString(baseItem));
            cv.put("date", CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));

            // update the row if any, otherwise insert a new one
            int updated = db.update("t_myfoot", cv, "iid = ? and type = ?", new String[]{baseItem.getIid(), type});

            // update returns how many rows matched; 0 means this iid and type are new, so a row is
            // inserted. Saving the same item again only refreshes data and date.
            if (updated <= 0) {
                Logger.debug("BaseSQLiteHelper", "====insert====insertVenue : " + baseItem.getIid());
                db.insert("t_myfoot", null, cv);
            } else {
                Logger.debug("BaseSQLiteHelper", "====update====insertVenue : " + baseItem.getIid());
            }
            db.close();
        }
    }

    /**
     * 存储搜索记录(唯一)
     *
     * @param type        搜索类型
     * @param jsonContent 搜索内容
     */
    public void saveSearch(String type, String jsonContent) {
        // Null or empty search text is not saved; type itself is not checked.
        if (jsonContent != null && !"".equals(jsonContent)) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                if (db != null && db.isOpen()) {
                    db.close();
                }
                return;
            }
            ContentValues cv = new ContentValues();
            cv.put("type", type);
            cv.put("data", jsonContent);
            // Text in the yyyy-MM-dd HH:mm:ss form sorts in time order, which getRecentSearches
            // relies on when it orders by date.
            cv.put("date", CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
            // update the row if any, otherwise insert a new one
            int updated = db.update("t_mysearch", cv, "data = ? and type = ?", new String[]{jsonContent, type});

            // Repeating a search refreshes its date instead of adding a row, so it moves to the
            // front of the recent list without a duplicate.
            if (updated <= 0) {
                Logger.debug("BaseSQLiteHelper", "====insert====db_insertMySearch : " + jsonContent);
                db.insert("t_mysearch", null, cv);
            } else {
                Logger.debug("BaseSQLiteHelper", "====update====db_insertMySearch : " + jsonContent);
            }
            db.close();
        }
    }

    /**
     * 获取最近五条搜索数据
     *
     * @return
     */
    public List<String> getRecentSearches(String type) {
        // Returns null when type is null or the database cannot be opened, and an empty list when
        // no rows of that type exist.
        Cursor cursor;
        List<String> data = null;
        if (type != null) {
            SQLiteDatabase db = null;
            try {
                db = getReadableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                if (db != null && db.isOpen()) {
                    db.close();
                }
                return data;
            }

            // Sorted ascending by date text, so the newest row is last.
            cursor = db.query("t_mysearch", null, "type=?", new String[]{type}, null, null, "date");
            data = new ArrayList<String>();
            // Reading starts at the last row and walks back. count is only incremented while i >=
            // 0 holds, so with 8 rows positions 7, 6, 5, 4 and 3 are read before the sixth test
            // stops the loop; with 3 rows positions 2, 1 and 0 are read.
            int i = cursor.getCount() - 1;
            int count = 0;
            // newest first, at most five entries
            for (; i >= 0 && ++count <= 5; i--) {
                cursor.moveToPosition(i);
                data.add(cursor.getString(cursor.getColumnIndex("data")));
            }
            cursor.close();
            db.close();
        }
        return data;
    }

    /**
     * 删除搜索记录
     *
     * @param type
     */
    public void deleteSearches(String type) {
        if (type != null) {
            SQLiteDatabase db = null;
            try {
                db = getReadableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                if (db != null && db.isOpen()) {
                    db.close();
                }
                return;
            }
            // Removes every saved search of this type in one statement.
            db.delete("t_mysearch", "type=?", new String[]{type});
            db.close();
        }
    }

    /**
     * 创建消息表
     *
     * @param userId 本地userId
     */
    public void createMessageTable(String userId) {
        // Creates this user's message table, named by the userId, plus the chatfriends table,
        // which is not split per user. Both use IF NOT EXISTS, so repeat calls change nothing.
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null && db.isOpen()) {
                db.close();
            }
            return;
        }

        // The escaped userId goes in single quotes, so ids that are not bare identifiers, such as
        // all digits, still name a table. isread holds '1' for unread and '0' for read, as
        // markMessagesRead and the counters use it.
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS '").append(escapeQuotes(userId)).append("'")
                .append("(_id INTEGER PRIMARY KEY,")
                .append("fromid").append(" TEXT,")//发信息Id
                .append("fromname").append(" TEXT,")//发信息姓名
                .append("content").append(" TEXT,")//--消息内容
                .append("isimage").append(" TEXT,")//--信息是不是图片
                .append("ctime").append(" TEXT,")//--时间
                .append("toid").append(" TEXT,")//接收者Id
                .append("toname").append(" TEXT,")//接收者姓名
                .append("isread").append(" TEXT")//是否读过
                .append(")");
        db.execSQL(sb.toString());
        // chatfriends gets one row per insertFriend call, holding a friendsid and the userid it
        // was saved under.
        db.execSQL("CREATE TABLE IF NOT EXISTS chatfriends( _id INTEGER PRIMARY KEY, friendsid TEXT , userid TEXT )");
        db.close();
    }

    /**
     * 插入信息
     *
     * @param userId   本地userId
     * @param fromId   发信息Id
     * @param fromName 发信息姓名
     * @param content  消息内容
     * @param isImage  信息是不是图片
     * @param cTime    时间
     * @param toId     接收者Id
     * @param toName   接收者姓名
     * @param isRead   是否读过
     */
    public void insertMessage(String userId, String fromId, String fromName, String content, String isImage, String cTime, String toId, String toName, String isRead) {
        // Any failure, including a missing table for userId, is printed and swallowed, so the
        // caller cannot tell whether the message was stored.
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // _id is left out, so SQLite assigns it as the INTEGER PRIMARY KEY. Only the table
            // name is formatted into the SQL; the eight values are bound as arguments in column
            // order.
            String sqlFormat = "INSERT INTO %s (fromid , fromname , content ,  isimage ,ctime ,toid , toname ,  isread) VALUES (?,?,?,?,?,?,?,?)";
            String sql = String.format(sqlFormat, String.format("'%s'", escapeQuotes(userId)));
            db.execSQL(sql, new String[]{fromId, fromName, content, isImage, cTime, toId, toName, isRead});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

    }

    /**
     * 查询与用户Id相关的所有短信息
     *
     * @param localUserId 自己的Id
     * @param userId      与用户的Id
     * @return
     */
    public Cursor queryMessages(String localUserId, String userId) {
        // The cursor and its database stay open for the caller, who must close the cursor. null
        // comes back when opening or querying fails.
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            // LIKE uses the bound userId as its pattern, matching rows where that user is sender
            // or receiver. Without wildcards it matches case-insensitively for ASCII, and a % or _
            // inside an id acts as a wildcard.
            String sqlFormat = "SELECT * FROM %s WHERE fromid LIKE ? OR toid LIKE ?";
            String sql = String.format(sqlFormat, String.format("'%s'", escapeQuotes(localUserId)));
            cursor = db.rawQuery(sql, new String[]{userId, userId});
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return cursor;
    }

    /**
     * Sets isread to '0' on every message to or from userId in localUserId's table. The counters
     * count only isread '1' rows, so this clears that conversation's unread count.
     */
    public void markMessagesRead(String localUserId, String userId) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            String sqlFormat = "UPDATE %s SET isread = '0' WHERE fromid LIKE ? OR toid LIKE ?";
            String sql = String.format(sqlFormat, String.format("'%s'", escapeQuotes(localUserId)));
            db.execSQL(sql, new String[]{userId, userId});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

    }

    /**
     * 删除与某用户的全部聊天记录
     *
     * @param localUserId 自己的Id
     * @param userId      与用户的Id
     */
    public void deleteMessages(String localUserId, String userId) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // Uses = rather than LIKE, so only exact userId matches are removed, unlike the
            // matching in queryMessages and markMessagesRead.
            String sqlFormat = "DELETE FROM %s WHERE fromid = ? OR toid = ?";
            String sql = String.format(sqlFormat, String.format("'%s'", escapeQuotes(localUserId)));
            db.execSQL(sql, new String[]{userId, userId});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * Reads friendsid from every chatfriends row whatever its userid. Returns null on failure; on
     * success the handle is left open.
     */
    public List<String> getChatFriends() {
        List<String> data = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM chatfriends", null);
            data = new ArrayList<String>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    data.add(cursor.getString(cursor.getColumnIndex("friendsid")));
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null && db.isOpen()) {
                db.close();
            }
            data = null;
        }
        return data;
    }

    /**
     * Looks for friendId among all friend ids, whatever userid they were saved under, and inserts
     * only when none matches. A null list from a failed read leaves isExist false, so the insert
     * is still tried.
     */
    public void addFriendIfAbsent(String friendId, String userid) {
        List<String> data = getChatFriends();
        boolean isExist = false;
        if (data != null) {
            for (String f : data) {
                if (friendId.equals(f)) {
                    isExist = true;
                }
            }
        }
        if (data == null || data.isEmpty() || !isExist) {
            insertFriend(friendId, userid);
        }
    }

    /**
     * Adds a row without checking for duplicates; addFriendIfAbsent is the checking path.
     */
    public void insertFriend(String friendId, String userid) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.execSQL("INSERT INTO chatfriends (friendsid ,  userid) VALUES (? , ?)", new String[]{friendId, userid});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * Removes only rows that match both friendId and userid.
     */
    public void deleteFriend(String friendId, String userid) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.execSQL("DELETE FROM chatfriends where friendsid = ? AND userid = ?", new String[]{friendId, userid});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 计算未读消息数
     *
     * @param localUserId
     * @return
     */
    public String countUnread(String localUserId) {
        // Returns the number of isread '1' rows as text, and "0" when the table is missing or
        // anything fails.
        SQLiteDatabase db = null;
        String retStr = "0";
        try {
            db = getWritableDatabase();
            String sqlFormat = "SELECT COUNT(*) FROM '%s' WHERE isread = '1'";
            String sql = String.format(sqlFormat, escapeQuotes(localUserId));
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                retStr = String.valueOf(cursor.getLong(0));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return retStr;
    }

    /**
     * Same result handling as countUnread: the count as text, "0" on any failure.
     */
    public String countUnreadFrom(String localUserId, String fromId) {
        SQLiteDatabase db = null;
        String retStr = "0";
        try {
            db = getWritableDatabase();
            // AND binds tighter than OR, so this reads (fromid LIKE ? AND isread = '1') OR (toid
            // LIKE ? AND isread = '1'): unread rows where fromId is sender or receiver.
            String sqlFormat = "SELECT COUNT(*) FROM '%s' WHERE fromid LIKE ?  AND isread = '1' OR toid LIKE ? AND isread = '1'";
            String sql = String.format(sqlFormat, escapeQuotes(localUserId));
            Cursor cursor = db.rawQuery(sql, new String[]{fromId, fromId});
            if (cursor != null && cursor.moveToFirst()) {
                retStr = String.valueOf(cursor.getLong(0));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return retStr;
    }
}
