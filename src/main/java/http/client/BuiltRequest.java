/*
 * A Request that keeps the RequestBuilder it came from, which RequestBuilder(Request) reads back
 * to copy its fields.
 */
package http.client;

public final class BuiltRequest extends Request {

    public final RequestBuilder requestBuilder;

    public BuiltRequest(RequestBuilder builder) {
        super();
        requestBuilder = builder;
    }

    @Override
    public final String toString() {
        return "";
    }
}
