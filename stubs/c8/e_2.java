// Stand-in for the User Messaging Platform's FormError (obfuscated c8.e_2): error code and message.
package c8;

public class e_2 {

    public final int a;
    public final String b;

    public e_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
