package com.cyritro.security;

/**
* <b>ISecurity</b>의 초기화 오류 시 발생됨.
*/
public class SecurityInitailException extends Exception {

	/**
	 * Carries no message; it only signals that agent or session pool setup failed.
	 */
	private static final long serialVersionUID = 1058257564222231756L;

}
