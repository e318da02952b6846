package com.ixvanix.veterans.user.bean;

/**
 * Answer of coin_video/receive_coin: the user's coin balance after the grant.
 */
public class GoldReceive {

    /**
     * Kept as a string, like UserInfo's coin_money.
     */
    private String coin_money;

    public String getCoin_money() {
        return coin_money;
    }
}
