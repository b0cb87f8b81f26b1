/*
 * Evaluation subtype whose constructor sets the id and the name together; equality still goes by
 * name.
 */
package com.valsavia.model.event.result;

public class EvaluationSelf extends Evaluation
{
	private static final long serialVersionUID = -4212842530934690101L;

	public EvaluationSelf(String ievaluationid, String sevaluationname)
	{
		this.ievaluationid = ievaluationid;
		this.sevaluationname = sevaluationname;
	}
}
