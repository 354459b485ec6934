/**************************************************************
 * Stand-in for the DB encryption agent (com.penta.scpdb), which no
 * registry serves; see README. Only the members the library calls.
 * 
 * The key file is a java.util.Properties file of
 * serviceID = AES-128 key in hex; the context of a serviceID is its key.
 * Ciphers are AES/ECB/PKCS5Padding (one key, one ciphertext),
 * as uppercase hex or Base64 text.
 **************************************************************/
package com.penta.scpdb;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ScpDbAgent {

	private Properties keys = null;

	//-- 0: 읽음, 1: 키 파일을 읽을 수 없음 (the exception is declared as the library catches it)
	public int AgentInit(String iniFilePath) throws ScpDbAgentException {
		keys = readKeys(iniFilePath);
		return keys == null ? 1 : 0;
	}

	public byte[] AgentCipherCreateContextServiceID(String serviceID, String account) throws ScpDbAgentException {
		String key = keyOf(keys, serviceID);
		if (key == null) {
			throw new ScpDbAgentException("unknown serviceID " + serviceID);
		}
		return fromHex(key);
	}

	//-------------------------------------------------------------------------------------------------
	//-- Cipher
	//-------------------------------------------------------------------------------------------------
	public String AgentCipherEncryptString(byte[] ctx, String strPlain) throws ScpDbAgentException {
		return encode(AgentCipherEncryptRaw(ctx, strPlain.getBytes(StandardCharsets.UTF_8)), false);
	}

	public String AgentCipherEncryptStringB64(byte[] ctx, String strPlain) throws ScpDbAgentException {
		return encode(AgentCipherEncryptRaw(ctx, strPlain.getBytes(StandardCharsets.UTF_8)), true);
	}

	public String AgentCipherDecryptString(byte[] ctx, String strEnc) throws ScpDbAgentException {
		return decryptText(ctx, strEnc, false);
	}

	public String AgentCipherDecryptStringB64(byte[] ctx, String strEnc) throws ScpDbAgentException {
		return decryptText(ctx, strEnc, true);
	}

	public byte[] AgentCipherEncryptRaw(byte[] ctx, byte[] bPlain) throws ScpDbAgentException {
		return crypt(Cipher.ENCRYPT_MODE, ctx, bPlain);
	}

	public byte[] AgentCipherDecryptRaw(byte[] ctx, byte[] bEnc) throws ScpDbAgentException {
		return crypt(Cipher.DECRYPT_MODE, ctx, bEnc);
	}

	//-------------------------------------------------------------------------------------------------
	//-- Hash (IOneWay codes)
	//-------------------------------------------------------------------------------------------------
	public String AgentCipherHashString(int hashType, String strPlain) throws ScpDbAgentException {
		return encode(digest(hashType, strPlain), false);
	}

	public String AgentCipherHashStringB64(int hashType, String strPlain) throws ScpDbAgentException {
		return encode(digest(hashType, strPlain), true);
	}

	//-------------------------------------------------------------------------------------------------
	//-- Key export: null when the file or the serviceID is missing
	//-------------------------------------------------------------------------------------------------
	public String ScpExportKeyServiceID(String iniFilePath, String serviceID, String option) {
		String key = keyOf(readKeys(iniFilePath), serviceID);
		return key == null ? null : key.toUpperCase();
	}

	public String ScpExportContext(String iniFilePath, String serviceID) {
		String key = ScpExportKeyServiceID(iniFilePath, serviceID, "");
		return key == null ? null : encode(fromHex(key), true);
	}

	//-------------------------------------------------------------------------------------------------
	//-- helpers
	//-------------------------------------------------------------------------------------------------
	private static Properties readKeys(String iniFilePath) {
		Properties file = new Properties();
		try (InputStream in = new FileInputStream(iniFilePath)) {
			file.load(in);
			return file;
		} catch (IOException e) {
			return null;
		}
	}

	private static String keyOf(Properties file, String serviceID) {
		return (file == null || serviceID == null) ? null : file.getProperty(serviceID);
	}

	private String decryptText(byte[] ctx, String strEnc, boolean bBase64) throws ScpDbAgentException {
		byte[] bEnc;
		try {
			bEnc = bBase64 ? Base64.getDecoder().decode(strEnc) : fromHex(strEnc);
		} catch (IllegalArgumentException e) {
			throw new ScpDbAgentException("not a ciphertext: " + strEnc);
		}
		return new String(AgentCipherDecryptRaw(ctx, bEnc), StandardCharsets.UTF_8);
	}

	private static byte[] crypt(int mode, byte[] ctx, byte[] in) throws ScpDbAgentException {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(ctx, "AES"));
			return cipher.doFinal(in);
		} catch (GeneralSecurityException e) {
			throw new ScpDbAgentException("cipher error " + e.getMessage());
		}
	}

	private static byte[] digest(int hashType, String strPlain) throws ScpDbAgentException {
		String algorithm;
		switch (hashType) {
		case 0x46: algorithm = "SHA-1"; break;
		case 0x47: algorithm = "SHA-256"; break;
		case 0x48: algorithm = "SHA-384"; break;
		case 0x49: algorithm = "SHA-512"; break;
		case 0x4B: algorithm = "MD5"; break;
		default: throw new ScpDbAgentException("unsupported hash type " + hashType);
		}
		try {
			return MessageDigest.getInstance(algorithm).digest(strPlain.getBytes(StandardCharsets.UTF_8));
		} catch (GeneralSecurityException e) {
			throw new ScpDbAgentException(e.getMessage());
		}
	}

	private static String encode(byte[] b, boolean bBase64) {
		if (bBase64) {
			return Base64.getEncoder().encodeToString(b);
		}
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x));
		}
		return sb.toString();
	}

	//-- IllegalArgumentException (NumberFormatException) for text that is not hex
	private static byte[] fromHex(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length");
		}
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
