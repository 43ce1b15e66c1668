// Stand-in for AdMob's RewardedAdLoadCallback (obfuscated w4.d_2).
package w4;

public abstract class d_2 {

    public abstract void onAdLoaded(c_2 ad);

    public abstract void onAdFailedToLoad(e4.l_2 error);
}
