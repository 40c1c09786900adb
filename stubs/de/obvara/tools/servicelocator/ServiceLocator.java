// Stand-in for the framework's service locator: one instance per service, made on first use from the
// class that the interface's @ServiceImplementation names.
package de.obvara.tools.servicelocator;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {

	private static final ServiceLocator Instance = new ServiceLocator();

	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	public static ServiceLocator get() {
		return Instance;
	}

	public synchronized Object get(Class<?> type) {
		Object service = services.get(type);
		if (service == null) {
			try {
				service = type.getAnnotation(ServiceImplementation.class).value().getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("cannot create the service " + type.getName(), e);
			}
			services.put(type, service);
		}
		return service;
	}
}
