/*
 * Serializable base for model classes, with a fixed serialVersionUID of 1.
 */
package com.eltador.aplan.model;

import java.io.Serializable;

public class BaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
