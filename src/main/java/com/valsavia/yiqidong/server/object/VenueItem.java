/*
 * Venue list entry extending BaseItem, with id, name, image, current and original price, site
 * count, address, distances, booking flags, region id and name, and a discount list. Everything
 * except the discount list is a String, and every accessor just reads or stores its field. iid and
 * name are public, so they can be read or written without the accessors. getIid and setIid
 * override BaseItem's accessors to use the iid declared here.
 */
package com.valsavia.yiqidong.server.object;

import com.valsavia.model.venue.result.VenueListDiscountBean;

import java.io.Serializable;
import java.util.List;

/**
 * 场馆列表项
 */
public class VenueItem extends BaseItem implements Serializable {

	private static final long serialVersionUID = 5258516089652631575L;
	
	/**
	 * Public, so direct writes bypass setIid and setName; both paths change the same field.
	 */
	public String iid;
	public String name;
	private String simageurl;
	private String price;		// 价格
	private String oriprice;	// 原价格
	private String sitenum;
	private String address;
	private String distance;
	private String bnewbook;	// 用于是否显示“最新抢订  0 没有，1有”
	/**
	 * A String; parse it before any numeric check such as greater than 0.
	 */
	private String ioftentimes;	// 用于显示用户预订此场馆次数(当用户没预订过时，返回0)
	private String canbook;
	/**
	 * Separate from distance; setting one leaves the other unchanged.
	 */
	private String distanceforOrder;	// 预订详情的距离字段
	private String iregionalid;
	private String sregionalname;
	/**
	 * Holds the reference given to setDiscountitems; null if it was never set.
	 */
	private List<VenueListDiscountBean> discountitems;
	
	/**
	 * Overrides BaseItem's getter and setter, so calls through a BaseItem reference reach this
	 * class's iid.
	 */
	@Override
	public String getIid() {
		return iid;
	}
	@Override
	public void setIid(String iid) {
		this.iid = iid;
	}
	
	public List<VenueListDiscountBean> getDiscountitems() {
		return discountitems;
	}
	public void setDiscountitems(List<VenueListDiscountBean> discountitems) {
		this.discountitems = discountitems;
	}

	public String getBnewbook() {
		return bnewbook;
	}
	
	public void setBnewbook(String bnewbook) {
		this.bnewbook = bnewbook;
	}
	
	public String getIoftentimes() {
		return ioftentimes;
	}
	public void setIoftentimes(String ioftentimes) {
		this.ioftentimes = ioftentimes;
	}
	public String getCanbook() {
		return canbook;
	}
	public void setCanbook(String canbook) {
		this.canbook = canbook;
	}
	
	public String getDistanceforOrder() {
		return distanceforOrder;
	}
	public void setDistanceforOrder(String distanceforOrder) {
		this.distanceforOrder = distanceforOrder;
	}
	public String getIregionalid() {
		return iregionalid;
	}
	public void setIregionalid(String iregionalid) {
		this.iregionalid = iregionalid;
	}
	public String getSregionalname() {
		return sregionalname;
	}
	public void setSregionalname(String sregionalname) {
		this.sregionalname = sregionalname;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSimageurl() {
		return simageurl;
	}
	public void setSimageurl(String simageurl) {
		this.simageurl = simageurl;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getSitenum() {
		return sitenum;
	}
	public void setSitenum(String sitenum) {
		this.sitenum = sitenum;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getOriprice() {
		return oriprice;
	}
	public void setOriprice(String oriprice) {
		this.oriprice = oriprice;
	}
}
