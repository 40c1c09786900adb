// Stand-in for the framework's annotation naming a service interface's implementation.
package de.obvara.tools.servicelocator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceImplementation {

	Class<?> value();
}
