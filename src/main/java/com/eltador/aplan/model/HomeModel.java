/*
 * Wrapper whose data field holds the HomeData of a response.
 */
package com.eltador.aplan.model;

public class HomeModel {

	public HomeData data;

}
