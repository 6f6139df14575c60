/*
 * One top news entry with date, type, type name, title, id and sn.
 */
package com.eltador.aplan.model;

public class NewsTopList {
	public String newsdate;
	public String newstype;
	public String newstypename;
	public String newstitle;
	public String newsid;
	public String sn;

}
