/*
 * Declares a closeable response that gives its status code, success flag and headers, and its body
 * either as one string or as an okio Source.
 */
package http.client;

import java.io.Closeable;
import java.io.IOException;

import okio.Source;

public abstract class Response implements Closeable {

    public abstract Headers headers();
    public abstract int code();
    public abstract boolean isSuccessful();
    @Override
    public abstract void close();
    public abstract String string() throws IOException;
    public abstract Source source();
}
