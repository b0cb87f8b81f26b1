/*
 * Comment option with an id and a name, compared by name alone.
 */
package com.valsavia.model.event.result;

import java.io.Serializable;

public class Ecomment implements Serializable
{
	private static final long serialVersionUID = -5414257354821827176L;
	public String icommentid;
	public String scommentname;
	
	@Override
	public boolean equals(Object o) 
	{
		Ecomment self = (Ecomment) o;
		// Ids are ignored, so equal names mean equal comments in sets and maps.
		return this.scommentname.equals(self.scommentname);
	}
	
	@Override
	public int hashCode() 
	{
		return scommentname.hashCode();
	}
}
