// Stand-in for the HTTP library's content type of a request body.
package http.client;

public final class MediaType {
    public final String value;

    public MediaType(String value) {
        this.value = value;
    }
}
