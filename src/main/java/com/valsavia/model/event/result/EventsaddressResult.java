/*
 * One page of venue address entries, with the total page count as an int.
 */
package com.valsavia.model.event.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class EventsaddressResult extends CmdBaseResult {
	private static final long serialVersionUID = 1L;
	public List<EventsaddressItem> items;
	public int  totalpage;

}
