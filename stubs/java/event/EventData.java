// Stand-in for an ad SDK's cached event record as the dead CleanerRouter sorts it: its kind and
// category.
package event;

public interface EventData {
    byte getKind();

    byte getCategory();
}
