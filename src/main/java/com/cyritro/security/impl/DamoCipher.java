package com.cyritro.security.impl;

import com.penta.scpdb.ScpDbAgentException;

/**************************************************************
 * 양방향 필터링 구현 (DAMO)
 * 주어진 문자열을 default 설정된 serviceID 또는 지정된 serviceID를 사용하여
 * 양방향 필터링 한다.
 * 
 **************************************************************/
public class DamoCipher extends AbstractSecurity {

	//-- 1. default ID
	/**
	* Encrypt 양방향 필터링 (설정된 default ID 사용)
	* 
	* <b>WARNING!!</b> 암호화 중 에러 발생 시의 예외처리 필요
	*
	* 1. <b>AgentCipherCreateContextServiceID</b>함수를 사용
	*     - 기본 serviceID, Account ID(기관아이디) 사용
	*
	* 2. 결과 값
	*     - 암호화에 오류발생 시 <b>SecurityException</b>을 발생
	*     - 암호화된 결과 값
	*
	* @param strPlain  변환 대상 문자열(암호화 대상)
	* @return String 변환된 값(암호화 값)
	*
	* @exception  <b>SecurityException</b> 변환 작업시 오류.
	*/
	public String encrypt(String strPlain) throws SecurityException {

		// A null defaultServiceID is passed straight through; the agent decides whether that
		// yields a context.
		byte[] defaultCtx = getServiceID(defaultServiceID, account);
		if(defaultCtx != null) {
			try {
				// Plain string output from the agent; the Base64 variant uses the B64 calls, so
				// ciphertexts from the two classes are not interchangeable.
				return agt.AgentCipherEncryptString(defaultCtx, strPlain);
			} catch (ScpDbAgentException e) {
				if(TEST_DEBUG) e.printStackTrace();
				// Only the agent message is kept; the original exception is not chained.
				throw new SecurityException(e.getMessage());
			}
		}
		// Reached when no context could be built, including when the agent was never initialized.
		throw new SecurityException("encrypt Error getServiceID." + defaultServiceID);
	}

	//-- 2. input service ID
	/**
	* Encrypt 양방향 필터링(return string )
	* 
	* 입력받은 문자열을 입력 받은 ID를 사용 필터링 처리 진행
	* <b>WARNING!!</b> 암호화 중 에러 발생 시의 예외처리 필요
	* 
	* 1. <b>AgentCipherCreateContextServiceID</b>함수를 사용
	*     - 입력받은 serviceID, Account ID(기관아이디) 사용
	*       
	* 2. 결과 값
	*     - 암호화에 오류발생 시 <b>SecurityException</b>을 발생
	*     - 암호화된 결과 값
	*     
	*@param strPlain 변환 대상 문자열(암호화 대상)
	*@param serviceID 사용할 서비스 ID
	*@return 변환된 값(암호화 값)
	*
	*@exception SecurityException 변환 작업시 오류.
	******************************************************/
	public String encrypt(String strPlain, String serviceID) throws SecurityException {
		
		// With caching on, the context for this serviceID is reused after the first successful
		// lookup.
		byte[] defaultCtx = getServiceID(serviceID, account);
		if(defaultCtx != null) {
			try {
				return agt.AgentCipherEncryptString(defaultCtx, strPlain);
			} catch (ScpDbAgentException e) {
				if(TEST_DEBUG) e.printStackTrace();
				throw new SecurityException(e.getMessage());
			}
		}
		throw new SecurityException("encrypt Error getServiceID." + serviceID);
	}
	
	//-- defaultID for Cipher(Decrypt)
	/**
	 * Decrypt 양방향 복호 함수
	 * 
	 * <b>WARNING!!</b> 복호화 중 에러 발생 시의 예외처리 필요
	 * 
	 * 1. <b>AgentCipherCreateContextServiceID</b> 함수를 사용
	 *     - 기본 serviceID, Account ID(기관아이디) 사용
	 * 
	 * 2. 결과 값
	 *     - 복호화에 오류 발생 시 <b>SecurityException</b>을 발생
	 *     - 복호화된 결과 값
	 *************************************
	 *@param strEnc 변환 대상 문자열(복호화 대상)
	 *@return 변환된 값(복호화 값)
	 *
	 *@exception SecurityException 변환 작업시 오류.
	 ************************************/
	public String decrypt(String strEnc) throws SecurityException {

		// Decryption must use the same serviceID and account used at encryption time.
		byte[] defaultCtx = getServiceID(defaultServiceID, account);
		if(defaultCtx != null) {
			try {
				// Expects the plain agent string format; Base64 input belongs to DamoCipherBase64.
				return agt.AgentCipherDecryptString(defaultCtx, strEnc);
			} catch (ScpDbAgentException e) {
				if(TEST_DEBUG) e.printStackTrace();
				throw new SecurityException(e.getMessage());
			}
		}
		throw new SecurityException("decrypt Error getServiceID." + defaultServiceID);
	}
	
	//-- input servicID for Cipher(Decrypt)
	/**
	 * Decrypt 양방향 복호 함수
	 * <b>WARNING!!</b> 복호화 중 에러 발생 시의 예외처리 필요
	 * 1. <b>AgentCipherCreateContextServiceID</b>함수를 사용
	 *    - 입력받은 serviceID, Account ID(기관아이디) 사용
	 *    
	 * 2. 결과 값
	 *     - 복호화에 오류 발생 시 <b>SecurityException</b>을 발생
	 *     - 복호화된 결과 값
	 * @param strEnc 변환 대상 문자열(복호화 대상)
	 * @param serviceID 사용할 서비스 ID
	 * @return 변환된 값(복호화 값)
	 * @exception SecurityException 변환 작업시 오류.
	 *******************************/
	public String decrypt(String strEnc, String serviceID) throws SecurityException {
		
		// A null context, from an unknown serviceID or missing agent, ends in the exception below.
		byte[] defaultCtx = getServiceID(serviceID, account);
		if(defaultCtx != null) {
			try {
				return agt.AgentCipherDecryptString(defaultCtx, strEnc);
			} catch (ScpDbAgentException e) {
				if(TEST_DEBUG) e.printStackTrace();
				throw new SecurityException(e.getMessage());
			}			
		}
		// The message names the serviceID so failed lookups can be told apart.
		throw new SecurityException("decrypt Error getServiceID." + serviceID);
	}
}
