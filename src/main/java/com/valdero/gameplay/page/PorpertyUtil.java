package com.valdero.gameplay.page;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**  
 * @Title: PorpertyUtil.java  
 * @Description: parse  the file of properties or xml
 */

public class PorpertyUtil {
	private String propPath = ""; //properties path
	private String xmlPath = "" ;//xml path
	private InputStream is;
	private OutputStream os;
	/**
	 * One Properties object is kept per instance, so each load adds to the entries from earlier
	 * loads, and the writes store all of them.
	 */
	private Properties prop = new Properties();

	public PorpertyUtil()throws Exception {
	}

	/** 
	 * properties
	 * @param filename {query property name }
	 * @return
	 * @throws Exception
	 */
	
	public String getProperties(InputStream myFile,String filename) throws Exception {
		prop.load(myFile);
		return prop.getProperty(filename);
	}

	/**
	 * XML
	 * @param filename {query property name }
	 * @return
	 * @throws Exception
	 */
	public  String[] getproFromXML(InputStream isf,String[] filename) throws Exception {
		prop.loadFromXML(isf);
		for(int i = 0 ; i < filename.length;i++){
			// The caller's key array is overwritten in place with the values and then returned.
			// Keys that are absent become "".
			filename[i] = prop.getProperty(filename[i], "");
		}
		// This closes the stream it was given, so a later close by the caller is a second close.
		isf.close();
		return filename;
	}

	/**
	 *  XML
	 * @param property {property name }
	 * @param value {input value }
	 * @throws Exception
	 */
	public void setPropToXML(String property, String value) throws Exception {
		os = new FileOutputStream(xmlPath);
		prop.setProperty(property, value);
		prop.setProperty(property, value);
		prop.storeToXML(os, "xml comment", "UTF-8");
		os.close();
	}

	/**
	 * 
	 * @param property {input property name  }
	 * @param value {input value }
	 * @throws Exception
	 */
	public void setProperties(String property, String value) throws Exception {
		os = new FileOutputStream(propPath);
		prop.setProperty(property, value);
		prop.store(os, "prop comment");
		os.close();
	}
	
}
