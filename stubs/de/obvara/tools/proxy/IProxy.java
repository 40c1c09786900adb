// Stand-in for the framework's proxy, which a host may register in place of the object it realizes.
package de.obvara.tools.proxy;

public interface IProxy {

	Object getRealized();
}
