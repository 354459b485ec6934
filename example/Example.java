import com.cyritro.security.ISecurity;
import com.cyritro.security.SecurityCipher;

/**************************************************************
 * Example: run from the project root after the build
 *   java -cp target/classes example/Example.java TEXT FILE
 * FILE is an absolute path; it is encrypted in place and decrypted back.
 **************************************************************/
public class Example {

	/**
	 * args[0] is the text and args[1] the file; with fewer than two arguments this throws before
	 * printing anything.
	 */
	public static void main(String[] args) throws Exception {
		ISecurity security = SecurityCipher.initialize();
		String enc = security.encrypt(args[0]);
		System.out.println("encrypt    : " + enc);
		System.out.println("decrypt    : " + security.decrypt(enc));
		System.out.println("toHash     : " + security.toHash(args[0]));

		ISecurity file = SecurityCipher.initialize("FILE");
		// encryptFile overwrites the file, so decryptFile must run after it to restore the
		// original bytes.
		System.out.println("encryptFile: " + file.encryptFile(args[1]));
		System.out.println("decryptFile: " + file.decryptFile(args[1]));
	}
}
