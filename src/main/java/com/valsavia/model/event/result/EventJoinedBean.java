/*
 * Plain holder for one joined person's name, sex and phone number, all set through the
 * constructor.
 */
package com.valsavia.model.event.result;

import java.io.Serializable;

public class EventJoinedBean implements Serializable
{
	private static final long serialVersionUID = 2216092152993364086L;
	
	public String username;
	public String sex;
	public String phoneno;

	public EventJoinedBean(String username,String sex,String phoneno)
	{
		this.username = username;
		this.sex = sex;
		this.phoneno = phoneno;
	}
}
