/*
 * Checks that the version read through the class path for a given class and the one read directly
 * from the properties file under src/main/resources both equal 1.0.0; the relative file path
 * assumes tests run from the project root.
 */
package cpcn.institution.tools.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppVersionUtilTest {

	@Test
	public void readsVersionFromClassPathAndFile() throws Exception {
		assertEquals("1.0.0", AppVersionUtil.getAppVersion(AppVersionUtil.class));
		assertEquals("1.0.0", AppVersionUtil.getAppVersionByFilePath("src/main/resources/version.properties"));
	}

}
