package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName BaseCostModel    
 * @Description 费用类型
 *
 */
public class BaseCostModel {
	/**
	 * No accessors or constructor are declared, so both fields start null.
	 */
	private String type;
	private String hMonney;
}
