/*
 * Public-field friend record that toValues turns into a ContentValues row whose keys equal the
 * field names.
 */
package com.valsavia.model.ballfriends.bean;

import android.content.ContentValues;

import java.io.Serializable;

public class FriendBean
implements Serializable {
    private static final long serialVersionUID = 1L;
    public String dcreatetime;
    public String ifriendage;
    public String ifriendballage;
    public String ifriendid;
    public int ismygoodfriend;
    public String sfriendimage;
    public String sfriendmobile;
    public String sfriendname;
    public String sfriendremark;
    public String ssex;

    /**
     * Only six of the ten fields are written; ifriendage, ifriendballage, sfriendmobile and
     * sfriendremark are left out of the row. ismygoodfriend is boxed to Integer, and null Strings
     * are stored as null values.
     */
    public ContentValues toValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ifriendid", this.ifriendid);
        contentValues.put("sfriendname", this.sfriendname);
        contentValues.put("sfriendimage", this.sfriendimage);
        contentValues.put("ssex", this.ssex);
        contentValues.put("ismygoodfriend", Integer.valueOf(this.ismygoodfriend));
        contentValues.put("dcreatetime", this.dcreatetime);
        return contentValues;
    }
}
