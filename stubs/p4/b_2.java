// Stand-in for AdMob's InterstitialAdLoadCallback (obfuscated p4.b_2).
package p4;

public abstract class b_2 {

    public abstract void onAdLoaded(a_2 ad);

    public abstract void onAdFailedToLoad(e4.l_2 error);
}
