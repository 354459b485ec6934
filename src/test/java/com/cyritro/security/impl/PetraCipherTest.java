/*
 * Runs the file cipher of type FILE, obtained once from SecurityCipher, against files in a
 * TemporaryFolder that JUnit makes afresh for each test. Copies land in PLAIN (before encryption)
 * and ENC (before decryption) beside the file. The tests check when those copies appear and what
 * they hold, along with copying into another file, a missing session, key lookup and backup-path
 * naming.
 */
package com.cyritro.security.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cyritro.security.SecurityCipher;

import sinsiway.PcaSession;

/**
 * PetraCipher through SecurityCipher, with the key file under stubs/.
 */
public class PetraCipherTest {

	/**
	 * Uses the platform charset, which does not matter here since the tests only compare bytes.
	 */
	private static final byte[] DATA = "파일 내용\nline 2\n".getBytes();

	private static PetraCipher file;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void setUp() throws Exception {
		file = (PetraCipher) SecurityCipher.initialize("FILE");
	}

	@Test
	public void encryptsAndDecryptsFileInPlace() throws Exception {
		File f = write("f.txt");
		assertEquals(0, file.encryptFile(f.getPath()));
		assertFalse(Arrays.equals(DATA, Files.readAllBytes(f.toPath())));
		// The one-argument call leaves no copy in PLAIN after a successful run.
		assertFalse(new File(tmp.getRoot(), "PLAIN/f.txt").exists());
		assertEquals(0, file.decryptFile(f.getPath(), "DEFAULT", false));
		assertArrayEquals(DATA, Files.readAllBytes(f.toPath()));
		assertFalse(new File(tmp.getRoot(), "ENC/f.txt").exists());
	}

	@Test
	public void keepsBackupCopies() throws Exception {
		File f = write("f.txt");
		// With backup on, the plaintext is kept as PLAIN/f.txt and, on decryption, the ciphertext
		// as ENC/f.txt.
		assertEquals(0, file.encryptFile(f.getPath(), "SINGLE", true));
		byte[] enc = Files.readAllBytes(f.toPath());
		assertArrayEquals(DATA, Files.readAllBytes(new File(tmp.getRoot(), "PLAIN/f.txt").toPath()));
		assertEquals(0, file.decryptFile(f.getPath(), "SINGLE", true));
		assertArrayEquals(enc, Files.readAllBytes(new File(tmp.getRoot(), "ENC/f.txt").toPath()));
		assertArrayEquals(DATA, Files.readAllBytes(f.toPath()));
	}

	@Test
	public void encryptsAndDecryptsIntoAnotherFile() throws Exception {
		File in = write("in.txt");
		File enc = new File(tmp.getRoot(), "in.enc");
		File out = new File(tmp.getRoot(), "out.txt");
		assertEquals(0, file.encryptFileFromTo(in.getPath(), enc.getPath(), "STR_RCV"));
		assertEquals(0, file.decryptFileFromTo(enc.getPath(), out.getPath(), "STR_RCV"));
		assertArrayEquals(DATA, Files.readAllBytes(out.toPath()));
		assertArrayEquals(DATA, Files.readAllBytes(in.toPath()));
		// An unknown key name gives a non-zero return rather than an exception.
		assertNotEquals(0, file.encryptFileFromTo(in.getPath(), enc.getPath(), "NONE"));
	}

	@Test
	public void keepsTheCopyWhenARunFails() throws Exception {
		File f = write("f.txt");
		// Even with backup off, a failed run leaves PLAIN/f.txt holding the data as it was before
		// the run.
		assertNotEquals(0, file.encryptFile(f.getPath(), "NONE", false));
		assertArrayEquals(DATA, Files.readAllBytes(new File(tmp.getRoot(), "PLAIN/f.txt").toPath()));
		// f is still plaintext, so this decryption fails too, and ENC/f.txt must then hold that
		// same data.
		assertNotEquals(0, file.decryptFile(f.getPath(), "DEFAULT", false));
		assertArrayEquals(DATA, Files.readAllBytes(new File(tmp.getRoot(), "ENC/f.txt").toPath()));
	}

	@Test
	public void failsWithoutASession() {
		// With getSession returning null, both copy methods must return a non-zero code rather
		// than throw.
		PetraCipher noSession = new PetraCipher() {
			@Override
			protected PcaSession getSession() {
				return null;
			}
		};
		assertNotEquals(0, noSession.encryptFileFromTo("in.txt", "out.txt", "DEFAULT"));
		assertNotEquals(0, noSession.decryptFileFromTo("in.txt", "out.txt", "DEFAULT"));
	}

	@Test
	public void tellsRegisteredKeys() {
		assertTrue(file.isRegisterServiceID("SINGLE"));
		assertTrue(file.isRegisterServiceID("STR", "RCV"));
		assertTrue(file.isRegisterServiceID("STR", "RCV", "01"));
		assertFalse(file.isRegisterServiceID("STR", "NONE"));
		assertEquals("155EB15DE602BC8C961C368F7E7D418E", file.getKey("SINGLE"));
		// Here getKeyWithIni gives the same text as getKey, while DamoCipher returns the key bytes
		// in Base64.
		assertEquals(file.getKey("SINGLE"), file.getKeyWithIni("SINGLE"));
	}

	@Test
	public void namesTheBackupFolderBesideTheFile() {
		// /a/b/f.txt with folder bak gives /a/b/bak/f.txt; a bare name has ./ as its parent.
		assertEquals("/a/b/bak/f.txt", file.getOutFilename("/a/b/f.txt", "bak", false));
		assertEquals("./bak/f.txt", file.getOutFilename("f.txt", "bak", false));
	}

	private File write(String name) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), DATA);
		return f;
	}
}
