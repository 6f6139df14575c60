/*
 * Holds one property notice: int id and flag plus title, content, publisher and date, all set by
 * the constructor and changeable through setters.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName MessageModel    
 * @Description 物业通知
 *
 */
public class MessageModel {

	private int id;
	/** newsread */
	private int flag;
	private String title;
	private String content;
	private String publisher;
	/**
	 * date is a String and never parsed here.
	 */
	private String date;

	/**
	 * The four Strings come in the order title, content, publisher, date; swapping two still
	 * compiles.
	 */
	public MessageModel(int id, int flag, String title, String content, String publisher, String date) {
		this.id = id;
		this.flag = flag;
		this.title = title;
		this.content = content;
		this.publisher = publisher;
		this.date = date;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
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

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
