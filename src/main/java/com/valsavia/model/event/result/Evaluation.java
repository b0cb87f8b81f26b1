/*
 * Evaluation option with an id and a name, compared by name alone.
 */
package com.valsavia.model.event.result;

import java.io.Serializable;

public class Evaluation implements Serializable
{
	private static final long serialVersionUID = 2326627162809343206L;
	
	public String ievaluationid;
	public String sevaluationname;
	
	@Override
	public boolean equals(Object o) 
	{
		Evaluation self = (Evaluation) o;
		// The id plays no part, so two evaluations with one name and different ids are equal and
		// share a hash.
		return this.sevaluationname.equals(self.sevaluationname);
	}
	
	@Override
	public int hashCode() 
	{
		return sevaluationname.hashCode();
	}
}
