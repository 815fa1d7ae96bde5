package com.dortatra.artschool.mobile.base;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of the office (CPS) and camera servers, as DataInterceptor rebuilds it:
 * {status, message, data, total, version}, data already decrypted. Status "success" is success;
 * the screens read every other status themselves, so only a success without data (or a reply that
 * is no such envelope) is reported to XApi, as NoDataError.
 */
public class AppBaseResult<T> implements IModel {

    private String status;
    private String message;
    private T data;

    public AppBaseResult() {
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public boolean isNull() {
        return status == null || ("success".equals(status) && data == null);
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
        return message;
    }
}
