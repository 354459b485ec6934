/**************************************************************
 * Stand-in for the DB encryption agent's exception (com.penta.scpdb),
 * which no registry serves; see README.
 **************************************************************/
package com.penta.scpdb;

public class ScpDbAgentException extends Exception {

	private static final long serialVersionUID = 1L;

	public ScpDbAgentException(String msg) {
		super(msg);
	}
}
