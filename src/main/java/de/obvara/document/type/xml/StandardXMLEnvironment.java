package de.obvara.document.type.xml;

import de.obvara.tools.locator.ILocator;

import java.util.HashMap;
import java.util.Map;

/**
 * This is the standard implementation for the XML entity environment, keeping
 * the registered entities in memory.
 */
public class StandardXMLEnvironment implements IXMLEnvironment {

	/**
	 * Keyed by public id. Registering an id again overwrites the earlier locator, and a null id is
	 * a valid HashMap key.
	 */
	private final Map<String, ILocator> entities;

	/**
	 * Create a new instance.
	 * 
	 */
	public StandardXMLEnvironment() {
		super();
		entities = new HashMap<String, ILocator>(5);
	}

	@Override
	public ILocator lookupEntity(String publicId) {
		return entities.get(publicId);
	}

	@Override
	public void registerEntity(String publicId, ILocator systemUri) {
		entities.put(publicId, systemUri);
	}

	/**
	 * Removing an id that was never registered has no effect.
	 */
	public void unregisterEntity(String publicId) {
		entities.remove(publicId);
	}

}
