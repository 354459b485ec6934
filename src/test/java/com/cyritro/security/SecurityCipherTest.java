/*
 * Checks that SecurityCipher builds the class configured for each type and keeps one instance per
 * type. Here initialize and getInstance give the same object for a type, and no argument means the
 * default type.
 */
package com.cyritro.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.cyritro.security.impl.DamoCipher;
import com.cyritro.security.impl.DamoCipherBase64;
import com.cyritro.security.impl.PetraCipher;

public class SecurityCipherTest {

	@Test
	public void handsOutTheConfiguredClassOncePerType() throws Exception {
		ISecurity str = SecurityCipher.initialize();
		assertEquals(DamoCipher.class, str.getClass());
		assertEquals(DamoCipherBase64.class, SecurityCipher.initialize("B64").getClass());
		assertEquals(PetraCipher.class, SecurityCipher.getInstance("FILE").getClass());
		assertSame(str, SecurityCipher.getInstance());
		assertSame(SecurityCipher.getInstance("FILE"), SecurityCipher.initialize("FILE"));
	}
}
