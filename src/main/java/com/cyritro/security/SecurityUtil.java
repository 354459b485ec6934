/*
 * Converts between raw bytes and uppercase hexadecimal text, two characters per byte, through two
 * static methods that keep no state.
 */
package com.cyritro.security;

import java.io.ByteArrayOutputStream;

/**************************************************************
 * utility
 * 
 **************************************************************/
public class SecurityUtil {
	
	//------------------------------------------------------------------
	// 문자열로 된 Hexa Decimal을 Binary로 변환
	//------------------------------------------------------------------
	public static byte[] toBinary(String hexaString) throws SecurityException {
		// The hex digits are ASCII, so taking the bytes in the default charset gives one byte per
		// digit for any ASCII-compatible charset.
		return toBinary(hexaString.getBytes());
	}
	
	//------------------------------------------------------------------
	// 문자열로 된 Hexa Decimal 바이트를 Binary로 변환
	//------------------------------------------------------------------
	public static byte[] toBinary(byte[] hexaStringBytes) throws SecurityException {
		
		// exception check
		if(hexaStringBytes.length % 2 != 0) {
			// An odd count would leave a lone digit with no partner, so the input is rejected
			// before any byte is written.
			throw  new SecurityException("HexaString length error. " + hexaStringBytes.length);
		}
		
		int ivalue = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for(int i = 0; i < hexaStringBytes.length; i += 2) {
			// Each two-character pair is read in base 16, so "7F" gives 127 and "FF" gives 255,
			// which write keeps as its low eight bits; a pair that is not hex throws
			// NumberFormatException.
			ivalue = Integer.parseInt( new String(hexaStringBytes, i, 2) , 16);
			out.write(ivalue);
		}
		
		return out.toByteArray();
	}

	//------------------------------------------------------------------
	// Binary를 문자열로 된 Hexa Decimal로 변환
	//------------------------------------------------------------------
	public static byte[] toHexaString(byte[] binBytes) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String byte2 = null;
		for(int i = 0; i < binBytes.length; i ++) {
			// %02X prints a byte as its unsigned value, so -1 becomes "FF" and 10 becomes "0A";
			// the zero padding keeps every byte at exactly two characters.
			byte2 = String.format("%02X", binBytes[i]);
			out.write(byte2.charAt(0));
			out.write(byte2.charAt(1));
		}
		return out.toByteArray();
	}

}
