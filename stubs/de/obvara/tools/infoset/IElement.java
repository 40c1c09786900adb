// Stand-in for the framework's infoset element.
package de.obvara.tools.infoset;

import java.util.List;

public interface IElement {

	String getName();

	String attributeValue(String name, String defaultValue);

	List<IElement> getChildren();
}
