/*
 * Getter/setter bean for the reply record the server sends back after a reply is posted. Every
 * field, ids and time included, is a String, and a field absent from the reply stays null. The
 * setters store their argument as given, with no trimming, checking or parsing. So code that
 * compares ids must use equals, and code that orders replies by time must parse the text itself.
 */
package com.valsavia.model.pk.result;

import com.valsavia.context.CmdBaseResult;

/**
 * Reply of "pkback": the reply just created.
 */
public class PkDetailsRepeatBean extends CmdBaseResult {
	private static final long serialVersionUID = 749576816090510590L;
	private String ipkbackid;
	private String shfname;
	private String shfhead;
	private String shfcontent;
	private String dhftime;
	private String itouserid;
	private String stoname;
	private String ibacktopkbackid;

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
	public String getIbacktopkbackid() {
		return ibacktopkbackid;
	}
	public void setIbacktopkbackid(String ibacktopkbackid) {
		this.ibacktopkbackid = ibacktopkbackid;
	}
}
