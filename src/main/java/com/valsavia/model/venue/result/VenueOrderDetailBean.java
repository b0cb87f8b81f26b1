/*
 * Getter/setter bean for one venue order's detail reply, extending CmdBaseResult. The order-level
 * values are Strings, and the per-slot rows sit in items as VenueOrderDetailListBean entries.
 * Nothing is computed here: totals, deductions and status come as the server sent them. A screen
 * that shows them parses the text itself and handles null for absent fields.
 */
package com.valsavia.model.venue.result;

import com.valsavia.context.CmdBaseResult;
import java.util.List;

/**
 * 场馆订单详情
 */
public class VenueOrderDetailBean extends CmdBaseResult {

	private static final long serialVersionUID = 1L;

	private String orderno;	// 订单号
	private String svenuesname;	// 场馆名
	private String dbookdate;	// 预订日期
	private String mtotal;	// 总价
	/**
	 * mcouponspay is a separate figure from mtotal. This bean never subtracts one from the other,
	 * so whether mtotal already has the deduction applied is set by the server.
	 */
	private String mcouponspay;	// 卡券抵扣
	private String sdisdescribe;	// 优惠说明
	private String smsmobile;	// 短信手机号
	private String sremark;	// 备注
	private String dordertime;	// 下单时间
	private String sbookmemo;	// 预订说明
	/**
	 * ibooktype is a String code, so compare it with equals("1") and the like, not ==.
	 */
	private String ibooktype;	// 0 处理中，1 成功，2 已取消
	/**
	 * items may be null when the reply has no rows; getItems returns the stored list itself.
	 */
	private List<VenueOrderDetailListBean> items;	// 场地明细

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getSvenuesname() {
		return svenuesname;
	}

	public void setSvenuesname(String svenuesname) {
		this.svenuesname = svenuesname;
	}

	public String getDbookdate() {
		return dbookdate;
	}

	public void setDbookdate(String dbookdate) {
		this.dbookdate = dbookdate;
	}

	public String getMtotal() {
		return mtotal;
	}

	public void setMtotal(String mtotal) {
		this.mtotal = mtotal;
	}

	public String getMcouponspay() {
		return mcouponspay;
	}

	public void setMcouponspay(String mcouponspay) {
		this.mcouponspay = mcouponspay;
	}

	public String getSdisdescribe() {
		return sdisdescribe;
	}

	public void setSdisdescribe(String sdisdescribe) {
		this.sdisdescribe = sdisdescribe;
	}

	public String getSmsmobile() {
		return smsmobile;
	}

	public void setSmsmobile(String smsmobile) {
		this.smsmobile = smsmobile;
	}

	public String getSremark() {
		return sremark;
	}

	public void setSremark(String sremark) {
		this.sremark = sremark;
	}

	public String getDordertime() {
		return dordertime;
	}

	public void setDordertime(String dordertime) {
		this.dordertime = dordertime;
	}

	public String getSbookmemo() {
		return sbookmemo;
	}

	public void setSbookmemo(String sbookmemo) {
		this.sbookmemo = sbookmemo;
	}

	public String getIbooktype() {
		return ibooktype;
	}

	public void setIbooktype(String ibooktype) {
		this.ibooktype = ibooktype;
	}

	public List<VenueOrderDetailListBean> getItems() {
		return items;
	}

	public void setItems(List<VenueOrderDetailListBean> items) {
		this.items = items;
	}
}
