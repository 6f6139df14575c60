/*
 * Content of the home response: share info, message count, picture, points unit, and the ad, news
 * and activity lists.
 */
package com.eltador.aplan.model;

import java.util.ArrayList;

public class HomeData {
	public ShareInfo shareinfo;
	public String newmsgnum;
	public String indexpic;
	public String jfunit;
	public ArrayList<AdtopList> adtop;
	public ArrayList<NewsTopList> newstop;
	public ArrayList<ActhotList> acthot;
}
