package com.valsavia.model.event.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * Club event detail reply. Numbers, flags and money amounts all arrive as strings, so parse them
 * before comparing or summing.
 */
public class EventDetailResult extends CmdBaseResult
{
	private static final long serialVersionUID = 1L;
	public String sclubname;  //俱乐部名称
	public String sclubeventsname;  //活动名称
	public List<ZTimeBean> timeitems;
	public String ijoinpersonqty;  //已报名人数
	public String imaxpersonqty;  //总名额
	public String svenuesname;  //球场名称
	/**
	 * Up to three venues come as parallel name and id fields, and the first pair has no numeric
	 * suffix.
	 */
	public String svenuesname2 ;  //球场名称2
	public String svenuesname3 ;  //球场名称3
	public String ivenuesid2 ;  //球场ID2
	public String ivenuesid3 ;  //球场ID3
	public String menCount ;  //男
	public String womenCount ;  //女
	public String iqjtqhours;  //取消提前
	public String noticecontent;  //活动注意事项
	public String slogofile;  //活动Logo图片名称
	public String ifeetype;  //费用类型（0：免费，1俱乐部活动设置费用，2自定义活动费用设置）
	public String mfeeman;  //男生费用
	public String mfeewoman;  //女生费用
	public String smylevel;  //活动价格类别
	public String sclubpricename;  //活动价格类别的名称
	public String mmanagefee;  //活动价格（男）或自定义活动费用（男）
	public String mmanagefeew;  //活动价格（女）或自定义活动费用（女）
	public String mymembertype;  // membertype 为1、2、3 以上都是会员,0、-1不是会员
	public String borgcanhelpjoin;  //活动负责人是否可以帮人报名
	public String eventstatus;  //活动状态
	public String deventsdate;  //活动日期
	public String ssite;  //球桌号之间用分隔
	public String sbackcolor;  //活动报名按钮文本颜色
	public String mysex;  //性别
	public String myyuqiubalance;  //用户的约球币
	public String myclubbalance;  //用户的球会币
	public String status;  //按钮状态-1非球会会员不能报名、0可报名但未到报名时间、1无名额、2恢复报名、3已报名但未支付
	public String seventstype;  //活动类别（0免费活动1参加活动）
	public String suseball;  // 球桌号之间分隔
	public String from;  //活动列表过来 state=1
	public String iclubid;
	public String sdisclaimer; // 服务协议(免责声明)
	public String sorganizer; // 活动负责人姓名
	public String distance; // 距离
	public String lastjointime; // 报名截止时间
	public String sregionalname; // 大区域名称
	public String mfeemant;// 俱乐部价格类别的费用（男）或会员价
	public String mfeewomant;// 俱乐部价格类别的费用（女）或会员价
	public String slevel;// 用户的球场水平
	public String allownonmemberjoin;// =0 隐藏掉非会员不能报名功能
	public String ilastjoinhours;// 提前分钟
	public String prevorderno;// 订单支付信息
	public String bnewbook;// 是否是新预定规则设置
	/** 是否是俱乐部会员 */
	public String ismyclub;
	// 是否打球
	public String isjoin;
	// 活动编号
	public String ieventsid;

	public String sorgmobile;// 活动负责人电话号码
	public String createtime;// 活动创建日期
	public String mprice;// 价格

	/**
	 * iclubzeventsid and ieventsid are separate fields in the reply, so keep them distinct even
	 * though both are labelled as the event number.
	 */
	public String iclubzeventsid;// 活动编号

	public String ivenuesid;// 球场ID

	/**
	 * Participants arrive as EventMemBean, a different type from EventDetailNewResult's joinitems.
	 */
	public List<EventMemBean> items;//活动参加者列表

	public String ballownobaljoin;// 是否允许非球会会员使用余球币（0不允许，1允许）

	public String iorganizerid;

	public String borgnonfee;
	public String sremark;
	public String stimefrom;
	public String stimeto;
	public String venuesidlist;

}
