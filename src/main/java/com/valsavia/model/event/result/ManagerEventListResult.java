/*
 * Page of event rows with an int total page count, the city id and city name, and the user's
 * member level.
 */
package com.valsavia.model.event.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class ManagerEventListResult extends CmdBaseResult
{
	private static final long serialVersionUID = 1L;
	public int totalpage;
	public String icityid;
	public String scityname;
	public List<EventListBean> items;
	public String maxmembertype;//会员级别 为1是会员
	

}
