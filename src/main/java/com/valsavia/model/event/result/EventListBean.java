/*
 * One event row in event lists, with date, time, address, fees, counts, status flags and
 * commentary texts, all as strings except the commentary list.
 */
package com.valsavia.model.event.result;

import java.io.Serializable;
import java.util.List;

public class EventListBean implements Serializable{
	private static final long serialVersionUID = 1L;

	public String mfeeman;
	public String mfeemoney;
	public String deventsdate;
	
	/**
	 * Woman and man counts are separate strings, so any total has to be worked out by parsing
	 * both.
	 */
	public String iwomanqty;
	public String imanqty;
	
	public String saddress;
	public String seventsno;
	public String stimefrom,stimeto;
	public String bcanqj; //是否可以取消参赛
	public String ispayconfirm;//是否立即支付
	public String slogofile;//活动LOGO
	public String sstatus;//同一活动状态的总数
	public String sorganizer;//活动负责人
	public String sorgmobile;//活动负责人电话
	public String mfeewoman;//女生需要支付的金额
	public String ijoinqty;//参加人数
	public String dlastjointime;//最后参加时间
	public String isaudit;//是否需要审核
	public String iinviteqty;//可邀请人数
	public String ieventsid;
	public String ismyjoin;//我是否报名
	public String distance;//距离
	
	public String iscomment;//是否点评
	public String ispraise;//是否点赞
	public String igoodqty;//点赞总数

	public String isclubevents;//是否俱乐部活动

	public List<Commentaryitem> commentaryitems;//点评信息

	public String aadescribe;
}
