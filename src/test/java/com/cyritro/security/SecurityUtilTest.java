/*
 * Checks SecurityUtil's hex helpers: uppercase output with two digits per byte, a reversible
 * conversion, and odd-length input rejected.
 */
package com.cyritro.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SecurityUtilTest {

	@Test
	public void convertsBinaryToHexAndBack() throws Exception {
		// 0x80 and 0xFF are negative bytes in Java, so they catch sign extension in the hex
		// output.
		byte[] b = { 0x00, 0x0A, 0x7F, (byte) 0x80, (byte) 0xFF };
		assertEquals("000A7F80FF", new String(SecurityUtil.toHexaString(b)));
		assertArrayEquals(b, SecurityUtil.toBinary(new String(SecurityUtil.toHexaString(b))));
	}

	@Test
	public void rejectsOddLengthHex() {
		assertThrows(SecurityException.class, () -> SecurityUtil.toBinary("0A1"));
	}
}
