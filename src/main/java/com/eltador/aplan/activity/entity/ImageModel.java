package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName ImageModel    
 * @Description 报事报修评价图片
 *
 */
public class ImageModel {

	/**
	 * No accessor or constructor is declared, so url starts null.
	 */
	private String url;
	
}
