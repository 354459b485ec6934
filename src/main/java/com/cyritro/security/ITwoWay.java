package com.cyritro.security;

/**
 * Every call here is keyed by a serviceID; the overloads taking separate codes join them with the
 * configured delimiter before encrypting or decrypting.
 */
public interface ITwoWay {

	/**************************************
	* 주어진 문자열을 default 설정된 serviceID를 사용하여 양방향 필터링 한다.
	* 
	* input : strPlain(Plain string)
	*
	* return String
	**************************************/
	public String encrypt(String strPlain);



	/**************************************
	 * 주어진 문자열을 지정된 serviceID를 사용하여 양방향 필터링 한다.
	 * 
	 * input : strPlain(Plain string), serviceID
	 * return String 
	 **************************************/
	public String encrypt(String strPlain, String serviceID);


	/**************************************
	 * Encrypt 양방향 필터링(return byte[] )
	 * 
	 * 
	 * input : byte[] bPlain, serviceID
	 *************************************/
	public byte[] encryptRaw(byte[] bPlain, String serviceID);


	/**************************************
	 * 식별 구분자를 사용 하여 정해진 규칙 순리대로 입력 받은 파라메터를 조합
	*
	*
	* 주어진 문자열을 기관 규정에 맞는 serviceID를 조합하여 양방향 필터링 한다.
	* 조합 예) ispCd + "DELIM" + bizCd
	* 
	* intput : strPlain 
	* return String 
	**************************************/
	public String encrypt(String strPlain, String ispCd, String bizCd);


	/**************************************
	 * 식별 구분자를 사용 하여 정해진 규칙 순리대로 입력 받은 파라메터를 조합 
	 * 
	 * 조합한 serviceID에 대하여 양방향 필터링 한다.
	 * 
	 * 조합 예) ispCd + "DELIM" + bizCd + "DELIM" + sysCd
	 * 
	 * intput : strPlain 
	 * return String 
	 **************************************/
	public String encrypt(String strPlain, String ispCd, String bizCd, String sysCd);


	/**************************************
	 * Decrypt 양방향 복호 함수(single cipher)
	 * default service ID에 대하여
	 * 양방향 필터링 한다.(single cipher)
	 * 
	 * intput : strEnc 
	 * return String 
	 **************************************/
	public String decrypt(String strEnc);


	/**************************************
	 * Decrypt 양방향 복호 함수(single cipher)
	 * 
	 * 주어진 문자열을 지정된 serviceID를 사용하여 양방향 필터링 한다.(single cipher)
	 * 
	 * intput : strEnc 
	 * return String 
	 **************************************/
	public String decrypt(String strEnc, String serviceID);


	/**************************************
	 * Decrypt 양방향 복호 함수(multi format)
	 * 주어진 문자열을 조합된 serviceID를 사용하여 양방향 필터링 한다.
	 * 
	 * intput : strEnc , FROT 규정 measage multi format
	 * return String 
	 **************************************/
	public String decrypt(String strEnc, String ispCd, String bizCd);


	/**************************************
	 * Decrypt 양방향 복호 함수(FROT 규정 measage multi format)
	 * 
	 * 정해진 규칙에 따라 serviceID를 조합한 후 양방향 필터링 한다.
	 * 조합 예) FROT_IS_CD + "DELIM" + FROT_BIZ_CD + "DELIM" + FROT_ISTS_DTLS_CD
	 *        
	 * intput : strEnc 
	 * return String 
	 **************************************/
	public String decrypt(String strEnc, String ispCd, String bizCd, String sysCd);


	/**************************************
	 * Decrypt 복호 함수(raw)
	 * 주어진 데이터를 지정된 serviceID를 사용하여 양방향 필터링 한다.(single cipher)
	 * intput : byte[] bEnc, serviceID
	 * return : byte[] Array
	 **************************************/
	public byte[] decryptRaw(byte[] bEnc, String serviceID);


}
