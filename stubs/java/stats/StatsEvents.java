// Stand-in for an ad SDK's stats counters that the dead CleanerRouter bumps.
package stats;

import java.util.concurrent.atomic.AtomicLong;

public final class StatsEvents {
    public static final Counters counters = new Counters();

    public static final class Counters {
        public final AtomicLong apkCounter = new AtomicLong();
        public final AtomicLong appCounter = new AtomicLong();
        public final AtomicLong photoCounter = new AtomicLong();
        public final AtomicLong videoCounter = new AtomicLong();
    }
}
