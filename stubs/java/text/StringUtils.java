// Stand-in for the shrunk string helpers: one appends two strings to a builder and gives the text,
// one joins four strings.
package text;

public final class StringUtils {
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
