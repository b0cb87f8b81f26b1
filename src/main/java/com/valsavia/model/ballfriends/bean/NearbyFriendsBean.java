/*
 * Public-field item of GetNearbyFriendsResult. ismygoodfriend is the only int; every other field
 * is a String, distance included.
 */
package com.valsavia.model.ballfriends.bean;

import java.io.Serializable;

public class NearbyFriendsBean
implements Serializable {
    private static final long serialVersionUID = 1L;
    public String distance;
    public String iage;
    public String iballage;
    public String icustomerid;
    public int ismygoodfriend;
    public String scustomerimage;
    public String scustomername;
    public String scustomersex;
    public String smobile;
    public String sremark;
}
