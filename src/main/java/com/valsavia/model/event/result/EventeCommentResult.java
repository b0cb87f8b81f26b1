/*
 * Result carrying the list of comment options, each compared by name.
 */
package com.valsavia.model.event.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class EventeCommentResult extends CmdBaseResult {
	private static final long serialVersionUID = 1L;
	public List<Ecomment> items;

}
