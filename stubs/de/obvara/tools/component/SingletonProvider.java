// Stand-in for the framework's marker of a class that provides a singleton.
package de.obvara.tools.component;

public @interface SingletonProvider {
}
