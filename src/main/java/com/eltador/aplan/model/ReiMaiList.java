/*
 * Image URLs of a goods item; both adapters display only thumb.
 */
package com.eltador.aplan.model;

public class ReiMaiList {

	public String small;
	public String url;
	public String thumb;
}
