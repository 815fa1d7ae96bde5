package com.dortatra.artschool.mobile.base;

import java.util.List;

/**
 * Reply of the settings server's mobile/AppSetting: the schools the app can use.
 */
public class SelectSchool {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String nodeName;

        public String getNodeName() {
            return nodeName;
        }
    }
}
