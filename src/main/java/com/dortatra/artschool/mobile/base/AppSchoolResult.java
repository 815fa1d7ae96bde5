package com.dortatra.artschool.mobile.base;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of the school server: {code, msg, data}. Code "0" is success; the screens read every
 * other code themselves in onNext, so only a success without data (or a reply that is no such
 * envelope) is reported to XApi, as NoDataError.
 */
public class AppSchoolResult<T> implements IModel {

    private String code;
    private String msg;
    private T data;

    public AppSchoolResult() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public boolean isNull() {
        return code == null || ("0".equals(code) && data == null);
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

}
