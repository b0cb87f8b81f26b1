/*
 * Serializable holder for one reply row. It is filled either field by field through the
 * no-argument constructor and setters, or all at once through the all-fields constructor. Each
 * getter returns its field unchanged, and an unset field stays null. TargetNameClickListener reads
 * stoname and itouserid from it to open the replied-to user's page.
 */
package com.valsavia.model.dynamic.result;

import java.io.Serializable;

/**
 * One reply under a dynamic (idynamicbackid, ibacktodynamicbackid) or a PK (ipkbackid,
 * ibacktopkbackid). The ids of the other kind stay null. ihfuserid is the author and itouserid the
 * user replied to; an empty back-to id marks a top-level reply.
 */
public class DynamicDetailsBackitemsBean implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized before the
	 * change fail to deserialize.
	 */
	private static final long serialVersionUID = 142453738504953913L;
	private String idynamicbackid;
	private String ipkbackid;
	private String shfname;
	private String shfhead;
	private String shfcontent;
	private String dhftime;
	/**
	 * Replied-to user's id; TargetNameClickListener passes it on as the user whose page opens.
	 */
	private String itouserid;
	/**
	 * Replied-to user's name, passed on as userName when that page is opened.
	 */
	private String stoname;
	private String ihfuserid;
	private String ibacktodynamicbackid;
	private String ibacktopkbackid;

	public DynamicDetailsBackitemsBean() {
	}

	/**
	 * All eleven arguments are Strings in field order, so the compiler does not catch a swapped
	 * pair. For a dynamic reply pass null for ipkbackid and ibacktopkbackid, and for a PK reply
	 * pass null for idynamicbackid and ibacktodynamicbackid.
	 */
	public DynamicDetailsBackitemsBean(String idynamicbackid, String ipkbackid, String shfname, String shfhead, String shfcontent, String dhftime, String itouserid, String stoname, String ihfuserid, String ibacktodynamicbackid, String ibacktopkbackid) {
		this.idynamicbackid = idynamicbackid;
		this.ipkbackid = ipkbackid;
		this.shfname = shfname;
		this.shfhead = shfhead;
		this.shfcontent = shfcontent;
		this.dhftime = dhftime;
		this.itouserid = itouserid;
		this.stoname = stoname;
		this.ihfuserid = ihfuserid;
		this.ibacktodynamicbackid = ibacktodynamicbackid;
		this.ibacktopkbackid = ibacktopkbackid;
	}

	public String getIdynamicbackid() {
		return idynamicbackid;
	}
	public void setIdynamicbackid(String idynamicbackid) {
		this.idynamicbackid = idynamicbackid;
	}
	public String getIpkbackid() {
		return ipkbackid;
	}
	public void setIpkbackid(String ipkbackid) {
		this.ipkbackid = ipkbackid;
	}
	public String getShfname() {
		return shfname;
	}
	public void setShfname(String shfname) {
		this.shfname = shfname;
	}
	public String getShfhead() {
		return shfhead;
	}
	public void setShfhead(String shfhead) {
		this.shfhead = shfhead;
	}
	public String getShfcontent() {
		return shfcontent;
	}
	public void setShfcontent(String shfcontent) {
		this.shfcontent = shfcontent;
	}
	public String getDhftime() {
		return dhftime;
	}
	public void setDhftime(String dhftime) {
		this.dhftime = dhftime;
	}
	public String getItouserid() {
		return itouserid;
	}
	public void setItouserid(String itouserid) {
		this.itouserid = itouserid;
	}
	public String getStoname() {
		return stoname;
	}
	public void setStoname(String stoname) {
		this.stoname = stoname;
	}
	public String getIhfuserid() {
		return ihfuserid;
	}
	public void setIhfuserid(String ihfuserid) {
		this.ihfuserid = ihfuserid;
	}
	public String getIbacktodynamicbackid() {
		return ibacktodynamicbackid;
	}
	public void setIbacktodynamicbackid(String ibacktodynamicbackid) {
		this.ibacktodynamicbackid = ibacktodynamicbackid;
	}
	public String getIbacktopkbackid() {
		return ibacktopkbackid;
	}
	public void setIbacktopkbackid(String ibacktopkbackid) {
		this.ibacktopkbackid = ibacktopkbackid;
	}
}
