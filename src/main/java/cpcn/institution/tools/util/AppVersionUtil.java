/*
 * Reads the APP_VERSION property either from version.properties on the given class's class loader
 * or from a file path. Both return an empty string when loading fails and null when the key is
 * absent.
 */
package cpcn.institution.tools.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppVersionUtil {

	public static String getAppVersion(Class<? extends Object> c) throws Exception {
		Properties version_props = new Properties();
		InputStream inputStream = c.getClassLoader().getResourceAsStream("version.properties");
		if (inputStream == null) {
			return "";
		}
		
		try {
			version_props.load(inputStream);
		} catch (IOException e) {
			return "";
		} finally {
			inputStream.close();
		}
		
		return version_props.getProperty("APP_VERSION");
	}
	
	public static String getAppVersionByFilePath(String filePath) throws Exception {
		Properties version_props = new Properties();
		// Unlike the resource case, a missing file throws FileNotFoundException here instead of
		// returning an empty string.
		InputStream fileInputStream = new FileInputStream(filePath);
		
		try {
			version_props.load(fileInputStream);
		} catch (IOException e) {
			return "";
		} finally {
			fileInputStream.close();
		}
		
		return version_props.getProperty("APP_VERSION");
	}

}
