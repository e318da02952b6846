package app.core.module.answer.presenter;

public class AdConstants {

    /**
     * Log tag of the answer module's ads.
     */
    public static final String TAG = "AnswerAd";
}
