/*
 * Each new instance reads /security.properties from the classpath into itself, in its constructor.
 */
package com.cyritro.security;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**************************************************************
 * 기관별 설정 파일(security.properties)을 classpath에서 읽음.
 * SecurityCipher가 생성하여 각 ISecurity에 전달함.
 * 
 **************************************************************/
public class SecurityProperties extends Properties {

	private static final long serialVersionUID = 1L;

	public SecurityProperties() {
		try (InputStream in = SecurityProperties.class.getResourceAsStream("/security.properties")) {
			load(in);
		} catch (IOException e) {
			// A read failure is only printed, so construction still succeeds with whatever was
			// loaded.
			e.printStackTrace();
		}
	}
}
