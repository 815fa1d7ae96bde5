/*
 * Reply for a parent's growth album. It implements the IModel checks so the network layer can
 * treat a missing page as empty. Errors are never flagged as auth or business errors, and msg is
 * the error text.
 */
package com.dortatra.artschool.mobile.entity;

import java.util.List;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * 成长相册（家长看孩子的照片与视频）：{code, msg, page: {list}}. A reply without a page is
 * reported to XApi as NoDataError.
 */
public class PhotoEntityListPage implements IModel {

    private String msg;
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    @Override
    public boolean isNull() {
        // An empty list inside a page still counts as data.
        return page == null;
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

    public static class PageBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Read-only file entry filled only by deserialization. The upload id identifies the file,
         * and the time stays as text.
         */
        public static class ListBean {

            private String uploadId;//文件id
            private String childId;//孩子id
            private String createtime;//上传时间 "yyyy-MM-dd HH:mm:ss"

            public String getUploadId() {
                return uploadId;
            }

            public String getChildId() {
                return childId;
            }

            public String getCreatetime() {
                return createtime;
            }
        }
    }
}
