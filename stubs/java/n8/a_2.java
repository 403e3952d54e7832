// Stand-in for the Firebase SDK's payload encoding name.
package n8;

public final class a_2 {
    public final String name;

    public a_2(String name) {
        this.name = name;
    }
}
