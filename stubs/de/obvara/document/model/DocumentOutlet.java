// Stand-in for the framework's registry of document types, filled by the host.
package de.obvara.document.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DocumentOutlet {

	private static final DocumentOutlet Instance = new DocumentOutlet();

	private final Map<String, IDocumentType> documentTypes = new ConcurrentHashMap<String, IDocumentType>();

	public static DocumentOutlet get() {
		return Instance;
	}

	public void registerDocumentType(String id, IDocumentType documentType) {
		documentTypes.put(id, documentType);
	}

	public IDocumentType lookupDocumentType(String id) {
		return documentTypes.get(id);
	}
}
