// Stand-in for a shrunk helper that joins four strings; only the dead AppUtils.findMethod
// calls it.
package androidx.appcompat.widget;

public final class u0_2 {
    public static String a(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
