/*
 * Handles schemaset extension elements. It checks the path, falls back to the directory name when
 * no set name is given, and adds a SchemaSet built from name, directory and optional root to the
 * XML document type found in the DocumentOutlet. Elements with any other name go to the
 * superclass.
 */
package de.obvara.document.type.xml;

import de.obvara.claptz.IExtension;
import de.obvara.claptz.impl.ExtensionPointHandlerAdapter;
import de.obvara.document.model.DocumentOutlet;
import de.obvara.document.model.IDocumentType;
import de.obvara.tools.infoset.IElement;
import de.obvara.tools.proxy.IProxy;
import de.obvara.tools.string.StringTools;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

/**
 * This handler processes schema set extensions.
 */
public class SchemaSetInstaller extends ExtensionPointHandlerAdapter {
	private static final Logger Log = LoggerFactory.getLogger(SchemaSetInstaller.class);

	public static final String XE_SCHEMASET = "schemaset";
	public static final String ATTR_NAME = "name";
	public static final String ATTR_ROOT = "root";
	public static final String ATTR_PATH = "path";

	@Override
	protected Object basicInstallInsert(IExtension extension, IElement element) {
		//
		// <extension point = "de.obvara.document.type.xml.SchemaSetInstaller">
		// <schemaset
		// name = "...."
		// root = "root.xsd"
		// path = "pathToTheSchemaSet"/>
		// </extension>
		//
		if (XE_SCHEMASET.equals(element.getName())) {
			String schemaSetName = element.attributeValue(ATTR_NAME, null);
			String path = element.attributeValue(ATTR_PATH, null);
			if (StringTools.isEmpty(path)) {
				String msg = "schema set '" + schemaSetName + "' must provide a 'path' to be loaded";
				log(Log, Level.ERROR, extension, element, msg, null);
				return null;
			}
			File schemaDir = new File(path);
			// canRead accepts directories as well as files, unlike the isFile check used for
			// entities.
			if (!schemaDir.canRead()) {
				String msg = "schema set '" + schemaSetName + "' - path '" + path + "' cannot be read";
				log(Log, Level.ERROR, extension, element, msg, null);
				return null;
			}
			// The name fallback comes after the path checks, so for example path schemas/docbook
			// with no name registers the set as docbook.
			if (StringTools.isEmpty(schemaSetName)) {
				schemaSetName = schemaDir.getName();
			}
			// root is optional and passed on as null when absent.
			String root = element.attributeValue(ATTR_ROOT, null);
			registerSchemaSet(new SchemaSet(schemaSetName, schemaDir, root));
			return null;
		}
		return super.basicInstallInsert(extension, element);
	}

	private void registerSchemaSet(SchemaSet schemaSet) {
		IDocumentType docType = DocumentOutlet.get().lookupDocumentType(XMLDocumentType.ID);
		XMLDocumentType xmlDocType;
		// The outlet may hand out a proxy, so the realized object is unwrapped first; the cast
		// then requires that object to be an XMLDocumentType.
		if (docType instanceof IProxy) {
			xmlDocType = (XMLDocumentType) ((IProxy) docType).getRealized();
		} else {
			xmlDocType = (XMLDocumentType) docType;
		}
		xmlDocType.addSchemaSet(schemaSet);
	}

}
