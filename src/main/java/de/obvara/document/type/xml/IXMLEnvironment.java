package de.obvara.document.type.xml;

import de.obvara.tools.locator.ILocator;
import de.obvara.tools.servicelocator.ServiceImplementation;

/**
 * A mapping between public doctypes and a local locator identifying the
 * respective file to be loaded.
 */
@ServiceImplementation(StandardXMLEnvironment.class)
public interface IXMLEnvironment {

	/**
	 * Callers treat a null result as "no locator registered for this public id".
	 */
	ILocator lookupEntity(String publicId);

	void registerEntity(String publicId, ILocator systemUri);

}
