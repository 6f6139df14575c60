/*
 * One home-page activity entry with type, title, picture, URL, id and sn.
 */
package com.eltador.aplan.model;

public class ActhotList {
	public String acttype;
	public String acttitle;
	public String actpic;
	public String acturl;
	public String actid;
	public String sn;
}
