// Stand-in for a shrunk string helper: appends two strings to a builder and gives the text.
package text;

public final class StringUtils {
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
