/*
 * A list of withdraw records. Each record holds its amount, time, status code, status display text
 * and a VIP service flag, all kept as strings as the backend sends them.
 */
package com.ixvanix.veterans.user.bean;

import java.util.List;

/**
 * Withdraw records of one type.
 */
public class NotesBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String money;
        private String add_time;
        /**
         * status is the raw code, and status_txt is the text to show for it.
         */
        private String status;
        private String status_txt;
        private String is_vip_service;

        public String getMoney() {
            return money;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_txt() {
            return status_txt;
        }

        public String getIs_vip_service() {
            return is_vip_service;
        }
    }
}
