/*
 * Signs the same tracker under changed inputs and compares only the twelve signed bytes after the
 * time mask is removed, so the check does not depend on when each call ran.
 */
package cn.obvotix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HexFormat;

import org.junit.Test;

import cn.dm.common.gamecenter.AppTestBase;

/**
 * The ad requests' vcode: "01", then 16 bytes in hex. The first four are (ts / 1000) xor rnd and
 * mask the other twelve, which sign the tracker, the ipb's last four characters and the user
 * agent's length.
 */
public class RequestSignerTest extends AppTestBase {

	private static final String UA = "Mozilla/5.0 (Linux; U; Android 15)";

	@Test
	public void signatureCoversTrackerIpbTailAndUaLength() {
		SignResult first = RequestSigner.sign("YOUR_APP_KEY", UA, "selected_103");
		// The pattern allows upper-case hex only: 32 digits, which is 16 bytes.
		assertTrue(first.getVcode(), first.getVcode().matches("01[0-9A-F]{32}"));
		byte[] bytes = HexFormat.of().parseHex(first.getVcode().substring(2));
		int mask = (int) (Long.parseLong(first.getTs()) / 1000) ^ Integer.parseInt(first.getRnd());
		// The first four bytes, read big-endian, equal the mask; for example, bytes 00 01 02 03
		// give 0x00010203.
		assertEquals(mask, (bytes[0] & 0xFF) << 24 | (bytes[1] & 0xFF) << 16 | (bytes[2] & 0xFF) << 8 | bytes[3] & 0xFF);

		String signed = signed(first);
		assertEquals(signed, signed(RequestSigner.sign("YOUR_APP_KEY", UA, "selected_103")));
		// Both first arguments end in _KEY, and swapping 5 for 6 keeps the agent's length, so the
		// signature is unchanged.
		assertEquals(signed, signed(RequestSigner.sign("MY_APP_KEY", UA.replace('5', '6'), "selected_103")));
		assertNotEquals(signed, signed(RequestSigner.sign("YOUR_APP_KEY", UA, "selected_104")));
		assertNotEquals(signed, signed(RequestSigner.sign("YOUR_APP_KEX", UA, "selected_103")));
		assertNotEquals(signed, signed(RequestSigner.sign("YOUR_APP_KEY", UA + " ", "selected_103")));
	}

	/** The twelve signed bytes with the time mask taken off. */
	private static String signed(SignResult result) {
		byte[] bytes = HexFormat.of().parseHex(result.getVcode().substring(2));
		for (int i = 4; i < bytes.length; i++) {
			// Byte i is unmasked with mask byte i % 4; for example, byte 9 is unmasked with byte
			// 1.
			bytes[i] ^= bytes[i % 4];
		}
		return HexFormat.of().formatHex(bytes, 4, bytes.length);
	}
}
