package spark;

/**
 * Base class for all filters. This class is abstract. One has to extend it
 * to provide implementation for the actual filter.
 */
public abstract class Filter extends AbstractRoute {

    /**
     * This is the accept type used when only a path is given.
     */
    private static final String DEFAUT_CONTENT_TYPE = "text/html";

    private String path;
    private String acceptType;

    /**
     * Filter constructor. The default accepted path is used (<code>'+/*paths'</code>)
     */
    protected Filter() {
        this("+/*paths");
    }

    /**
     * Filter constructor using the supplied path. The default accepted content type
     * that is used: text/html.
     *
     * @param path
     */
    protected Filter(final String path) {
        this(path, DEFAUT_CONTENT_TYPE);
    }

    /**
     * Filter constructor using the supplied path and accepted content type.
     *
     * @param path
     * @param acceptType
     */
    protected Filter(final String path, final String acceptType) {
        this.path = path;
        this.acceptType = acceptType;
    }

    /**
     *
     * @param request
     * @param response
     */
    public abstract void handle(Request request, Response response);

    /**
     * Returns text/html unless a constructor supplied another type.
     */
    public String getAcceptType() {
        return acceptType;
    }

    /**
     * A helper that returns the filter's path.
     *
     * @return
     */
    String getPath() {
        // Package-private, so only classes in the spark package read the path.
        return path;
    }

}
