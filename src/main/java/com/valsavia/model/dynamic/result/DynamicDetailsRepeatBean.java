/*
 * Result holder for a newly posted reply, extending CmdBaseResult. Its fields repeat the dynamic
 * side of DynamicDetailsBackitemsBean under the same names. It leaves out ipkbackid, ihfuserid and
 * ibacktopkbackid, so it has no author id and no PK ids. Each getter returns its field as stored,
 * and an unset field is null.
 */
package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;

/**
 * Reply of "dynamicback": the reply just created.
 */
public class DynamicDetailsRepeatBean extends CmdBaseResult {
	private static final long serialVersionUID = 721713423399280375L;
	private String idynamicbackid;
	private String shfname;
	private String shfhead;
	private String shfcontent;
	private String dhftime;
	/**
	 * Replied-to user's id and name, matching itouserid and stoname of a reply row.
	 */
	private String itouserid;
	private String stoname;
	private String ibacktodynamicbackid;

	public String getIdynamicbackid() {
		return idynamicbackid;
	}
	public void setIdynamicbackid(String idynamicbackid) {
		this.idynamicbackid = idynamicbackid;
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
	public String getIbacktodynamicbackid() {
		return ibacktodynamicbackid;
	}
	public void setIbacktodynamicbackid(String ibacktodynamicbackid) {
		this.ibacktodynamicbackid = ibacktodynamicbackid;
	}
}
