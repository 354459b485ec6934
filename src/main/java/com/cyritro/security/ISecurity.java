/*
 * Combines the hashing, string cipher and file cipher contracts with setup, key export and service
 * ID checks into one interface handed out by the factory, which calls setPorperty before
 * initialize because initialize reads those properties.
 */
package com.cyritro.security;

public interface ISecurity extends IOneWay, ITwoWay, IFileCipher {
	public boolean initialize(String encodingOrType) throws SecurityInitailException;

	// >>>>> 기관 전용 솔루션 사전 설정 함수
	public void setPorperty(SecurityProperties sp);
	// <<<<< 기관 전용 솔루션 사전 설정 함수

	public int getErrorCount(String serviceID);

	public boolean keyCompare(String serviceID1, String serviceID2);

	public boolean isRegisterServiceID(String serviceID);

	public boolean isRegisterServiceID(String hangruleCode1, String hangruleCode2);

	public boolean isRegisterServiceID(String hangruleCode1, String hangruleCode2, String hangruleCode3);

	public String getKey(String serviceID);

	public String getKeyWithIni(String serviceID);

	public void setTest(boolean bTest);

}
