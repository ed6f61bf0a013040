/*
 * Holds a single private id string with no constructor or accessors.
 */
package com.zalmebex.job.model;

public class GongSi {

	private String id;
	
}
