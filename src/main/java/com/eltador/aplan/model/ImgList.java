/*
 * Serializable image entry with picture, type, sort order, title, link, id and time.
 */
package com.eltador.aplan.model;

public class ImgList extends BaseInfo {
	public String bigpic;
	public String type;
	public String sort;
	public String title;
	public String url;
	public String id;
	public String time;
}
