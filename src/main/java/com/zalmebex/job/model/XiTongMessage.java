/*
 * Mutable bean for one pushed message row, filled field by field through its setters; the ints id
 * and state start at 0 and the strings at null until set.
 */
package com.zalmebex.job.model;

/**
 * 系统消息 (pushed system message) as kept in the local message table: id, title, content, time
 * and read state.
 */
public class XiTongMessage {

	private int id;
	private String title;
	private String content;
	private String time;
	private int state;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
