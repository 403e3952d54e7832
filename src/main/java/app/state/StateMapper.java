package app.state;

/** Turns an ad slot state (1-based) into the index the ad managers switch on. */
public final class StateMapper {
    private StateMapper() {
    }

    public static int map(int state) {
        return state - 1;
    }
}
