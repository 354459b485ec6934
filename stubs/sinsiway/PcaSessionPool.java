/**************************************************************
 * Stand-in for the file encryption engine's session pool (sinsiway),
 * which no registry serves; see README.
 * Reads the key file: serviceID = AES-128 key in hex.
 **************************************************************/
package sinsiway;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PcaSessionPool {

	private static final int CONF_ERROR = -101;
	private static final int NOT_INITIALIZED = -102;

	private static Properties keys = null;

	public static void initialize(String confPath, String option) throws PcaException {
		Properties conf = new Properties();
		try (InputStream in = new FileInputStream(confPath)) {
			conf.load(in);
		} catch (IOException e) {
			throw new PcaException(CONF_ERROR, "cannot read " + confPath);
		}
		keys = conf;
	}

	public static PcaSession getSession() throws PcaException {
		if (keys == null) {
			throw new PcaException(NOT_INITIALIZED, "session pool is not initialized");
		}
		return new PcaSession(keys);
	}
}
