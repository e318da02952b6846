/*
 * Declares the server endpoints as Retrofit methods: app config and version check, login and Wx
 * pay binding, answer data and answer rewards, video-coin reports and claims, coin and coupon
 * withdrawals with their records, feedback, and reports of permissions, packages, media ads and
 * visits. Each String parameter becomes one form field or query parameter under its annotated
 * name, so callers pass every value as text, and Retrofit leaves out a field whose value is null.
 * Paths have no leading slash, so against a base URL ending in "/api/" they resolve beneath that
 * segment; a leading slash would drop it.
 */
package app.net.api;

import com.ixvanix.bb.bean.BaseBean;
import com.ixvanix.veterans.user.bean.AnswerData;
import com.ixvanix.veterans.user.bean.AppConfigBean;
import com.ixvanix.veterans.user.bean.GoldReceive;
import com.ixvanix.veterans.user.bean.NotesBean;
import com.ixvanix.veterans.user.bean.UpgradeInfo;
import com.ixvanix.veterans.user.bean.UserInfo;
import com.ixvanix.veterans.user.bean.WithdrawalBean;
import com.ixvanix.veterans.user.bean.WxBindInfo;

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoint definitions, relative to ApiConfig.apiUrl. Most calls return Rx Observables
 * wrapped in BaseBean. uploadLogs instead returns a retrofit2 Call.
 */
public interface AppApi {

    @POST("user/get_config")
    Observable<BaseBean<AppConfigBean>> getConfig();

    /**
     * The only GET: data and timestamp travel in the query string, and Call<Void> discards the
     * response body, so only the status is available; the caller must execute or enqueue the Call
     * itself.
     */
    @GET("qhbupadlogs.json")
    Call<Void> uploadLogs(@Query("data") String data, @Query("timestamp") String timestamp);

    /**
     * Like getConfig, a POST with no form fields; the result comes back typed as UpgradeInfo
     * inside BaseBean.
     */
    @POST("user/version_compare")
    Observable<BaseBean<UpgradeInfo>> checkVersion();

    /**
     * The single form field is sent under the name install_zhi_fu_bao exactly as given.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseBean<UserInfo>> login(@Field("install_zhi_fu_bao") String installZhiFuBao);

    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @POST("user/bind_weixinpay_nonephone")
    Observable<BaseBean<WxBindInfo>> bindWxPay(@Field("auth_info") String auth_info,
                                               @Field("rs") String rs,
                                               @Field("source") String source);

    /**
     * 上报风控权限
     *
     * @param game_version 版本
     */
    @FormUrlEncoded
    @POST("user/report_risk_permissions")
    Observable<BaseBean<JSONObject>> reportRiskPermissions(@Field("game_version") String game_version,
                                                           @Field("title") String title,
                                                           @Field("describe") String describe);

    /**
     * 获取答题数据
     */
    @FormUrlEncoded
    @POST("answer/index")
    Observable<BaseBean<AnswerData>> answerIndex(@Field("game_version") String game_version);

    /**
     * 答题奖励
     */
    @FormUrlEncoded
    @POST("answer/reward")
    Observable<BaseBean<AnswerData>> answerReward(@Field("game_version") String game_version,
                                                  @Field("checkpoint_id") String checkpoint_id,
                                                  @Field("rs") String rs,
                                                  @Field("answer_index") String answer_index);

    /**
     * 视频上报
     */
    @FormUrlEncoded
    @POST("coin_video/report")
    Observable<BaseBean<JSONObject>> reportVideo(@Field("sensors") String sensors,
                                                 @Field("current_voltage") String current_voltage,
                                                 @Field("reset_time") String reset_time);

    /**
     * 领取视频金币
     */
    @FormUrlEncoded
    @POST("coin_video/receive_coin")
    Observable<BaseBean<GoldReceive>> receiveCoin(@Field("trans_id") String trans_id,
                                                  @Field("video_code") String video_code,
                                                  @Field("btn_index") String btn_index,
                                                  @Field("cpm") String cpm,
                                                  @Field("ad_source") String ad_source,
                                                  @Field("prime_rit") String prime_rit,
                                                  @Field("preview_time") String preview_time,
                                                  @Field("click_time") String click_time,
                                                  @Field("suspension") String suspension,
                                                  @Field("reward_click_note") String reward_click_note,
                                                  @Field("click_adv") String click_adv);

    /**
     * 上报应用
     */
    @FormUrlEncoded
    @POST("user/report_package")
    Observable<BaseBean<JSONObject>> reportPackages(@Field("game_version") String game_version,
                                                    @Field("packages") String packageName);

    /**
     * 金币提现
     */
    @FormUrlEncoded
    @POST("coin_video/with_draw_coin")
    Observable<BaseBean<WithdrawalBean>> withdrawCoin(@Field("rs") String rs,
                                                      @Field("money_id") String money_id);

    /**
     * 提现记录
     */
    @FormUrlEncoded
    @POST("coin_video/withdrawals_record")
    Observable<BaseBean<NotesBean>> withdrawRecords(@Field("data_type") String data_type);

    /**
     * The only endpoint under money/; it shares WithdrawalBean with withdrawCoin but takes an
     * amount and a data type instead of an rs value and a money id.
     */
    @FormUrlEncoded
    @POST("money/with_draw_coupon")
    Observable<BaseBean<WithdrawalBean>> withdrawCoupon(@Field("apply_amount") String apply_amount,
                                                        @Field("data_type") String data_type);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("user/feedback")
    Observable<BaseBean<JSONObject>> feedback(@Field("content") String content,
                                              @Field("opinion") String opinion);

    /**
     * 上报媒体广告数据
     */
    @FormUrlEncoded
    @POST("coin_video/report_media_ad")
    Observable<BaseBean<JSONObject>> reportMediaAd(@Field("ad_data") String ad_data);

    /**
     * 访问打点
     */
    @FormUrlEncoded
    @POST("statistics/report_visit")
    Observable<BaseBean<JSONObject>> reportVisit(@Field("position") String position);
}
