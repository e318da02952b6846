package app.ads.callback;

/**
 * What a reward video tells the screen that shows it.
 */
public interface RewardPresenter {
    void onAdLoaded();

    /**
     * The load or show failed; code and msg describe the error.
     */
    void onAdFail(int code, String msg);

    /**
     * The reward, with the ad's show id, price (ecpm and its precision), network and custom data.
     */
    void onReward(String showId, double ecpm, String precision, int firmId, String customData);

    void onVideoStart();

    void onClose();

    void onClick();
}
