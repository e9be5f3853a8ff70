/*
 * Checks that the parser pulls a string field out of JSON text, and that text which is not JSON
 * gives empty results instead of an exception.
 */
package com.nhn.android.appstore.iap.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleJsonParserTest {

	@Test
	public void readsAValueAndFallsBackToEmptyOnText() {
		assertEquals("R1", SimpleJsonParser.getStringValueFromJsonText("{\"receipt\":\"R1\"}", "receipt"));
		// Text that does not parse yields an object with length zero.
		assertEquals(0, SimpleJsonParser.readFromText("not json").length());
		assertEquals("", SimpleJsonParser.getStringValueFromJsonText("not json", "receipt"));
	}
}
