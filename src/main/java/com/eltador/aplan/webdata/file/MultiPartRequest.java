/*
 * Describes a multipart upload request that keeps named text values and named files in two
 * separate maps.
 */
package com.eltador.aplan.webdata.file;

import java.io.File;
import java.util.Map;

public interface MultiPartRequest {   
  	Map<String,String> getStringUploads();   
   	Map<String,File> getFileUploads();   
   	void addStringUpload(String name, String value);   
	void addFileUpload(String name, File file);   
}
