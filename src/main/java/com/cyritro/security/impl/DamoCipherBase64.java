package com.cyritro.security.impl;

import com.penta.scpdb.ScpDbAgentException;

/**************************************************************
 * Base64 양방향 필터링 처리
 * 
 * 주어진 문자열을 지정된 serviceID를 사용하여 양방향 필터링 한다.
 * 
 **************************************************************/
public class DamoCipherBase64 extends AbstractSecurity {


	//-- 1. default ID
	/**
	 * Encrypt 양방향 필터링 Base64(설정된 default ID 사용)
	 * 
	 * 1. AgentCipherCreateContextServiceID함수를 사용
	 *     - 기본 serviceID, Account ID(기관아이디) 사용
	 * 
	 * 2. 결과 값
	 *     - 암호화에 오류발생 시 <b>SecurityException</b>을 발생
	 *     - 암호화된 결과 값(BASE64 인코드)
	 * @return 변환된 값(암호화 값)
	 * @exception SecurityException 변환 작업시 오류.
	 */	
	public String encrypt(String strPlain) throws SecurityException {

		// Same context rules as DamoCipher; only the agent calls differ, giving Base64 text.
		byte[] defaultCtx = getServiceID(defaultServiceID, account);
		if(defaultCtx != null) {
			try {
				// Output is Base64 text, which decrypt here must receive unchanged.
				return agt.AgentCipherEncryptStringB64(defaultCtx, strPlain);
			} catch (ScpDbAgentException e) {
				if(TEST_DEBUG) e.printStackTrace();
				throw new SecurityException(e.getMessage());
			}
		}
		throw new SecurityException("encrypt Error getServiceID." + defaultServiceID);
	}
	
	//-- 2. input servicID for Cipher(Encrypt)	
	/**
	 * Encrypt 양방향 필터링
	 * 입력받은 serviceID를 사용 필터링 처리 진행(BASE64 인코드된 암호화 값)
	 *     
	 * @param strPlain  변환 대상 문자열(암호화 대상)
	 * @param serviceID 사용할 서비스 ID
	 * @return 변환된 값(암호화 값 BASE64 인코드)
	 * @exception SecurityException 변환 작업시 오류.
	 */	
	public String encrypt(String strPlain, String serviceID) throws SecurityException {
		
		// The per-serviceID context comes from the cache when caching is enabled.
		byte[] defaultCtx = getServiceID(serviceID, account);
		if(defaultCtx != null) {
			try {
				return agt.AgentCipherEncryptStringB64(defaultCtx, strPlain);
			} catch (ScpDbAgentException e) {
				if(TEST_DEBUG) e.printStackTrace();
				throw new SecurityException(e.getMessage());
			}
		}
		throw new SecurityException("encrypt Error getServiceID." + serviceID);
	}
	
	//-- defaultID for Cipher(Decrypt)
	/**
	 * Decrypt 양방향 복호화(설정된 default ID 사용)
	 * BASE64 인코드된 문자를 복호화
	 * 1. AgentCipherCreateContextServiceID함수를 사용
	 * - 기본 serviceID, Account ID(기관아이디) 사용
	 * 2. 결과 값
	 * - 복호화에 오류 발생 시 <b>SecurityException</b>을 발생
	 * - 복호화된 결과 값
	 *************************************
	 * @param strEnc 변환 대상 문자열(복호화 대상)
	 * @return 변환된 값(복호화 값) 
	 * @exception SecurityException 변환 작업시 오류.
	 *************************************/	
	public String decrypt(String strEnc) throws SecurityException {

		// Input must be the Base64 ciphertext produced by the encrypt methods of this class.
		byte[] defaultCtx = getServiceID(defaultServiceID, account);
		if(defaultCtx != null) {
			try {
				return agt.AgentCipherDecryptStringB64(defaultCtx, strEnc);
			} catch (ScpDbAgentException e) {
				if(TEST_DEBUG) e.printStackTrace();
				throw new SecurityException(e.getMessage());
			}
		}
		throw new SecurityException("decrypt Error getServiceID." + defaultServiceID);
	}
	
	//-- input servicID for Cipher(Decrypt)
	/**
	 * Decrypt 양방향 필터링(return string )
	 * BASE64 인코드된 문자를 입력 받은 serviceID로 복호화
	 * 1. <b>AgentCipherCreateContextServiceID</b>함수를 사용
	 *     - 입력 받은 serviceID, Account ID(기관아이디) 사용
	 *     
	 * 2. 결과 값
	 *     - 복호화에 오류 발생 시 <b>SecurityException</b>을 발생
	 *     - 복호화된 결과 값
	 **********************************  
	 * @param strEnc 변환 대상 문자열(복호화 대상)
	 * @param serviceID  사용할 서비스 ID
	 * @return 변환된 값(복호화 값)  
	 * @exception SecurityException 변환 작업시 오류.
	 *************************************/	
	public String decrypt(String strEnc, String serviceID) throws SecurityException {

		// An unknown serviceID yields a null context and the exception below, not a null result.
		byte[] defaultCtx = getServiceID(serviceID, account);
		if(defaultCtx != null) {
			try {
				return agt.AgentCipherDecryptStringB64(defaultCtx, strEnc);
			} catch (ScpDbAgentException e) {
				if(TEST_DEBUG) e.printStackTrace();
				throw new SecurityException(e.getMessage());
			}
		}
		throw new SecurityException("decrypt Error getServiceID." + serviceID);
	}

}
