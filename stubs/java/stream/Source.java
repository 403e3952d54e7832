// Stand-in for the I/O library's byte source of a response body.
package stream;

import java.io.Closeable;

public interface Source extends Closeable {
}
