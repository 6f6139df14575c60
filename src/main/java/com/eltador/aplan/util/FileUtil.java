/*
 * Reports whether a path exists; a null path or any exception gives false.
 */
package com.eltador.aplan.util;

import java.io.File;

public class FileUtil {

	public static boolean fileIsExists(String strFile) {
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}

		} catch (Exception e) {

			return false;
		}

		return true;
	}
}
