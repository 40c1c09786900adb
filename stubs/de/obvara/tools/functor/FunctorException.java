// Stand-in for the framework's functor exception.
package de.obvara.tools.functor;

public class FunctorException extends Exception {

	public FunctorException(Throwable cause) {
		super(cause);
	}
}
