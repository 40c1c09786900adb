// Stand-in for the framework's transient locator: an in-memory place; what is written to it reads back.
package de.obvara.tools.locator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TransientLocator implements ILocator {

	private final String name;
	private final String extension;
	private byte[] content = new byte[0];

	public TransientLocator(String name, String extension) {
		this.name = name;
		this.extension = extension;
	}

	@Override
	public InputStream getInputStream() {
		return new ByteArrayInputStream(content);
	}

	@Override
	public OutputStream getOutputStream() {
		return new ByteArrayOutputStream() {
			@Override
			public void close() {
				content = toByteArray();
			}
		};
	}

	@Override
	public ILocator getParent() {
		return null;
	}

	@Override
	public ILocator getChild(String childName) {
		throw new UnsupportedOperationException("a transient locator has no children");
	}

	@Override
	public String toString() {
		return name + "." + extension;
	}
}
