/*
 * Common base for most request wrappers here: it holds the Func string and marks subclasses as
 * IRequest.
 */
package com.zalmebex.job.model.request;

public class BaseRequest implements IRequest {

	/**
	 * The field is public, so it can be set directly as well as through setFunc.
	 */
	public String Func;

	public String getFunc() {
		return Func;
	}

	public void setFunc(String func) {
		Func = func;
	}
}
