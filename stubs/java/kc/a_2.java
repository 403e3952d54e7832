// Stand-in for the Firebase SDK installations' stored entry value with its builder (a_3).
package kc;

public final class a_2 extends d_2 {
    public static final class a_3 {
        public String a;
        public int b;

        public a_3(a_2 from) {
            this.a = from.fid;
            this.b = from.status;
        }

        public final d_2 a() {
            a_2 entry = new a_2();
            entry.fid = this.a;
            entry.status = this.b;
            return entry;
        }
    }
}
