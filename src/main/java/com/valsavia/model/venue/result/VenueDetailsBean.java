package com.valsavia.model.venue.result;

import com.valsavia.context.CmdBaseResult;
import com.valsavia.yiqidong.server.object.TrainItem;
import java.util.List;

/**
 * 场馆详情
 */
public class VenueDetailsBean extends CmdBaseResult {

	private static final long serialVersionUID = 1L;

	public String simageurl;	// 场馆图片
	public String address;	// 地址
	public String telephone;	// 电话
	public String igisx;	// 经度
	public String igisy;	// 纬度
	public String businfo;	// 公交信息
	public String business;	// 营业时间
	public String meta;	// 场地信息
	public String remark;	// 简介
	public String iscollect;	// 是否收藏
	public String character;	// 场馆特色（如 1&3&11）
	public List<VenuePriceItemBean> priceitems;	// 价格
	public List<VenuePriceItemBean> vipprices;	// VIP价格
	public String noticecontent;	// 公告
	public String bnewbook;	// 1 新预订流程
	public String canbook;	// 0 不可预订
	public String ipictureqty;	// 图片数
	public List<TrainItem> trainitems;	// 培训项目
}
