/* Stand-in for the GroMore ads SDK (com.bytedance.msdk): the reward granted by a reward video;
 * the app reads nothing from it. */
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
