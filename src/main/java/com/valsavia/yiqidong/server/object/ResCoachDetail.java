/*
 * Response describing one coach in full: profile text, contact, venue link, pricing, counts and
 * flags, plus a list of TrainItem entries. Every scalar is held as a String exactly as set, so the
 * caller must parse numeric fields or compare flag fields as text. No method derives or validates
 * anything; each getter returns its field and each setter stores its argument.
 */
package com.valsavia.yiqidong.server.object;

import java.util.List;

/**
 * 教练详情信息
 */
public class ResCoachDetail extends ResBase {
	private static final long serialVersionUID = 2614447797540965388L;

	private String simageurl;		// 图片地址
	private String honours;			// 成就
	private String telephone;		// 电话
	private String tags;			// 标签
	private String name;			// 姓名
	/**
	 * Stored as the string "1" or "0", so compare it as text.
	 */
	private String sex;				// 1或0
	/**
	 * A count held as a String; parse it before doing arithmetic.
	 */
	private String points;			// 收藏数
	/**
	 * A String flag, so a test must compare it against "1" rather than parse a boolean.
	 */
	private String iscollect;		// 是否收藏1或0 1是收藏
	/**
	 * A count held as text, so it needs parsing before any numeric use.
	 */
	private String restnum;			// 空闲条数
	private String price;			// 价格
	/**
	 * coarchyears and teachtime carry the same note but are separate fields with separate
	 * accessors. Setting one never fills the other.
	 */
	private String coarchyears;		// 教龄
	private String age;				// 年龄
	private String venuesname;		// 场馆名
	private String remark;			// 介绍
	private String video;			// 视屏地址
	private String attention;		// 应注意
	private String regional;		// 所在区域
	/**
	 * Type code held as text, "1" or "2" per the note, with no validation on set.
	 */
	private String coachtype;		// 1、专职教练 2、非专职教练
	private String shareqty;		// 收录条数 
	/**
	 * Venue id as a String. It pairs with venuesname, but the two are set independently.
	 */
	private String ivenuesid;		// 场馆ID
	/**
	 * Independent of coarchyears; each must be set and read through its own accessors.
	 */
	private String teachtime;		// 教龄

	/**
	 * Holds the list reference passed to setTrainitems; null if it was never set.
	 */
	private List<TrainItem> trainitems;	// 主要业务
	/**
	 * Coach id as a String, set and read only through its accessors.
	 */
	private String icoachuserid;	// 教练ID
	
	public String getIvenuesid() {
		return ivenuesid;
	}

	public void setIvenuesid(String ivenuesid) {
		this.ivenuesid = ivenuesid;
	}

	public String getTeachtime() {
		return teachtime;
	}

	public void setTeachtime(String teachtime) {
		this.teachtime = teachtime;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public List<TrainItem> getTrainitems() {
		return trainitems;
	}

	public void setTrainitems(List<TrainItem> trainitems) {
		this.trainitems = trainitems;
	}

	public String getHonours() {
		return honours;
	}

	public void setHonours(String honours) {
		this.honours = honours;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getSimageurl() {
		return simageurl;
	}

	public void setSimageurl(String simageurl) {
		this.simageurl = simageurl;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getIscollect() {
		return iscollect;
	}

	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}

	public String getRestnum() {
		return restnum;
	}

	public void setRestnum(String restnum) {
		this.restnum = restnum;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCoarchyears() {
		return coarchyears;
	}

	public void setCoarchyears(String coarchyears) {
		this.coarchyears = coarchyears;
	}

	public String getVenuesname() {
		return venuesname;
	}

	public void setVenuesname(String venuesname) {
		this.venuesname = venuesname;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public String getRegional() {
		return regional;
	}

	public void setRegional(String regional) {
		this.regional = regional;
	}

	public String getCoachtype() {
		return coachtype;
	}

	public void setCoachtype(String coachtype) {
		this.coachtype = coachtype;
	}

	public String getShareqty() {
		return shareqty;
	}

	public void setShareqty(String shareqty) {
		this.shareqty = shareqty;
	}

	public String getIcoachuserid() {
		return icoachuserid;
	}

	public void setIcoachuserid(String icoachuserid) {
		this.icoachuserid = icoachuserid;
	}
}
