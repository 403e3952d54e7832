package mapping;

/** Turns a junk group's selection state (1-based) into the index its listener switches on. */
public final class StateMapping {
    private StateMapping() {
    }

    public static int toState(int groupState) {
        return groupState - 1;
    }
}
