package com.cyritro.security;

/******************************************
* Interface for FileCipher
*******************************************/
public interface IFileCipher {

	/*******************************************
	* Encrypt a file
	* 
	* int 결과 값
	*******************************************/
	public int encryptFile(String inFullFilename);

	/*******************************************
	* Encrypt a file
	* 
	* inFullFileName: 필수
	* serviceID : 필수
	* bBACKUP  : 필수 (백업 여부)
	* return :: int 결과 값
	************************************************/
	public int encryptFile(String inFullFilename, String serviceID, boolean bBACKUP);

	/*******************************************
	* Encrypt a file multi format version
	*
	* inFilePath: 필수
	* outFilePath : 비필수
	* serviceID : 필수  ::: = FROT_BIZ_CD :: FROT_IS_CD ::FROT_ISTS_DTLS_CD
	* return :: int 결과 값
	************************************************/
	public int encryptFileFromTo(String inFilePath, String outFilePath, String serviceID);


	/*******************************************
	 * Decrypt a file
	 * 
	 * 결과 값
	 *******************************************/
	
	public int decryptFile(String inFullFilename);

	/*******************************************
	 * Decrypt a file single version
	 * 
	 * inFullFileName: 필수
	 * serviceID : 필수
	 * bBACKUP : 필수
	 ************************************************/
	public int decryptFile(String inFullFilename, String serviceID, boolean bBACKUP);

	/*******************************************
	 * Decrypt a file multi format version
	 * 
	 * inFilePath: 필수
	 * outFilePath : 비필수
	 * serviceID : 필수  ::: = FROT_BIZ_CD :: FROT_IS_CD ::FROT_ISTS_DTLS_CD
	 ************************************************/
	public int decryptFileFromTo(String inFilePath, String outFilePath, String serviceID);
}
