/*
 * Gives every two-way and file cipher method a body that does nothing, so a subclass overrides
 * only what it supports: the string and raw methods return null and the file methods return 0.
 * AbstractSecurity overrides the multi-code and raw methods, and DamoCipher and DamoCipherBase64
 * override the single-ID string methods. Both of those classes inherit the file methods from here
 * unchanged.
 */
package com.cyritro.security.impl;

import com.cyritro.security.IFileCipher;
import com.cyritro.security.ITwoWay;

/**************************************************************
 * ISecurity 의 데이터 모델 정의 
 * 
 **************************************************************/
public class BaseSecurity implements ITwoWay, IFileCipher {

	/**
	 * Holds no state; the Hashtables used by the subclasses are created in AbstractSecurity's
	 * constructor.
	 */
	public BaseSecurity() {
		//-- Do nothing
	}
	
	//-------------------------------------------------------------------------------------------------
	//-- Default word
	//-------------------------------------------------------------------------------------------------
	public String encrypt(String strPlain) {return null;}

	//-------------------------------------------------------------------------------------------------
	//-- serviceID
	//-------------------------------------------------------------------------------------------------
	public String encrypt(String strPlain, String serviceID) {
		// A null return stands for no implementation, so an ISecurity caller gets null rather than
		// an exception when a subclass does not override this method.
		return null;
	}
	
	//-------------------------------------------------------------------------------------------------
	//-- Format message format
	//-------------------------------------------------------------------------------------------------
	public String encrypt(String strPlain, String frotIsCd, String frotBizCd) {
		// AbstractSecurity replaces both multi-code encrypt bodies with a delimiter join that
		// calls the two-argument encrypt.
		return null;
	}

	public String encrypt(String strPlain, String frotIsCd, String frotBizCd, String frotIstsDtlsCd) {
		return null;
	}
	
	//-------------------------------------------------------------------------------------------------
	//-- DECRYPT
	//-------------------------------------------------------------------------------------------------

	//-------------------------------------------------------------------------------------------------
	//-- baseWord format
	//-------------------------------------------------------------------------------------------------
	public String decrypt(String strEnc) {return null;}
	

	//-------------------------------------------------------------------------------------------------
	//-- serviceID
	//-------------------------------------------------------------------------------------------------
	public String decrypt(String strEnc, String serviceID) {
		// Returns null like encrypt, so a subclass that overrides only one direction still gets
		// null from the other.
		return null;
	}
	
	//-------------------------------------------------------------------------------------------------
	//-- Format message format
	//-------------------------------------------------------------------------------------------------
	public String decrypt(String strEnc, String frotIsCd, String frotBizCd) {
		return null;
	}

	public String decrypt(String strEnc, String frotIsCd, String frotBizCd, String frotIstsDtlsCd) {
		return null;
	}
	
	//-------------------------------------------------------------------------------------------------
	//-- File Cipher
	//-------------------------------------------------------------------------------------------------
	public int encryptFile(String inFullFilename) {
		// Returns 0 without opening the file; no meaning is attached to the int result here.
		return 0;
	}

	public int encryptFile(String inFullFilename, String serviceID, boolean bBACKUP) {
		// The serviceID and bBACKUP arguments are not read in this body.
		return 0;
	}

	public int encryptFileFromTo(String inFilePath, String outFilePath, String serviceID) {
		return 0;
	}

	public int decryptFile(String inFullFilename) {
		return 0;
	}

	public int decryptFile(String inFullFilename, String serviceID, boolean bBACKUP) {
		return 0;
	}

	public int decryptFileFromTo(String inFilePath, String outFilePath, String serviceID) {
		return 0;
	}
	
	//-------------------------------------------------------------------------------------------------
	//-- Raw format
	//-------------------------------------------------------------------------------------------------
	public byte[] encryptRaw(byte[] bPlain, String serviceID) {
		// AbstractSecurity overrides both raw methods to call the agent with the context for the
		// service ID.
		return null;
	}
	
	public byte[] decryptRaw(byte[] bEnc, String serviceID) {
		return null;
	}
}
