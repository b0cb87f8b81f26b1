/*
 * CmdBaseResult subclass carrying the current city, a set of per-category counts and a notice
 * text.
 */
package com.valsavia.home.result;

import com.valsavia.context.CmdBaseResult;

public class HomeNewsCountResult extends CmdBaseResult {
    //当前城市|系统消息数|动态消息数|俱乐部消息数|发布活动|活动消息数|创建活动|场地数

    private static final long serialVersionUID = 1L;
    public String city;
    public String sysmessageqty;
    /**
     * The only count typed as int; every other count is a String.
     */
    public int messageqty;
    public String dynmessageqty;
    public String clubmessageqty;
    public String eventsqty;    //发布的活动
    public String emessageqty;  //活动消息
    public String createeventsqty;    //创建活动
    public String venuesqty;
    public String noticecontent;
}
