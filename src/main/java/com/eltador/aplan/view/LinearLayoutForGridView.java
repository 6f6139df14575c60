/*
 * Declares a class with no members, so it holds no state or behaviour.
 */
package com.eltador.aplan.view;

public class LinearLayoutForGridView {

}
