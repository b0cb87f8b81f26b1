/*
 * Response type built on CmdBaseResult that carries a list of BallFriendsChatBean entries, plus r
 * and a page count. Unlike the int totalpage of the other list results, this page count is a
 * String.
 */
package com.valsavia.model.ballfriends.bean;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class ChatFriendsBean
extends CmdBaseResult {
    private static final long serialVersionUID = -2279346385440952848L;
    /**
     * This private errinfo is separate from the public errinfo read through a CmdBaseResult
     * reference, and getErrinfo returns only this one.
     */
    private String errinfo;
    private List<BallFriendsChatBean> items;
    private String r;
    private String totalpage;

    public String getErrinfo() {
        return this.errinfo;
    }

    public List<BallFriendsChatBean> getItems() {
        return this.items;
    }

    public String getR() {
        return this.r;
    }

    public String getTotalpage() {
        return this.totalpage;
    }

    public void setErrinfo(String errinfo) {
        this.errinfo = errinfo;
    }

    public void setItems(List<BallFriendsChatBean> items) {
        this.items = items;
    }

    public void setR(String r) {
        this.r = r;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }
}
