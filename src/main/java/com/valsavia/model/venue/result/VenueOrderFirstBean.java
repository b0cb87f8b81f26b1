/*
 * Getter/setter reply for the first booking step. Its two price lists hold VenuePriceDetailBean
 * periods, and its discount list holds VenueListDiscountBean offers. One instance therefore
 * carries the hours, prices and offers for a booking, though this class does no pricing itself.
 */
package com.valsavia.model.venue.result;

import com.valsavia.context.CmdBaseResult;
import java.util.List;

/**
 * 场馆预订第一步：营业时间、价格及优惠
 */
public class VenueOrderFirstBean extends CmdBaseResult {

	private static final long serialVersionUID = 1L;

	/**
	 * begintime and endtime stay as text; callers that build a time grid must parse them.
	 */
	private String begintime;	// 营业开始时间
	private String endtime;	// 营业结束时间
	/**
	 * Kept as text from the reply; compare it with equals("0"), and expect null when the field is
	 * absent.
	 */
	private String ishalfhourenalbe;	// 0 未开启半小时预订
	/**
	 * Either price list may be null or empty; the getters return the stored list itself.
	 */
	private List<VenuePriceDetailBean> standardprices;	// 普通场价格
	private List<VenuePriceDetailBean> vipprices;	// VIP场价格
	private String svenuesmemberno;	// 会员卡号
	private List<VenueListDiscountBean> discountitems;	// 优惠信息
	private String isfirstbook;	// 是否首次预订

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getIshalfhourenalbe() {
		return ishalfhourenalbe;
	}

	public void setIshalfhourenalbe(String ishalfhourenalbe) {
		this.ishalfhourenalbe = ishalfhourenalbe;
	}

	public List<VenuePriceDetailBean> getStandardprices() {
		return standardprices;
	}

	public void setStandardprices(List<VenuePriceDetailBean> standardprices) {
		this.standardprices = standardprices;
	}

	public List<VenuePriceDetailBean> getVipprices() {
		return vipprices;
	}

	public void setVipprices(List<VenuePriceDetailBean> vipprices) {
		this.vipprices = vipprices;
	}

	public String getSvenuesmemberno() {
		return svenuesmemberno;
	}

	public void setSvenuesmemberno(String svenuesmemberno) {
		this.svenuesmemberno = svenuesmemberno;
	}

	public List<VenueListDiscountBean> getDiscountitems() {
		return discountitems;
	}

	public void setDiscountitems(List<VenueListDiscountBean> discountitems) {
		this.discountitems = discountitems;
	}

	public String getIsfirstbook() {
		return isfirstbook;
	}

	public void setIsfirstbook(String isfirstbook) {
		this.isfirstbook = isfirstbook;
	}
}
