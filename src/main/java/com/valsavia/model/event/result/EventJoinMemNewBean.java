/*
 * Name, head image and customer id of one joiner shown in event details.
 */
package com.valsavia.model.event.result;

import java.io.Serializable;

public class EventJoinMemNewBean implements Serializable{

	private static final long serialVersionUID = 3061445951316814374L;
	public String sname;
	public String shead;
	public String icustomerid;
	
}
