/*
 * Public-field item of GetPhoneFriendsListResult, holding only String values that are neither
 * parsed nor checked.
 */
package com.valsavia.model.ballfriends.bean;

import java.io.Serializable;

public class PhoneFriendBean
implements Serializable {
    private static final long serialVersionUID = 1L;
    public String head;
    public String icustomerid;
    public String localName;
    public String scustomercode;
    public String scustomername;
    public String sex;
    public String smobile;
}
