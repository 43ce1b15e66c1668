// Stand-in for AdMob's RewardItem: the ad unit's reward, unused by the app.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
