package com.valsavia.beans;

import java.io.Serializable;

/**
 * 俱乐部活动，随 Bundle 的 "bean" 传给暂停活动页并原样返回（尚无字段被读取）
 */
public class EventBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
