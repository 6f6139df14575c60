/*
 * Holds one feedback message: a sender type, a time string, the text and a sent flag, all set by
 * the constructor and changeable through setters.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName AdvicModel    
 * @Description 意见建议消息
 *
 */
public class AdvicModel {

	/** 0 自己，1 物业回复 */
	private int type;
	private String time;
	private String content;
	/**
	 * Read through isSend() and written through setSend(), following the boolean getter naming.
	 */
	private boolean isSend;

	public AdvicModel(int type, String time, String content, boolean isSend) {
		this.type = type;
		this.time = time;
		this.content = content;
		this.isSend = isSend;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isSend() {
		return isSend;
	}

	public void setSend(boolean isSend) {
		this.isSend = isSend;
	}
}
