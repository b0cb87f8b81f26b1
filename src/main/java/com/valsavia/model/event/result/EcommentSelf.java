/*
 * Ecomment subtype whose constructor sets the id and the name together.
 */
package com.valsavia.model.event.result;

public class EcommentSelf extends Ecomment
{
	private static final long serialVersionUID = -1270264816461086372L;

	public EcommentSelf(String icommentid, String scommentname)
	{
		this.icommentid = icommentid;
		this.scommentname = scommentname;
	}
}
