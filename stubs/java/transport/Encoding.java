// Stand-in for the Google data-transport library inside the ad SDKs: the name of an event payload
// encoding.
package transport;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
