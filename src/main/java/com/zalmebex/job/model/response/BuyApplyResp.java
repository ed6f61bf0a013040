/*
 * Adds no members, so it carries only what XResponse defines.
 */
package com.zalmebex.job.model.response;

public class BuyApplyResp extends XResponse{
	
}
