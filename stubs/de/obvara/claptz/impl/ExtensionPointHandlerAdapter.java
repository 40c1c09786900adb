// Stand-in for the framework's extension point handler: installing an extension hands each of its
// elements to basicInstallInsert.
package de.obvara.claptz.impl;

import de.obvara.claptz.IExtension;
import de.obvara.tools.infoset.IElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

public class ExtensionPointHandlerAdapter {
	private static final Logger Log = LoggerFactory.getLogger(ExtensionPointHandlerAdapter.class);

	public void install(IExtension extension) {
		for (IElement element : extension.getElements()) {
			basicInstallInsert(extension, element);
		}
	}

	protected Object basicInstallInsert(IExtension extension, IElement element) {
		log(Log, Level.WARN, extension, element, "unknown element is ignored", null);
		return null;
	}

	protected void log(Logger logger, Level level, IExtension extension, IElement element, String msg, Throwable t) {
		logger.atLevel(level).setCause(t).log("extension '{}', element '{}': {}", extension.getPoint(),
				element.getName(), msg);
	}
}
