package com.dortatra.artschool.mobile.base;

import com.google.gson.Gson;
import com.suke.czx.crypt.CDESCrypt;

/**
 * A request payload sent to the school server encrypted, as the value of a link's "m" parameter:
 * the object's JSON, DES-encrypted with the key that AppBaseListResult decrypts with.
 */
public class AppResult {

    private String data;

    public AppResult() {
    }

    public void setEncryptData(Object object) {
        data = CDESCrypt.encryptString(new Gson().toJson(object), AppBaseListResult.DES_KEY);
    }

    /**
     * The encrypted text.
     */
    public String getData() {
        return data;
    }
}
