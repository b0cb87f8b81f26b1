/*
 * List result adding a page of FriendBean items and an int page count to CmdBaseResult.
 */
package com.valsavia.model.ballfriends.bean;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class GetBallFriendsResult
extends CmdBaseResult {
    private static final long serialVersionUID = 1L;
    public List<FriendBean> items;
    public int totalpage;
}
