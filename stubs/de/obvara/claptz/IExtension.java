// Stand-in for the framework's extension: the elements that a descriptor gives an extension point.
package de.obvara.claptz;

import de.obvara.tools.infoset.IElement;

import java.util.List;

public interface IExtension {

	String getPoint();

	List<IElement> getElements();
}
