/*
 * Loads the extension through the test runtime and calls its four functions. getCountry should
 * return the first two letters of the locale set just before loading, and the other three calls
 * give fixed results.
 */
package kr.lorretor.ane.F30ANELib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import air.AirRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class F30ANELibTest {

	private static final String EXTENSION = "kr.lorretor.ane.F30ANELib.F30ANELibExtension";

	@Test
	public void getCountryGivesTheDeviceLocalesFirstTwoLetters() throws Exception {
		// The locale is switched before each load, so each call runs under the qualifiers set just
		// before it.
		RuntimeEnvironment.setQualifiers("ko-rKR");
		assertEquals("ko", AirRuntime.load(EXTENSION).call("getCountry").getAsString());
		RuntimeEnvironment.setQualifiers("en-rUS");
		assertEquals("en", AirRuntime.load(EXTENSION).call("getCountry").getAsString());
	}

	@Test
	public void initAndSetBadgeGiveNothingAndIsMuteGivesFalse() throws Exception {
		AirRuntime air = AirRuntime.load(EXTENSION);
		assertNull(air.call("init"));
		assertNull(air.call("setBadge"));
		// isMute returns an FREObject whose text form is compared with "false".
		assertEquals("false", air.call("isMute").toString());
	}
}
