/*
 * One page of event joiners, with the total page count and the user's manager flag, both as
 * strings.
 */
package com.valsavia.model.event.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class EventePeopleResult extends CmdBaseResult {

	private static final long serialVersionUID = 1L;
	public List<EventJoinListBean> items;
    public String totalpage;

    //1球会管理员 0非管理员
    public String  iammanager;
    
    

}
