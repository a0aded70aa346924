package spark.route;

import java.util.List;

/**
 * The interface responsible for matching routes.
 */
public interface RouteMatcher {

    /**
     * Interface fields are implicitly public static final, and ROOT is the root path.
     */
    static final String ROOT = "/";
    /**
     * This constant is available to every implementation.
     */
    static final char SINGLE_QUOTE = '\'';

    /**
     * Parses, validates and adds a route.
     *
     * @param route the entered route
     * @param acceptType
     * @param target
     */
    void parseValidateAddRoute(String route, String acceptType, Object target);

    /**
     * Finds a route matching the request method, path and accept.
     *
     * @param httpMethod the HTTP request method
     * @param path the path
     * @param acceptType the accept type
     */
    RouteMatch findTargetForRequestedRoute(HttpMethod httpMethod, String path, String acceptType);

    /**
     * Clears all routes
     */
    void clearRoutes();

    /**
     * Finds all routes matching the request method, path and accept.
     *
     * @param httpMethod the HTTP method
     * @param path the requested path
     * @param acceptType the accept type
     * @return a list of the requested route matches
     */
    List<RouteMatch> findTargetsForRequestedRoute(HttpMethod httpMethod, String path, String acceptType);
}
