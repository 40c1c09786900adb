// Stand-in for the framework's stream tools.
package de.obvara.tools.stream;

import java.io.Closeable;
import java.io.IOException;

public class StreamTools {

	/**
	 * Closes <i>stream</i> if there is one; a failure to close is ignored.
	 */
	public static void close(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				// nothing more to do
			}
		}
	}

	private StreamTools() {
	}
}
