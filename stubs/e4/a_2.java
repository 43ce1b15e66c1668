// Stand-in for AdMob's AdError (obfuscated e4.a_2): an error code and its message.
package e4;

public class a_2 {

    public final int a;
    public final String b;

    public a_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
