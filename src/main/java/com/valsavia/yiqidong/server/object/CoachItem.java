/*
 * Serializable coach list entry. It inherits iid from BaseItem and adds name, picture address,
 * venue, age, sex, coaching years, price and description, all strings with plain getters and
 * setters.
 */
package com.valsavia.yiqidong.server.object;

import java.io.Serializable;

/**
 * 教练列表项
 */
public class CoachItem extends BaseItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String simageurl;
	private String venuesname;	// 所在场馆
	/**
	 * Age is text, so callers parse it before comparing.
	 */
	private String age;
	private String sex;
	private String iCoachAge;	// 教龄
	/**
	 * Price is text, so callers parse it before any arithmetic and handle values that do not
	 * parse.
	 */
	private String price;
	private String describe;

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

	public String getVenuesname() {
		return venuesname;
	}

	public void setVenuesname(String venuesname) {
		this.venuesname = venuesname;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getICoachAge() {
		return iCoachAge;
	}

	public void setICoachAge(String iCoachAge) {
		this.iCoachAge = iCoachAge;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}
}
