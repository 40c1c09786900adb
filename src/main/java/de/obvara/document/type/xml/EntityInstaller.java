/*
 * Handles extension elements named entity: it reads a publicId and a path, checks that the path
 * names an existing regular file, and registers a FileLocator for that file under the publicId in
 * the XML environment. The entity resolver in XMLDocumentTools looks entities up there. Elements
 * with any other name go to the superclass.
 */
package de.obvara.document.type.xml;

import de.obvara.claptz.IExtension;
import de.obvara.claptz.impl.ExtensionPointHandlerAdapter;
import de.obvara.tools.infoset.IElement;
import de.obvara.tools.locator.FileLocator;
import de.obvara.tools.string.StringTools;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

/**
 * This handler processes entity extensions.
 */
public class EntityInstaller extends ExtensionPointHandlerAdapter {
	private static final Logger Log = LoggerFactory.getLogger(EntityInstaller.class);
	public static final String XE_ENTITY = "entity";

	public static final String ATTR_PUBLICID = "publicId";
	public static final String ATTR_PATH = "path";

	@Override
	protected Object basicInstallInsert(IExtension extension, IElement element) {
		//
		// <extension point =
		// "de.obvara.document.type.xml.EntityInstaller">
		// <entity
		// publicId = "-//OASIS//DTD XML Common Types V1.0//EN"
		// path = "pathToTheDtdFile/file.dtd"/>
		// </extension>
		//
		if (XE_ENTITY.equals(element.getName())) {
			String publicId = element.attributeValue(ATTR_PUBLICID, null);
			String path = element.attributeValue(ATTR_PATH, null);
			// An empty or absent path is logged as an error and the element is skipped; publicId
			// itself is never checked, so a missing one shows up as null in the message.
			if (StringTools.isEmpty(path)) {
				String msg = "entity '" + publicId + "' must provide a 'path' to be loaded";
				log(Log, Level.ERROR, extension, element, msg, null);
				return null;
			}
			File dtdFile = new File(path);
			// isFile rejects directories as well as paths that do not exist.
			if (!dtdFile.isFile()) {
				String msg = "entity '" + publicId + "' - path '" + path + "' doesn't point to a file";
				log(Log, Level.ERROR, extension, element, msg, null);
				return null;
			}
			XMLEnvironment.get().registerEntity(publicId, new FileLocator(dtdFile));
			return null;
		}
		return super.basicInstallInsert(extension, element);
	}
}
