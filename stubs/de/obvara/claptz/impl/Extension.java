// Stand-in for the framework's extension read from a descriptor's <extension point="..."> element.
package de.obvara.claptz.impl;

import de.obvara.claptz.IExtension;
import de.obvara.tools.infoset.IElement;

import java.util.List;

public class Extension implements IExtension {

	private final IElement element;

	public Extension(IElement element) {
		this.element = element;
	}

	@Override
	public String getPoint() {
		return element.attributeValue("point", null);
	}

	@Override
	public List<IElement> getElements() {
		return element.getChildren();
	}
}
