// Stand-in for AdMob's OnUserEarnedRewardListener (obfuscated e4.q_2).
package e4;

public interface q_2 {

    void onUserEarnedReward(w4.b_2 rewardItem);
}
