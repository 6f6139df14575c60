/*
 * One top advertisement with picture, link, bill id and sn, made serializable through BaseInfo.
 */
package com.eltador.aplan.model;

public class AdtopList extends BaseInfo{
	public String adpic;
	public String adurl;
	public String billid;
	public String sn;
}
