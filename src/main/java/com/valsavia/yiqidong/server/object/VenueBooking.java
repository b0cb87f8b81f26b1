package com.valsavia.yiqidong.server.object;

/**
 * Public fields, so that fastjson sends them (the class has no getters).
 * The no-argument constructor leaves all five fields null; only the other constructor sets them.
 */
public class VenueBooking {
	
	public String venueId;
	public String venueName;
	public String date;
	public String startTime;
	public String endTime;
	
	public VenueBooking(String venueId,String venueName,String date,String startTime,String endTime){
		this.venueId = venueId;
		this.venueName = venueName;
		this.date = date;
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
	public VenueBooking(){
	}

}
