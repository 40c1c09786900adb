// Stand-in for the framework's locator: a place that a document is read from and written to.
package de.obvara.tools.locator;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public interface ILocator {

	InputStream getInputStream() throws IOException;

	default Reader getReader() throws IOException {
		return new InputStreamReader(getInputStream(), StandardCharsets.UTF_8);
	}

	OutputStream getOutputStream() throws IOException;

	ILocator getParent();

	ILocator getChild(String name);
}
