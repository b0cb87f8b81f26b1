/*
 * Wraps one string; the class itself never assigns value, so it starts null.
 */
package com.valsavia.yiqidong.server.object;

public class ValueHolder {
	
	private String value;
	
	public String getValue(){
		return this.value;
	}
	

}
