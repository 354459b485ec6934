package com.cyritro.security;

/**
* 일방향 정보처리 Interface
* 
*/
public interface IOneWay {

	/**
	 * SHA2 and SHA256 share one code, so passing either selects the same algorithm; the codes run
	 * contiguously from SHA1 upward, with MD5 last.
	 */
	public static final int SHA2 = 0x47;      //default
	public static final int SHA256 = 0x47;
	public static final int SHA384 = 0x48;
	public static final int SHA512 = 0x49;
	public static final int SHA1 = 0x46;
	public static final int HAS160 = 0x4A;
	public static final int MD5 = 0x4B;

	/**************************************
	 * 주어진 문자열을 ***SHA256***로 일방향 인코딩 한다.
	 * 
	 * @param strPlain 평문.
	 * @return 해시 값
	 **************************************/
	public String toHash(String strPlain);

	/**************************************
	 * 주어진 문자열을 <b>SHA256, SHA384, SHA512, SHA1, HAS160, MD5</b> 로 일방향 인코딩 한다.
	 * 
	 * @param strPlain 평문.
	 * @param hashType SHA512 (SHA2, SHA384, SHA512, SHA1, HAS160, MD5)
	 * @param bBase64  Base64 여부.
	 * @return 해시 값
	 **************************************/
	public String toHash(String strPlain, String hashType, boolean bBase64);
}
