// Stand-in for the framework's document type base: creates documents through the type's basicCreate
// methods and keeps them, so that a locator finds its document again.
package de.obvara.document.common;

import de.obvara.document.model.IDocument;
import de.obvara.document.model.IDocumentType;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.locator.ILocator;
import de.obvara.tools.locator.TransientLocator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class CommonDocumentType<D extends IDocument, T> implements IDocumentType {

	private final List<D> documents = new ArrayList<D>();

	protected abstract D basicCreateFromImpl(ILocator locator, Object impl);

	protected abstract D basicCreateFromLocator(ILocator locator, IArgs args) throws IOException;

	protected abstract D basicCreateNew(IArgs args);

	protected abstract String getBaseName(Object impl);

	protected abstract String getDefaultDefaultExtension();

	public IDocument createFromImpl(ILocator locator, Object impl) {
		return keep(basicCreateFromImpl(locator, impl));
	}

	public IDocument createFromLocator(ILocator locator, IArgs args) throws IOException {
		IDocument document = lookupDocument(locator);
		return document != null ? document : keep(basicCreateFromLocator(locator, args));
	}

	public IDocument createNew(IArgs args) {
		return keep(basicCreateNew(args));
	}

	public ILocator createLocator(Object impl) {
		return new TransientLocator(getBaseName(impl), getDefaultDefaultExtension());
	}

	/**
	 * Finds a kept document by its current locator, so a document saved elsewhere is found there.
	 */
	protected synchronized IDocument lookupDocument(ILocator locator) {
		for (D document : documents) {
			if (document.getLocator().equals(locator)) {
				return document;
			}
		}
		return null;
	}

	private synchronized D keep(D document) {
		if (document != null) {
			documents.add(document);
		}
		return document;
	}
}
