/*
 * Result of creating an event: the new event ids and event number, added to the base result.
 */
package com.valsavia.model.event.result;

import com.valsavia.context.CmdBaseResult;

public class CreateEventResult extends CmdBaseResult
{
	private static final long serialVersionUID = 1L;

	public String ieventsid;
	public String iclubeventsid;
    public String seventsno;
	
}
