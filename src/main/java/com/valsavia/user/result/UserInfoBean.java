/*
 * Command result carrying profile fields: avatar, user name, sex, age, sqqno, sfactmobile, ball
 * age, play preferences and signature. All are strings written through setters. It also exposes a
 * getter for the errinfo field it inherits from CmdBaseResult.
 */
package com.valsavia.user.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 个人资料返回结果（usrinfo）
 */
public class UserInfoBean extends CmdBaseResult {

	private static final long serialVersionUID = -2771030745186839602L;

	private String head;
	private String usrname;
	// 男/女
	private String sex;
	/**
	 * Age is kept as text, so this class does no range or number check on it.
	 */
	private String age;
	private String sqqno;
	private String sfactmobile;
	// 球龄
	private String iballage;
	// 打球偏好，逗号分隔
	private String slikeof;
	// 签名
	private String sremark;

	/**
	 * Returns the errinfo value inherited from CmdBaseResult; nothing in this class ever sets it.
	 */
	public String getErrinfo() {
		return errinfo;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getUsrname() {
		return usrname;
	}

	public void setUsrname(String usrname) {
		this.usrname = usrname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSqqno() {
		return sqqno;
	}

	public void setSqqno(String sqqno) {
		this.sqqno = sqqno;
	}

	public String getSfactmobile() {
		return sfactmobile;
	}

	public void setSfactmobile(String sfactmobile) {
		this.sfactmobile = sfactmobile;
	}

	public String getIballage() {
		return iballage;
	}

	public void setIballage(String iballage) {
		this.iballage = iballage;
	}

	public String getSlikeof() {
		return slikeof;
	}

	public void setSlikeof(String slikeof) {
		this.slikeof = slikeof;
	}

	public String getSremark() {
		return sremark;
	}

	public void setSremark(String sremark) {
		this.sremark = sremark;
	}
}
