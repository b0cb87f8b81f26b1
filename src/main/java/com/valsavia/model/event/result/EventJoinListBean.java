/*
 * One joiner row in the event people list, with contact details, praise and evaluation flags as
 * strings, and the evaluations given to that joiner.
 */
package com.valsavia.model.event.result;

import java.io.Serializable;
import java.util.List;

public class EventJoinListBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String ijoinerid;
	public String sjoinername;
	public String sremark;
	public String smobile;
	public String isevaluation;//1:已评价 0：未评价
	public String ispraise;//0:没有点赞 1：点赞
	public String shead;
	public String ipraiseqty;
	public String iwomanqty;
	public String imanqty;
	
	public List<Evaluationitem> evaluationitems;
}
