/*
 * Pairs a time string with a price string; price has no setter, so only time can change after
 * construction.
 */
package com.valsavia.yiqidong.server.object;

public class TimePriceObj {
	private String time;
	private String price;
	
	public TimePriceObj(String time,String price){
		
		this.time = time;
		this.price = price;
	}
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getPrice() {
		return price;
	}
	@Override
	public String toString() {
		return "TimePriceObj [time=" + time + ", price=" + price + "]";
	}
	
	
}
