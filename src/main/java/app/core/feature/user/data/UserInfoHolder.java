/*
 * Holds the signed-in user's profile and balances in one shared instance whose public fields other
 * classes read and write directly; CommonUtils puts userId and userToken on every request.
 */
package app.core.feature.user.data;

import app.main.common.config.PackageUtils;
import app.main.common.util.ServiceClient;

import com.ixvanix.veterans.user.bean.UserInfo;

/**
 * The logged-in user; the requests carry userId and userToken.
 */
public class UserInfoHolder {

    public static final UserInfoHolder INSTANCE = new UserInfoHolder();

    public String userId;
    public String userToken;
    public String nickname;
    public String avatar;
    public String inviteCode;
    public String coinMoney;
    public String redMoney;
    public boolean shareEnabled;
    public UserInfo.WithdrawWayListBean wxWay;

    public static UserInfoHolder getInstance() {
        return INSTANCE;
    }

    /**
     * The service client is bound to the same user.
     */
    public void setUserId(String userId) {
        // Assigning the field directly would leave ServiceClient with the old id; this setter
        // keeps both in step.
        this.userId = userId;
        ServiceClient.getInstance().bindUser(userId);
    }

    public String getPackageName() {
        return PackageUtils.getPackageName();
    }
}
