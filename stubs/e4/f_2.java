// Stand-in for AdMob's AdSize (obfuscated e4.f_2): a banner's width and height in dp.
package e4;

public class f_2 {

    public final int a;
    public final int b;

    public f_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
