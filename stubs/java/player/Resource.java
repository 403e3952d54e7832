// Stand-in for an ad SDK's media resource that a player shows.
package player;

public final class Resource {
    public final String url;

    public Resource(String url) {
        this.url = url;
    }
}
