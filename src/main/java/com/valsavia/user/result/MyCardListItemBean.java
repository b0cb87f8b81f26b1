/*
 * Getter/setter bean for one coupon, holding type and use-state codes, amounts and dates. All of
 * them are Strings with no conversion, so callers compare codes with equals and parse money and
 * dates themselves. A field absent from the reply stays null.
 */
package com.valsavia.user.result;

import java.io.Serializable;

/**
 * 一张优惠券
 */
public class MyCardListItemBean implements Serializable {

	private static final long serialVersionUID = -1850214788320967641L;

	// 券号
	private String scouponsno;
	// 券类型 62满减 75活动抵用券 76订场抵用券
	private String icouponstype;
	private String scouponsdesc;
	private String mmoney;
	private String mfullfee;
	private String mfulldiv;
	// 0可用 1已使用 2已过期
	private String iusetype;
	/**
	 * The two dates are raw text; nothing here checks that deffdate comes before dfaildate.
	 */
	private String deffdate;
	private String dfaildate;
	private String simageurl;

	public String getScouponsno() {
		return scouponsno;
	}

	public void setScouponsno(String scouponsno) {
		this.scouponsno = scouponsno;
	}

	public String getIcouponstype() {
		return icouponstype;
	}

	public void setIcouponstype(String icouponstype) {
		this.icouponstype = icouponstype;
	}

	public String getScouponsdesc() {
		return scouponsdesc;
	}

	public void setScouponsdesc(String scouponsdesc) {
		this.scouponsdesc = scouponsdesc;
	}

	public String getMmoney() {
		return mmoney;
	}

	public void setMmoney(String mmoney) {
		this.mmoney = mmoney;
	}

	public String getMfullfee() {
		return mfullfee;
	}

	public void setMfullfee(String mfullfee) {
		this.mfullfee = mfullfee;
	}

	public String getMfulldiv() {
		return mfulldiv;
	}

	public void setMfulldiv(String mfulldiv) {
		this.mfulldiv = mfulldiv;
	}

	public String getIusetype() {
		return iusetype;
	}

	public void setIusetype(String iusetype) {
		this.iusetype = iusetype;
	}

	public String getDeffdate() {
		return deffdate;
	}

	public void setDeffdate(String deffdate) {
		this.deffdate = deffdate;
	}

	public String getDfaildate() {
		return dfaildate;
	}

	public void setDfaildate(String dfaildate) {
		this.dfaildate = dfaildate;
	}

	public String getSimageurl() {
		return simageurl;
	}

	public void setSimageurl(String simageurl) {
		this.simageurl = simageurl;
	}
}
