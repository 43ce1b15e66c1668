// Stand-in for AdMob's FullScreenContentCallback (obfuscated e4.k_2):
// a() dismissed, b(error) failed to show, c() shown.
package e4;

public abstract class k_2 {

    public void a() {
    }

    public void b(a_2 error) {
    }

    public void c() {
    }
}
