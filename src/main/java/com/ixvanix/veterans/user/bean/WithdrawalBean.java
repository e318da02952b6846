/*
 * Carries the data of the withdraw page: service contact, withdraw ways, the WeChat bind state,
 * the list of amounts and several display texts. The class has no setters and no logic, so every
 * field stays null until something fills the private fields. Each getter returns the field as it
 * is. The nested types split the payload into parts. NormalBean is the row type that MoneyAdapter
 * and WithdrawalView show and hand back on a tap.
 */
package com.ixvanix.veterans.user.bean;

import java.util.List;

/**
 * Withdraw page data: balance, amounts, service contact and the bind state of WeChat.
 */
public class WithdrawalBean {

    /**
     * Page-wide service contact; each NormalBean can carry its own service_qq as well.
     */
    private ServiceQqBean service_qq;
    /**
     * Element type is the empty subclass below, so the list holds UserInfo.WithdrawWayListBean
     * data under this bean's own type name.
     */
    private List<WithdrawWayListBean> withdraw_way_list;
    private BindPaymentBean bind_payment;
    /**
     * The amounts offered for withdrawal, in display order; MoneyAdapter binds one grid cell per
     * element.
     */
    private List<NormalBean> normal;
    /**
     * Kept as text, not a number, so any arithmetic on it needs parsing first.
     */
    private String limit_amount;
    private String conditions_txt;
    private String tips;
    private String withdraw_title;

    public ServiceQqBean getService_qq() {
        return service_qq;
    }

    public List<WithdrawWayListBean> getWithdraw_way_list() {
        return withdraw_way_list;
    }

    public BindPaymentBean getBind_payment() {
        return bind_payment;
    }

    public List<NormalBean> getNormal() {
        return normal;
    }

    public String getLimit_amount() {
        return limit_amount;
    }

    public String getConditions_txt() {
        return conditions_txt;
    }

    public String getTips() {
        return tips;
    }

    public String getWithdraw_title() {
        return withdraw_title;
    }

    public static class ServiceQqBean {

        private String qq;
        private String key;

        public String getQq() {
            return qq;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Declares no members, so every field and getter comes from UserInfo.WithdrawWayListBean.
     */
    public static class WithdrawWayListBean extends UserInfo.WithdrawWayListBean {
    }

    public static class BindPaymentBean {

        private String wx_payment;

        public String getWx_payment() {
            return wx_payment;
        }
    }

    /**
     * One withdraw amount; status (coin mode) or valid_status (red-packet mode) "1" marks the
     * preselected one.
     */
    public static class NormalBean {

        private String id;
        private String money;
        private String status;
        private String valid_status;
        /**
         * Contact tied to this one amount, separate from the page-level service_qq.
         */
        private ServiceQqBean service_qq;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }

        public String getValid_status() {
            return valid_status;
        }

        public ServiceQqBean getService_qq() {
            return service_qq;
        }
    }
}
