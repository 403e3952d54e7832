// Stand-in for the HTTP library's interceptor type, kept in the dead client's list.
package http.client;

public interface Interceptor {
}
