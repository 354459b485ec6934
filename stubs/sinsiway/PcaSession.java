/**************************************************************
 * Stand-in for the file encryption engine's session (sinsiway),
 * which no registry serves; see README.
 * 
 * cryptFile reads crypt=encrypt|decrypt, header_flag=on|off and the
 * key name= from the spec and writes outFile as the AES/ECB/PKCS5Padding
 * encryption or decryption of the whole of inFile under that key.
 * With header_flag=on an encrypted file begins with a header naming the key.
 **************************************************************/
package sinsiway;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PcaSession {

	private static final int UNKNOWN_KEY = -201;
	private static final int IO_ERROR = -202;
	private static final int NO_HEADER = -203;
	private static final int BAD_CIPHERTEXT = -204;

	private static final Pattern KEY_NAME = Pattern.compile("\\(name=([^)]*)\\)");

	private final Properties keys;

	PcaSession(Properties keys) {
		this.keys = keys;
	}

	public void cryptFile(String spec, String inFile, String outFile) throws PcaException {
		boolean bEncrypt = spec.contains("(crypt=encrypt)");
		Matcher m = KEY_NAME.matcher(spec);
		String name = m.find() ? m.group(1) : null;
		byte[] key = fromHex(getKeyInfo(name, ""));
		byte[] header = spec.contains("(header_flag=on)")
				? ("PCA:" + name + "\n").getBytes(StandardCharsets.UTF_8) : new byte[0];

		byte[] in;
		try {
			in = Files.readAllBytes(Paths.get(inFile));
		} catch (IOException e) {
			throw new PcaException(IO_ERROR, "cannot read " + inFile);
		}

		byte[] out;
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(bEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			if (bEncrypt) {
				byte[] enc = cipher.doFinal(in);
				out = Arrays.copyOf(header, header.length + enc.length);
				System.arraycopy(enc, 0, out, header.length, enc.length);
			} else {
				if (in.length < header.length || !Arrays.equals(header, Arrays.copyOf(in, header.length))) {
					throw new PcaException(NO_HEADER, "no header for key " + name + " in " + inFile);
				}
				out = cipher.doFinal(in, header.length, in.length - header.length);
			}
		} catch (GeneralSecurityException e) {
			throw new PcaException(BAD_CIPHERTEXT, "cannot decrypt " + inFile + ": " + e.getMessage());
		}

		try {
			Files.write(Paths.get(outFile), out);
		} catch (IOException e) {
			throw new PcaException(IO_ERROR, "cannot write " + outFile);
		}
	}

	public String getKeyInfo(String name, String option) throws PcaException {
		String key = name == null ? null : keys.getProperty(name);
		if (key == null) {
			throw new PcaException(UNKNOWN_KEY, "unknown key " + name);
		}
		return key.toUpperCase();
	}

	private static byte[] fromHex(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
