// Stand-in for the framework's infoset element over a DOM element.
package de.obvara.tools.infoset;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DOMElement implements IElement {

	private final Element element;

	public DOMElement(Element element) {
		this.element = element;
	}

	@Override
	public String getName() {
		return element.getTagName();
	}

	@Override
	public String attributeValue(String name, String defaultValue) {
		return element.hasAttribute(name) ? element.getAttribute(name) : defaultValue;
	}

	@Override
	public List<IElement> getChildren() {
		List<IElement> children = new ArrayList<IElement>();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				children.add(new DOMElement((Element) node));
			}
		}
		return children;
	}
}
