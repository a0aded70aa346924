/*
 * Gives routes and filters static halt helpers that stop request handling by throwing
 * HaltException with an optional status and body.
 */
package spark;

public abstract class AbstractRoute {

    protected static final void halt() {
        throw new HaltException();
    }

    protected static final void halt(int status) {
        throw new HaltException(status);
    }

    protected static final void halt(String body) {
        throw new HaltException(body);
    }

    protected static final void halt(int status, String body) {
        throw new HaltException(status, body);
    }

}
