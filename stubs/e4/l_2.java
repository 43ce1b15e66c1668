// Stand-in for AdMob's LoadAdError (obfuscated e4.l_2): why an ad request failed.
package e4;

public class l_2 extends a_2 {

    public l_2(int code, String message) {
        super(code, message);
    }
}
