/*
 * Reply envelope for the weather lookup. It implements IModel so the network layer can treat a
 * reply without data as empty. It never flags auth or business errors. There is no status field,
 * so only data and desc are mapped.
 */
package com.dortatra.artschool.mobile.entity.widoffice;

import java.util.List;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of the weather service's weather_mini: {data: {city, wendu, forecast}, status, desc}.
 * A reply without data is reported to XApi as NoDataError.
 */
public class WeatherResult implements IModel {

    private DataBean data;
    private String desc;

    public DataBean getData() {
        return data;
    }

    @Override
    public boolean isNull() {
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

    /**
     * desc is returned as the error text even when data is present.
     */
    @Override
    public String getErrorMsg() {
        return desc;
    }

    public static class DataBean {

        private String city;//城市
        private String wendu;//当前温度
        /**
         * A list of day entries, possibly null, that starts with today.
         */
        private List<ForecastBean> forecast;//今天起的预报

        public String getCity() {
            return city;
        }

        public String getWendu() {
            return wendu;
        }

        public List<ForecastBean> getForecast() {
            return forecast;
        }

        /**
         * A single forecast day. Wind, temperatures and weather type all stay as text, with no
         * parsing here.
         */
        public static class ForecastBean {

            private String fengli;//风力
            private String fengxiang;//风向
            private String high;//最高温
            private String low;//最低温
            private String type;//天气

            public String getFengli() {
                return fengli;
            }

            public String getFengxiang() {
                return fengxiang;
            }

            public String getHigh() {
                return high;
            }

            public String getLow() {
                return low;
            }

            public String getType() {
                return type;
            }
        }
    }
}
