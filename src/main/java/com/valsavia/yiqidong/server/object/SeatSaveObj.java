/*
 * Records one picked booking slot: its time, item id and seat key, the VenueSeatItem, and the
 * ImageView that shows it. The first constructor adds a WeekDateObj, and the second adds a kind
 * char instead. compareTo orders instances by the time string.
 */
package com.valsavia.yiqidong.server.object;

import android.widget.ImageView;

public class SeatSaveObj implements Comparable{
	
	private String time;
	private String itemId;
	private String seatKey;
	
	private VenueSeatItem seatItem;
	private WeekDateObj weekDate;
	private ImageView imageView;
	private char kind;
	
	public SeatSaveObj(String time,String iid,VenueSeatItem seatItem,ImageView iv,WeekDateObj wdo,String seatKey){
		this.time = time;
		this.itemId = iid;
		this.seatItem = seatItem;
		this.imageView = iv;
		this.weekDate = wdo;
		this.seatKey = seatKey;
	}
	
	@Override
	public int compareTo(Object another) {
		// The raw Comparable type allows any argument here, so a non-SeatSaveObj argument throws
		// ClassCastException.
		SeatSaveObj obj = (SeatSaveObj)another;
		return compareByTime(obj);
	}
	
	
	public int compareByTime(SeatSaveObj obj){
		// Compares the strings character by character, so "9:00" sorts after "10:00" unless times
		// share a fixed width; a null time throws NullPointerException.
		return this.getTime().compareTo(obj.getTime());
	}

	
	@Override
	public String toString() {
		return "SeatSaveObj [time=" + time + ", iid=" + itemId + ", seatItem="
				+ seatItem + ", iv=" + imageView + ", c="
				+ kind + ", weekDateObj=" + weekDate + "]";
	}

	
	public String getSeatKey(){
		return this.seatKey;
	}

	public WeekDateObj getWeekDate() {
		return weekDate;
	}

	public char getKind() {
		return kind;
	}
	public String getTime() {
		return time;
	}
	public String getItemId() {
		return itemId;
	}
	public VenueSeatItem getSeatItem() {
		return seatItem;
	}
	public ImageView getImageView() {
		return imageView;
	}

	/**
	 * Leaves weekDate null, so getWeekDate returns null for objects built this way.
	 */
	public SeatSaveObj(String time,String seatKey,String iid,VenueSeatItem seatItem,ImageView iv,char kind){
		this.time = time;
		this.seatKey = seatKey;
		this.itemId = iid;
		this.seatItem = seatItem;
		this.imageView = iv;
		this.kind = kind;
	}
	
	
	
	
}
