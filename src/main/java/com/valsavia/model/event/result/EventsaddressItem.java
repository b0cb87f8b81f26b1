/*
 * Venue address entry, compared and hashed by address text alone.
 */
package com.valsavia.model.event.result;

import java.io.Serializable;

public class EventsaddressItem implements Serializable{
	private static final long serialVersionUID = 1L;
	public String ivenuesid;
	public String svenuesname;
	public String saddress;
	public String igisx;
	public String igisy;
	public String distance;//距离参赛地址
	
	@Override
	public boolean equals(Object o) 
	{
		EventsaddressItem obj = (EventsaddressItem) o;
		// Two venues with the same address but different ids are equal, so a set keeps only one of
		// them.
		return this.saddress.equals(obj.saddress);
	}
	
	@Override
	public int hashCode() 
	{
		return saddress.hashCode();
	}
}
