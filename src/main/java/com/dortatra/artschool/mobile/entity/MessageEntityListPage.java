/*
 * Reply for one page of messages. It implements the XDroidMVP IModel checks so the network layer
 * can decide whether a reply counts as empty. Auth and business errors are never reported from
 * here, and the server's msg is the error text. There is no code field, so that part of the reply
 * is not mapped.
 */
package com.dortatra.artschool.mobile.entity;

import java.util.List;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * 消息列表（分页）：{code, msg, data: {currPage, totalPage, list}}. A reply without a page is
 * reported to XApi as NoDataError.
 */
public class MessageEntityListPage implements IModel {

    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public boolean isNull() {
        // Only data's presence is checked, so a page with an empty or null list still counts as
        // having data.
        return data == null;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * Both page numbers are ints and read 0 when absent from the reply.
         */
        private int currPage;//当前页
        private int totalPage;//总页数
        private List<ListBean> list;

        public int getCurrPage() {
            return currPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Has no setters or constructor arguments, so its values come only from deserializing the
         * reply. msgData is raw text that still has to be parsed as JSON.
         */
        public static class ListBean {

            private String msgId;//消息id
            private String msgTitle;//标题
            private String msgContext;//内容
            /**
             * JSON object text: type (JPushConstant code), class_id, class_name, child_id, child_name.
             */
            private String msgData;
            private String msgTime;//时间 "yyyy-MM-dd HH:mm:ss"

            public String getMsgId() {
                return msgId;
            }

            public String getMsgTitle() {
                return msgTitle;
            }

            public String getMsgContext() {
                return msgContext;
            }

            public String getMsgData() {
                return msgData;
            }

            public String getMsgTime() {
                return msgTime;
            }
        }
    }
}
