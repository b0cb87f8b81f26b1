/*
 * Form data for creating an event, with every value kept as a string. setData fills the site,
 * organizer, fee, quantity, level, method, remark and ball fields in one call and sets canqj to
 * "0"; the date, time, venue, address and coordinate fields are not touched by it and must be set
 * separately.
 */
package com.valsavia.model.event.result;

import java.io.Serializable;

public class EventCreateBean implements Serializable{

    private static final long serialVersionUID = -7547360970398162257L;
    public String bselfball;
    public String canqj;
    public String deventsdate;
    public String igisx;
    public String igisy;
    public String iinviteqty;
    public String ilastjoinhours;
    public String imaxqty;
    public String iqjtqhours;
    public String iscycle;
    public String ivenuesid;
    public String mfeeman;
    public String mfeewoman;
    public String saddress;
    public String slowlevel;
    public String smethod;
    public String sorganizer;
    public String sorgmobile;
    public String sremark;
    public String ssite;
    public String stimefrom;
    public String stimeto;
    public String suseball;
	
	public void setData(String ssite,
			String sorganizer,
			String sorgmobile,
			String iscycle,
			String ilastjoinhours,
			String mfeeman,
			String mfeewoman,
			String iinviteqty,
			String imaxqty,
			String slowlevel,
			String smethod,
			String sremark,
			String bselfball,
			String suseball)
	{
		this.ssite=ssite;
		this.sorganizer=sorganizer;
		this.sorgmobile=sorgmobile;
		this.iscycle=iscycle;
		this.ilastjoinhours=ilastjoinhours;
		this.mfeeman=mfeeman;
		this.mfeewoman=mfeewoman;
		this.iinviteqty=iinviteqty;
		this.imaxqty=imaxqty;
		this.slowlevel=slowlevel;
		this.smethod=smethod;
		this.sremark=sremark;
		this.bselfball=bselfball;
		this.suseball=suseball;
		// canqj is not a parameter, so each setData call overwrites it with "0", whatever value it
		// held before.
		this.canqj="0";
	}

}
