/*
 * Share data as strings: URL, picture, description and title.
 */
package com.eltador.aplan.model;

public class ShareInfo {
	public String shareurl;
	public String sharepic;
	public String sharedesc;
	public String sharetitle;
}
