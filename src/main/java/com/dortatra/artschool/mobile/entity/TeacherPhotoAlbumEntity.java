/*
 * Reply for the class album, where each record is one teacher's upload holding several files. It
 * implements IModel so the network layer can treat a missing data block as empty. It never flags
 * auth or business errors, and the server's msg is the error text. Only the two path fields of a
 * file have setters, so they are the only values code can change after parsing.
 */
package com.dortatra.artschool.mobile.entity;

import java.util.List;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * 班级相册（老师上传的记录，分页）：{code, msg, data: {currPage, totalPage, list}}; each record holds
 * its files. A reply without a page is reported to XApi as NoDataError.
 */
public class TeacherPhotoAlbumEntity implements IModel {

    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public boolean isNull() {
        // Only data's presence is checked, so an empty list counts as a page.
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
         * These are ints, so they read 0 when the reply leaves them out.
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
         * One upload record. Its fields come only from deserialization, since it has no setters.
         */
        public static class ListBean {

            private String recordId;//记录id
            private String teacherId;//上传老师id
            private String teacherName;//上传老师
            private String createtime;//上传时间
            /**
             * Can be null when the record carries no files, so callers should check it before
             * iterating.
             */
            private List<DatasBean> datas;//文件

            public String getRecordId() {
                return recordId;
            }

            public String getTeacherId() {
                return teacherId;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getCreatetime() {
                return createtime;
            }

            public List<DatasBean> getDatas() {
                return datas;
            }

            /**
             * Unlike the other fields, the preview and thumbnail paths have setters, so they can
             * be filled in after the reply is parsed.
             */
            public static class DatasBean {

                private String uploadId;//文件id
                private String fileName;//原文件名（后缀定类型）
                private String filePath;//预览地址（由 uploadId 拼成）
                private String fileThumPath;//缩略图地址

                public String getUploadId() {
                    return uploadId;
                }

                public String getFileName() {
                    return fileName;
                }

                public String getFilePath() {
                    return filePath;
                }

                public void setFilePath(String filePath) {
                    this.filePath = filePath;
                }

                public String getFileThumPath() {
                    return fileThumPath;
                }

                public void setFileThumPath(String fileThumPath) {
                    this.fileThumPath = fileThumPath;
                }
            }
        }
    }
}
