// Stand-in for the framework's error handler that reports parse problems to a logger.
package de.obvara.tools.dom;

import org.slf4j.Logger;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class LoggingErrorHandler implements ErrorHandler {

	private final Logger Log;

	public LoggingErrorHandler(Logger log) {
		Log = log;
	}

	@Override
	public void warning(SAXParseException e) {
		Log.warn(describe(e));
	}

	@Override
	public void error(SAXParseException e) {
		Log.error(describe(e));
	}

	@Override
	public void fatalError(SAXParseException e) throws SAXParseException {
		Log.error(describe(e));
		throw e;
	}

	private static String describe(SAXParseException e) {
		return e.getMessage() + " at line " + e.getLineNumber() + ", column " + e.getColumnNumber();
	}
}
