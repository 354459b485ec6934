package com.cyritro.security;

/**
* <b>ISecurity</b>의 암호화 과정에서 예외 발생 시 발생시킴.
*/
public class SecurityException extends Exception {

	private static final long serialVersionUID = 1058257564222231756L;

	/**
	 * Raised for encryption and decryption failures; the message carries the agent error or the
	 * serviceID.
	 */
	public SecurityException() {
		super();
	}

	public SecurityException(String msg) {
		super(msg);
	}
}
