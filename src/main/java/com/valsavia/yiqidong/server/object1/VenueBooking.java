package com.valsavia.yiqidong.server.object1;

/**
 * The no-argument constructor leaves all five fields null; only the other constructor sets them.
 */
public class VenueBooking {
	
	private String venueId;
	private String venueName;
	private String date;
	private String startTime;
	private String endTime;
	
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
