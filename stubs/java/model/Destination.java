// Stand-in for the Google data-transport library inside the ad SDKs: the destination whose stored
// events are loaded.
package model;

public final class Destination {
}
