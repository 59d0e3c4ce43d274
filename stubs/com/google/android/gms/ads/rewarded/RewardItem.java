// Stand-in for Google Mobile Ads (AdMob), which is not served here: the reward a user earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
