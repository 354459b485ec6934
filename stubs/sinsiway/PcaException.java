/**************************************************************
 * Stand-in for the file encryption engine's exception (sinsiway),
 * which no registry serves; see README. Carries a non-zero code.
 **************************************************************/
package sinsiway;

public class PcaException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errCode;

	public PcaException(int errCode, String msg) {
		super(msg);
		this.errCode = errCode;
	}

	public int getErrCode() {
		return errCode;
	}
}
