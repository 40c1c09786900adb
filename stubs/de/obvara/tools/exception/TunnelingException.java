// Stand-in for the framework's unchecked wrapper of a checked exception.
package de.obvara.tools.exception;

public class TunnelingException extends RuntimeException {

	public TunnelingException(Throwable cause) {
		super(cause);
	}
}
