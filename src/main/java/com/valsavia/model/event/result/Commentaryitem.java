/*
 * Serializable holder for one commentary text, listed in event results.
 */
package com.valsavia.model.event.result;

import java.io.Serializable;

public class Commentaryitem implements Serializable{
	private static final long serialVersionUID = -6377643075214406930L;
	public String scommentary;
}
