/*
 * Wrapper holding the list of ReiMaiData goods items from a response.
 */
package com.eltador.aplan.model;

import java.util.ArrayList;

public class ReiMaiModel {
		public ArrayList<ReiMaiData> data;
}
