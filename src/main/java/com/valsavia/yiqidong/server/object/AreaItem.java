/*
 * Holds an area's id, name and a second name string, filled either by the three-argument
 * constructor or by the setters, and printed together by toString.
 */
package com.valsavia.yiqidong.server.object;

public class AreaItem {
	
	private String areaId;
	private String areaName;
	
	private String uAreaName;
	
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	
	public String getUAreaName() {
		return uAreaName;
	}
	public void setUAreaName(String uAreaName) {
		this.uAreaName = uAreaName;
	}
	
	
	/**
	 * Leaves all three fields null, and toString then prints them as "null"; fill them through the
	 * setters.
	 */
	public AreaItem(){
		
	}
	
	public AreaItem(String areaId,String areaName,String uAreaName){
		this.areaId=areaId;
		this.areaName=areaName;
		this.uAreaName=uAreaName;
	}
	
	@Override
	public String toString() {
		// The labels here are lowercase and differ from the field names, so text searches for
		// "areaId" won't match this output.
		return "AreaItem [areaid=" + areaId + ", areaname="
				+ areaName + ", uareaname=" + uAreaName + "]";
	}
}
