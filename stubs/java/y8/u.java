// Stand-in for the Google data-transport event store, as the dead CursorMapper reads it: its
// encoding (g), the cursor function type (a_2) and one metadata pair (b_2).
package y8;

public final class u {
    public static final n8.a_2 g = new n8.a_2("proto");

    public interface a_2 {
        Object apply(Object cursor);
    }

    public static final class b_2 {
        public final String key;
        public final String value;

        public b_2(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
