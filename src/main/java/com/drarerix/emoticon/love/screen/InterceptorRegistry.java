/*
 * Static lookup tables for a router: module classes, named and plain routes, route providers,
 * interceptor classes keyed by priority, and interceptor instances. The priority map is a
 * UniqueKeyTreeMap created with a message about duplicate priorities.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class InterceptorRegistry {
    static Map<String, Class<? extends Module>> moduleClasses = new HashMap();
    static Map<String, RouteBase> namedRoutes = new HashMap();
    static Map<String, RouteBase> routes = new HashMap();
    static Map<Class, RouteProvider> routeProviders = new HashMap();
    static Map<Integer, Class<? extends Interceptor>> interceptorsByPriority = new UniqueKeyTreeMap("More than one interceptors use same priority [%s]");
    static List<Interceptor> interceptors = new ArrayList();
}
