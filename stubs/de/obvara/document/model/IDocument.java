// Stand-in for the framework's document.
package de.obvara.document.model;

import de.obvara.tools.locator.ILocator;

public interface IDocument {

	ILocator getLocator();

	Object getImpl();
}
