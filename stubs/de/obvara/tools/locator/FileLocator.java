// Stand-in for the framework's file locator: a file, equal to any locator of the same file.
package de.obvara.tools.locator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileLocator implements ILocator {

	private final File file;

	public FileLocator(File file) {
		this.file = file.getAbsoluteFile();
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return new FileInputStream(file);
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		return new FileOutputStream(file);
	}

	@Override
	public ILocator getParent() {
		File parent = file.getParentFile();
		return parent == null ? null : new FileLocator(parent);
	}

	@Override
	public ILocator getChild(String name) {
		return new FileLocator(new File(file, name));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof FileLocator && file.equals(((FileLocator) obj).file);
	}

	@Override
	public int hashCode() {
		return file.hashCode();
	}
}
