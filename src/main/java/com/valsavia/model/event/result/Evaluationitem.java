/*
 * Serializable holder for one evaluation text given to a joiner.
 */
package com.valsavia.model.event.result;

import java.io.Serializable;

public class Evaluationitem implements Serializable{
	
	private static final long serialVersionUID = -5522526268738738416L;
	public String sevaluation;


	
}
