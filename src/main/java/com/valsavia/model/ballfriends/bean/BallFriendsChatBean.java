/*
 * Serializable holder for one entry of ChatFriendsBean's item list. Every field is a String with a
 * plain getter and setter, so nothing is parsed, checked or defaulted here. A value that never
 * arrives stays null, and callers convert or compare the text themselves. The getter and setter
 * names define the bean property names, and JavaBean-style mappers such as fastjson match those
 * names against keys.
 */
package com.valsavia.model.ballfriends.bean;

import java.io.Serializable;

public class BallFriendsChatBean
implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization accept instances written earlier; changing
     * it makes those instances fail to deserialize.
     */
    private static final long serialVersionUID = -7579601315381588679L;
    private String content;
    private String head;
    private String iage;
    private String iballage;
    private String icustomerid;
    /**
     * isImage and lastTime are stored as text like every other field, so any meaning given to
     * their values is decided by the code that reads them.
     */
    private String isImage;
    private String lastTime;
    private String scustomercode;
    private String scustomername;
    private String smobile;
    private String sremark;
    private String ssex;

    public String getContent() {
        return this.content;
    }

    public String getHead() {
        return this.head;
    }

    public String getIage() {
        return this.iage;
    }

    public String getIballage() {
        return this.iballage;
    }

    public String getIcustomerid() {
        return this.icustomerid;
    }

    public String getIsImage() {
        return this.isImage;
    }

    public String getLastTime() {
        return this.lastTime;
    }

    public String getScustomercode() {
        return this.scustomercode;
    }

    public String getScustomername() {
        return this.scustomername;
    }

    public String getSmobile() {
        return this.smobile;
    }

    public String getSremark() {
        return this.sremark;
    }

    public String getSsex() {
        return this.ssex;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setIage(String iage) {
        this.iage = iage;
    }

    public void setIballage(String iballage) {
        this.iballage = iballage;
    }

    public void setIcustomerid(String icustomerid) {
        this.icustomerid = icustomerid;
    }

    public void setIsImage(String isImage) {
        this.isImage = isImage;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setScustomercode(String scustomercode) {
        this.scustomercode = scustomercode;
    }

    public void setScustomername(String scustomername) {
        this.scustomername = scustomername;
    }

    public void setSmobile(String smobile) {
        this.smobile = smobile;
    }

    public void setSremark(String sremark) {
        this.sremark = sremark;
    }

    public void setSsex(String ssex) {
        this.ssex = ssex;
    }
}
