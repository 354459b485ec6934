/*
 * Runs the string cipher (default type) and the Base64 cipher (type B64), each obtained once from
 * SecurityCipher in setUp and shared by all tests. The tests cover round trips, hashing, serviceID
 * lookup, key export and comparison, and failures. refusesAnAgentThatFailsToStart edits the shared
 * properties and restores the path it changed.
 */
package com.cyritro.security.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cyritro.security.ISecurity;
import com.cyritro.security.SecurityCipher;
import com.cyritro.security.SecurityInitailException;
import com.cyritro.security.SecurityProperties;
import com.cyritro.security.SecurityUtil;

/**
 * DamoCipher and DamoCipherBase64 through SecurityCipher, with the key file under stubs/.
 */
public class DamoCipherTest {

	/**
	 * Non-ASCII text, so results depend on the character encoding; the reference digests hash its
	 * UTF-8 bytes.
	 */
	private static final String TEXT = "주민번호 800101-1234567";
	/**
	 * Hex text that getKey must return for SINGLE; exportsKeys also checks the Base64 export
	 * against its bytes.
	 */
	private static final String SINGLE_KEY = "155EB15DE602BC8C961C368F7E7D418E";

	private static ISecurity str;
	private static ISecurity b64;

	@BeforeClass
	public static void setUp() throws Exception {
		str = SecurityCipher.initialize();
		b64 = SecurityCipher.initialize("B64");
	}

	@Test
	public void encryptsAndDecryptsStrings() {
		String enc = str.encrypt(TEXT);
		assertNotEquals(TEXT, enc);
		assertEquals(TEXT, str.decrypt(enc));
		// The cipher gives one ciphertext per key, so different ciphertexts show that the default
		// serviceID and SINGLE use different keys.
		assertNotEquals(enc, str.encrypt(TEXT, "SINGLE"));
		assertEquals(TEXT, str.decrypt(str.encrypt(TEXT, "SINGLE"), "SINGLE"));
		// Parts are joined with underscores into one serviceID, so STR, RCV selects the key of
		// STR_RCV and STR, RCV, 01 that of STR_RCV_01.
		assertEquals(str.encrypt(TEXT, "STR_RCV"), str.encrypt(TEXT, "STR", "RCV"));
		assertEquals(TEXT, str.decrypt(str.encrypt(TEXT, "STR", "RCV"), "STR", "RCV"));
		assertEquals(str.encrypt(TEXT, "STR_RCV_01"), str.encrypt(TEXT, "STR", "RCV", "01"));
		assertEquals(TEXT, str.decrypt(str.encrypt(TEXT, "STR", "RCV", "01"), "STR", "RCV", "01"));
	}

	@Test
	public void encryptsAndDecryptsBase64Strings() {
		String enc = b64.encrypt(TEXT);
		// Throws IllegalArgumentException unless the ciphertext is valid Base64, so this line is
		// itself the check.
		Base64.getDecoder().decode(enc);
		assertEquals(TEXT, b64.decrypt(enc));
		assertEquals(TEXT, b64.decrypt(b64.encrypt(TEXT, "SINGLE"), "SINGLE"));
	}

	@Test
	public void encryptsAndDecryptsRawBytes() {
		byte[] plain = { 0x00, 0x01, (byte) 0xFF };
		byte[] enc = str.encryptRaw(plain, "SINGLE");
		assertFalse(Arrays.equals(plain, enc));
		assertArrayEquals(plain, str.decryptRaw(enc, "SINGLE"));
	}

	@Test
	public void hashesByTypeName() throws Exception {
		// Expected values come straight from MessageDigest, as uppercase hex; toHash with no type
		// uses SHA-256.
		String sha256 = new String(SecurityUtil.toHexaString(digest("SHA-256")));
		assertEquals(sha256, str.toHash(TEXT));
		// An unknown type name falls back to SHA-256 instead of failing.
		assertEquals(sha256, str.toHash(TEXT, "UNKNOWN", false));
		assertEquals(Base64.getEncoder().encodeToString(digest("SHA-512")), str.toHash(TEXT, "SHA512", true));
		// Type names are the JCA names without the hyphen.
		String[][] names = { { "SHA1", "SHA-1" }, { "SHA384", "SHA-384" }, { "MD5", "MD5" } };
		for (String[] name : names) {
			assertEquals(new String(SecurityUtil.toHexaString(digest(name[1]))), str.toHash(TEXT, name[0], false));
		}
	}

	@Test
	public void tellsRegisteredServiceIDs() {
		assertTrue(str.isRegisterServiceID("SINGLE"));
		assertTrue(str.isRegisterServiceID("STR", "RCV"));
		assertTrue(str.isRegisterServiceID("STR", "RCV", "01"));
		assertFalse(str.isRegisterServiceID("NONE"));
		assertFalse(str.isRegisterServiceID("STR", "NONE"));
		assertFalse(str.isRegisterServiceID("STR", "RCV", "NONE"));
	}

	@Test
	public void exportsKeys() throws Exception {
		assertEquals(SINGLE_KEY, str.getKey("SINGLE"));
		assertArrayEquals(SecurityUtil.toBinary(SINGLE_KEY), Base64.getDecoder().decode(str.getKeyWithIni("SINGLE")));
	}

	@Test
	public void comparesKeys() {
		// true for serviceIDs the key file is expected to map to one key, false for different
		// keys.
		assertTrue(str.keyCompare("SHARED1", "SHARED2"));
		assertFalse(str.keyCompare("SHARED1", "SINGLE"));
	}

	@Test
	public void failsOnUnknownServiceIDAndForeignText() {
		String enc = str.encrypt(TEXT);
		// Each path must fail with a message naming the rejected serviceID.
		assertTrue(assertThrows(SecurityException.class, () -> str.encrypt(TEXT, "NONE")).getMessage().contains("NONE"));
		assertTrue(assertThrows(SecurityException.class, () -> str.decrypt(enc, "NONE")).getMessage().contains("NONE"));
		assertTrue(assertThrows(SecurityException.class, () -> b64.encrypt(TEXT, "NONE")).getMessage().contains("NONE"));
		assertTrue(assertThrows(SecurityException.class, () -> str.encryptRaw(new byte[1], "NONE")).getMessage().contains("NONE"));
		assertThrows(SecurityException.class, () -> str.decrypt("NOT CIPHERTEXT"));
		assertThrows(SecurityException.class, () -> b64.decrypt("NOT CIPHERTEXT"));
	}

	@Test
	public void refusesAnAgentThatFailsToStart() {
		// The test expects SecurityCipher to read this same object when it builds the new type
		// NOINI.
		SecurityProperties sp = ((AbstractSecurity) str).sp;
		String ini = sp.getProperty("DamoCipher.iniFilePath");
		sp.setProperty("TwoWayCipher.class.NOINI", DamoCipher.class.getName());
		// A missing key file makes the agent's start fail, which initialize must report as
		// SecurityInitailException.
		sp.setProperty("DamoCipher.iniFilePath", "no/such.ini");
		try {
			assertThrows(SecurityInitailException.class, () -> SecurityCipher.initialize("NOINI"));
		} finally {
			// Restored in finally so later tests keep the real key file even when the assertion
			// fails.
			sp.setProperty("DamoCipher.iniFilePath", ini);
		}
	}

	private static byte[] digest(String algorithm) throws Exception {
		return MessageDigest.getInstance(algorithm).digest(TEXT.getBytes(StandardCharsets.UTF_8));
	}
}
