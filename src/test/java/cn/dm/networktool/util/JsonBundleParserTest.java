/*
 * Feeds JsonBundleParser one readable array and three unreadable answers, and checks the
 * json_return flag and the response_data bundle of each result.
 */
package cn.dm.networktool.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import org.junit.Test;

import cn.dm.common.gamecenter.AppTestBase;

/** The network layer's parser: an answer it can't read is reported as a failure, with no data. */
public class JsonBundleParserTest extends AppTestBase {

	private static final String BEAN = "cn.dm.common.gamecenter.bean.s2c.S2cBanner";

	@Test
	public void unreadableAnswersReportFailure() {
		JsonBundleParser parser = new JsonBundleParser();
		assertEquals(1, parser.parseResponse("[{\"id\":1}]", BEAN).getInt("json_return"));
		// The three cases are cut-off JSON, a text id where the bean wants a number, and a bean
		// class that cannot be found.
		String[][] unreadable = { { "[{\"id\":", BEAN }, { "{\"id\":\"one\"}", BEAN }, { "{\"id\":1}", "no.such.Bean" } };
		for (String[] answer : unreadable) {
			Bundle parsed = parser.parseResponse(answer[0], answer[1]);
			// The answer text serves as the failure message, so a failed check names its case.
			assertEquals(answer[0], -1, parsed.getInt("json_return"));
			assertNull(parsed.getBundle("response_data"));
		}
	}
}
