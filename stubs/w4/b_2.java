// Stand-in for AdMob's RewardItem (obfuscated w4.b_2): the ad unit's reward, unused by the app.
package w4;

public class b_2 {
}
