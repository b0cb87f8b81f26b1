/*
 * Detailed event result that adds event settings, venue, fee, count and status fields to the base
 * result, all as strings, plus the commentary texts and the people who joined.
 */
package com.valsavia.model.event.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class EventDetailNewResult extends CmdBaseResult {


    private static final long serialVersionUID = 1728307766223457296L;
    public String bcanqj;
    public String deventsdate;
    //是否是新订单规则
    public String bnewbook;
    /**
     * Counts such as this one and imaxqty arrive as strings, so they must be parsed before any
     * comparison or arithmetic.
     */
    public String ijoinqty;
    public String sstatus;
    public String sorganizer;
    public String sorgmobile;
    public String iscycle;
    // 提前分钟
    public String ilastjoinhours;
    //报名费男
    public String mfeeman;
    public String slowlevel;
    //报名费女
    public String mfeewoman;

    public String iinviteqty;
    public String imaxqty;
    // 球桌数
    public String suseball;
    public String stimefrom;
    public String stimeto;
    public String iscomment;
    // 点赞数
    public String igoodqty;
    public String ispraise;
    public String distance;
    /**
     * Each entry holds one commentary text for this event.
     */
    public List<Commentaryitem> commentaryitems;
    // 球场名称
    public String svenuesname;
    //地址
    public String saddress;
    //取消提前
    public String iqjtqhours;
    public String slogofile;
    // 球桌号之间；分隔
    public String ssite;
    public String sremark;
    public String prevorderno;
    /**
     * Venue id kept as a string beside the venue name and address fields.
     */
    public String ivenuesid;
    //我是否报名
    public String ismyjoin;
    // 活动赛制
    public String smethod;
    public String seventsno;

    public String ieventsid;
    // 最后取消参赛时间
    public String dlastjointime;
    //活动注意事项
    public String aadescribe;
	/* 是否自带球杆 */
	public String bselfball;
    //参加的人
    public List<EventJoinMemNewBean> joinitems;
    public String noticecontent;

}
