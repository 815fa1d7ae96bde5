package com.dortatra.artschool.mobile.base;

import com.suke.czx.crypt.CDESCrypt;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of the school server's list and visitor calls: {code, message, data}, code 200 on
 * success, data DES-encrypted text (the key DataInterceptor uses). The screens read the code
 * themselves; a reply without data is reported to XApi as NoDataError.
 */
public class AppBaseListResult implements IModel {

    static final String DES_KEY = "DES_KEY_PLACEHOLDER";

    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    /**
     * The decrypted data (JSON text), or null when there is none or it cannot be decrypted.
     */
    public String decryptData() {
        if (data == null) {
            return null;
        }
        try {
            return CDESCrypt.decryptString(data.toString(), DES_KEY);
        } catch (IllegalArgumentException e) {
            return null;
        }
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

    @Override
    public String getErrorMsg() {
        return message;
    }
}
