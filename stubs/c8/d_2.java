// Stand-in for the User Messaging Platform's ConsentRequestParameters (obfuscated c8.d_2) and its
// Builder (c8.d_2.a_2, a() builds).
package c8;

public class d_2 {

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
