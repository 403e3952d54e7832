// Stand-in for the HTTP library's call handle, returned by the dead http.client.HttpClient.
package http.client;

public interface Call {
}
