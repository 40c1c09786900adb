// Stand-in for the framework's document base: type, locator, implementation and change listeners.
package de.obvara.document.common;

import de.obvara.document.model.IDocument;
import de.obvara.document.model.IDocumentType;
import de.obvara.tools.locator.ILocator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class CommonDocument<T> implements IDocument {

	private final IDocumentType type;
	private ILocator locator;
	private final T impl;
	private final List<Consumer<IDocument>> changeListeners = new CopyOnWriteArrayList<Consumer<IDocument>>();

	protected CommonDocument(IDocumentType type, ILocator locator, T impl) {
		this.type = type;
		this.locator = locator;
		this.impl = impl;
	}

	public IDocumentType getType() {
		return type;
	}

	@Override
	public ILocator getLocator() {
		return locator;
	}

	protected void setLocator(ILocator locator) {
		this.locator = locator;
	}

	@Override
	public T getImpl() {
		return impl;
	}

	public void addChangeListener(Consumer<IDocument> listener) {
		changeListeners.add(listener);
	}

	protected void triggerChangedAll() {
		for (Consumer<IDocument> listener : changeListeners) {
			listener.accept(this);
		}
	}
}
