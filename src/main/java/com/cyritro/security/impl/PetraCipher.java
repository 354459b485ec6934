/*
 * Encrypts and decrypts files with sessions taken from the sinsiway session pool, and looks up key
 * information by service ID. The in-place methods copy the file to a side path from
 * getOutFilename. They then run the matching from-to method from that copy back onto the original
 * path, and delete the copy on success unless a backup is requested. Each crypt call passes
 * cryptFile a parameter string built from the mode, header_flag and the service ID. Results are 0
 * on success, -1 when no session or copy is available, or the library's error code.
 */
package com.cyritro.security.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import sinsiway.PcaException;
import sinsiway.PcaSession;
import sinsiway.PcaSessionPool;

public class PetraCipher extends AbstractSecurity {


	/**
	 * Returns null instead of throwing when the pool cannot supply a session, so each caller must
	 * test the result.
	 */
	protected PcaSession getSession() {

		PcaSession session = null;
		try {
			session = PcaSessionPool.getSession();
		} catch (Exception e1) {
			if (TEST_DEBUG)
				e1.printStackTrace();
		}
		return session;
	}

	// Returns false when the copy could not be opened or stopped partway.
	private boolean copyFile(String inFilename, String outFilename) {

		File inFile = new File(inFilename);
		File outFile = new File(outFilename);
		// Data moves in 100 KiB chunks, so large files are never held in memory whole.
		byte[] buffer = new byte[100 * 1024];
		FileInputStream fis = null;
		FileOutputStream fos = null;

		try {
			fis = new FileInputStream(inFile);
			// The false flag truncates any existing output file rather than appending to it.
			fos = new FileOutputStream(outFile, false);
			int nread = 0;
			// read may fill less than the buffer, so only nread bytes are written, and -1 marks
			// end of stream.
			while ((nread = fis.read(buffer)) != -1) {
				fos.write(buffer, 0, nread);
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ex) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ex) {
				}
			}
		}
		return false;
	}

	@Override
	public int encryptFile(String inFilename) {

		// Uses the inherited default service ID and removes the side copy on success.
		return encryptFile(inFilename, defaultServiceID, false);
	}

	// The original file is copied aside and then encrypted back onto its own path.
	@Override
	public int encryptFile(String inoutFilename, String serviceID, boolean bBACKUP) {

		String orgFilename = getOutFilename(inoutFilename, "PLAIN", true);
		if (copyFile(inoutFilename, orgFilename) == false)
			return -1;
		int ret = encryptFileFromTo(orgFilename, inoutFilename, serviceID);
		// The copy is kept when bBACKUP is true or the run failed; otherwise it is removed.
		if (bBACKUP == false && ret == 0)
			deleteFile(orgFilename);

		return ret;
	}

	@Override
	public int encryptFileFromTo(String inFilename, String outFilename, String serviceID) {

		PcaSession session = getSession();
		// With no session nothing is written to outFilename and -1 is returned.
		int ret = (session == null) ? -1 : 0;

		if (session != null) {
			try {
				// For serviceID S1 the string reads "(mode=(crypt=encrypt)", then header_flag,
				// then ")(key=(1=(name=S1)(columns=1)))".
				String sfsinfo = "(mode=(crypt=encrypt)" + header_flag + ")(key=(1=(name=" + serviceID
						+ ")(columns=1)))";
				session.cryptFile(sfsinfo, inFilename, outFilename);
			} catch (PcaException e) {
				if (TEST_DEBUG)
					e.printStackTrace();
				// The library's error code replaces the 0 set above.
				ret = e.getErrCode();
			}
		}
		return ret;
	}

	@Override
	public int decryptFile(String inFilename) {

		return decryptFile(inFilename, defaultServiceID, false);
	}

	// The encrypted file is copied aside and then decrypted back onto its own path.
	@Override
	public int decryptFile(String inoutFilename, String serviceID, boolean bBACKUP) {

		// The "ENC" tag gives this copy a different side path from the "PLAIN" copy made when
		// encrypting.
		String orgFilename = getOutFilename(inoutFilename, "ENC", true);
		if (copyFile(inoutFilename, orgFilename) == false)
			return -1;
		int ret = decryptFileFromTo(orgFilename, inoutFilename, serviceID);
		if (bBACKUP == false && ret == 0)
			deleteFile(orgFilename);

		return ret;
	}

	@Override
	public int decryptFileFromTo(String inFilename, String outFilename, String serviceID) {

		PcaSession session = getSession();
		int ret = (session == null) ? -1 : 0;

		if (session != null) {
			try {
				String sfsinfo = "(mode=(crypt=decrypt)" + header_flag + ")(key=(1=(name=" + serviceID
						+ ")(columns=1)))";
				session.cryptFile(sfsinfo, inFilename, outFilename);
			} catch (PcaException e) {
				if (TEST_DEBUG)
					e.printStackTrace();
				ret = e.getErrCode();
			}
		}
		return ret;
	}

	@Override
	public boolean isRegisterServiceID(String serviceID) {
		// A service ID counts as registered exactly when a key lookup returns non-null.
		if (getKey(serviceID) != null) {
			return true;
		}
		return false;
	}

	@Override
	public String getKey(String serviceID) {

		PcaSession session = getSession();
		String key = null;
		try {
			// If getSession returned null, this call throws, and the catch below turns that into a
			// null result.
			key = session.getKeyInfo(serviceID, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}

	@Override
	public String getKeyWithIni(String serviceID) {
		return getKey(serviceID);
	}
}
