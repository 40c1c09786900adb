// Stand-in for the framework's text: the characters a locator holds.
package de.obvara.document.type.text;

import de.obvara.tools.locator.ILocator;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

public class Text {

	private final String content;

	private Text(String content) {
		this.content = content;
	}

	public static Text createFromLocator(ILocator locator) throws IOException {
		StringWriter writer = new StringWriter();
		try (Reader reader = locator.getReader()) {
			reader.transferTo(writer);
		}
		return new Text(writer.toString());
	}

	@Override
	public String toString() {
		return content;
	}
}
