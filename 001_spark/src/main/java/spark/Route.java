package spark;

/**
 * Base class for all routes. This class is abstract. One has to extend this
 * class and implement the {@link #handle(Request, Response)} method. As such
 * the constructors are protected.
 */
public abstract class Route extends AbstractRoute {

    /**
     * Matches any content type and is used when only a path is given.
     */
    private static final String DEFAULT_ACCEPT_TYPE = "*/*";
    private String path;
    private String acceptType;

    /**
     * Route constructor. The default accepted content type that is used: <b>*&#47;*</b>
     * @param path
     */
    protected Route(final String path) {
        this(path, DEFAULT_ACCEPT_TYPE);
    }

    /**
     * Route constructor.
     * @param path
     * @param acceptType
     */
    protected Route(final String path, final String acceptType) {
        this.path = path;
        this.acceptType = acceptType;
    }

    /**
     * Handles a request for this route.
     *
     * @param request the request
     * @param response the response
     * @return the result to be rendered into the response body
     */
    public abstract Object handle(Request request, Response response);

    /**
     * Renders the given element by calling its toString method.
     *
     * @param element the element to render
     * @return the rendered value, or null if the element is null
     */
    public String render(Object element) {
        // A null result gives null, not the string "null".
        if (element != null) {
            return element.toString();
        }
        return null;
    }

    public String getAcceptType() {
        return acceptType;
    }

    /**
     * A helper that returns the route's path.
     *
     * @return
     */
    String getPath() {
        // Package-private, so only classes in the spark package read the path.
        return path;
    }

}
