// Stand-in for the framework's save functor base: the public save call runs the type's basicSave.
package de.obvara.document.common;

import de.obvara.document.model.IDocument;
import de.obvara.tools.functor.FunctorException;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.locator.ILocator;

public abstract class CommonSaveFunctor {

	public Object save(IDocument document, ILocator locator, IArgs args) throws FunctorException {
		return basicSave(document, locator, args);
	}

	protected abstract Object basicSave(IDocument document, ILocator locator, IArgs args) throws FunctorException;
}
