/*
 * Outcome passed to AdCallback.onDismiss: whether the ad counts as rewarded, its eCPM and
 * precision label, network firm id, source platform, custom extra and show id. toString prints
 * firmId under abn_firmId and platform under mPlatform.
 */
package app.ads.model;

public class AdResult {
    public boolean rewarded;
    public double cpm;
    public String precision;
    public int firmId;
    public Platform platform;
    public String customExtra;
    public String showId;

    public AdResult() { }

    public AdResult(boolean rewarded) {
        this.rewarded = rewarded;
    }

    @Override
    public String toString() {
        return "Result{" +
                "isReward=" + rewarded +
                ", cpm=" + cpm +
                ", precision='" + precision + '\'' +
                ", abn_firmId=" + firmId +
                ", mPlatform=" + platform +
                ", customExtra=" + customExtra +
                ", showId=" + showId +
                '}';
    }
}
