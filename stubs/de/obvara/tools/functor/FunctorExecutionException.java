// Stand-in for the framework's exception for a functor that failed while running.
package de.obvara.tools.functor;

public class FunctorExecutionException extends FunctorException {

	public FunctorExecutionException(Throwable cause) {
		super(cause);
	}
}
