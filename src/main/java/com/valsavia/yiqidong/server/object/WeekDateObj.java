/*
 * Holds a week label and a dash-separated date, plus an optional display text and the selected
 * time-range text, and formats them for display. Most formatters split date on '-' and read parts
 * 1 and 2, so date must have at least three parts. Only getSimpleDate and toEventDisplayString let
 * a non-empty displayText replace the computed text.
 */
package com.valsavia.yiqidong.server.object;

import com.valsavia.common.CommonUtils;
import com.valsavia.widget.DateUtils;

public class WeekDateObj extends ResBase{
	
	private static final long serialVersionUID = -1068142944698299686L;
	
	private String week;
	private String date;
	/**
	 * Shown as the selected range until setSelTime replaces it.
	 */
	private String selText = "00:00 - 00:00";
	private String displayText;

	public WeekDateObj(String week, String date)
	{
		super();
		this.week = week;
		this.date = date;
	}
	
	public WeekDateObj(String week,String date,String displayText)
	{
		this.week=week;
		this.date=date;
		this.displayText=displayText;
	}
	
	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getDate() {
		return date;
	}
	
	/**
	 * Non-empty displayText wins. Otherwise parts [yyyy, MM, dd] give "MM.dd". A null date here
	 * throws NullPointerException.
	 */
	public String getSimpleDate(){
		String shortDate="";
		if(displayText!=null && displayText.length()>0)
		{
			shortDate=displayText;
		}
		else
		{
			String[] dates = date.split("-");
			shortDate=dates[1]+"."+dates[2];
		}
		return shortDate;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	/**
	 * @return xx月xx日
	 */
	public String getMothDate(){
		String[] dates = date.split("-");
		return dates[1]+"月"+dates[2]+"日";
	}

	public String toString()
	{
		String[] dates = date.split("-");
		String chDate="";
		
		String yDate = DateUtils.getDateWithOffset(0, -1);
		String tDate = DateUtils.getDateWithOffset(0, 0);
		// Uses string equality, so the 昨天 and 今天 labels apply only when date has exactly the
		// format getDateWithOffset returns; any other date gets the week label.
		if(yDate.equals(date))
		{
			chDate="昨天\n"+dates[1]+"月"+dates[2]+"日";
		}
		else if(tDate.equals(date))
		{
			chDate="今天\n"+dates[1]+"月"+dates[2]+"日";
		}
		else
		{
			chDate=week+"\n"+dates[1]+"月"+dates[2]+"日";
		}
		return chDate;
	}

	
	public String toEventDisplayString(){
		String displayStr="";
		if(displayText!=null && !displayText.equals("")){
			displayStr=displayText;
		}else{
			// Only this formatter tolerates a null or empty date, returning 其他 instead of
			// throwing.
			if(date!=null && !date.equals("")){
				String[] dates = date.split("-");
				
				String yDate = DateUtils.getDateWithOffset(0, -1);
				String tDate = DateUtils.getDateWithOffset(0, 0);
				if(yDate.equals(date))
				{
					displayStr=dates[1]+"."+dates[2]+"\n"+"昨天";
				}
				else if(tDate.equals(date))
				{
					displayStr=dates[1]+"."+dates[2]+"\n"+"今天";
				}
				else
				{
					displayStr=dates[1]+"."+dates[2]+"\n"+week;
				}
			}else{
				displayStr="其他";
			}
		}
		return displayStr;
	}
	
	//设置选中的时间段文本
	public void setSelTime(String selText)
	{
		this.selText=selText;
	}
	
	public String getSelTime()
	{
		return selText;
	}
	
	public String simpleWeek()
	{
		// The name is first taken from date, then replaced by 周 plus the last character of week
		// when week is non-empty, so 星期三 gives 周三.
		String ws = CommonUtils.getWeekName(date);
		if(week!=null && week.length()>0){
			ws="周"+week.substring(week.length()-1, week.length());
		}
		return ws;
	}
	
	public String getMonth()
	{
		String[] dates = date.split("-");
		return dates[1]+"月";
	}
	
	public String getDay()
	{
		String[] dates = date.split("-");
		return dates[2]+"日";
	}
}
