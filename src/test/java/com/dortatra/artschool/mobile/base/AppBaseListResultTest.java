/*
 * Robolectric tests of the encrypted list reply and of the encrypted request body. The tests
 * encrypt or decrypt with CDESCrypt and KEY, parse replies into AppBaseListResult with Gson, and
 * pass one reply through XApi's transformer to see which NetError it becomes.
 */
package com.dortatra.artschool.mobile.base;

import com.dortatra.artschool.mobile.entity.ImportExcelEntity;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.suke.czx.crypt.CDESCrypt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AppBaseListResultTest {
    /**
     * Used both to build ciphertext and to read it back, so the tests pass only while the result
     * classes use this same key.
     */
    private static final String KEY = "DES_KEY_PLACEHOLDER";

    private static AppBaseListResult parse(String json) {
        return new Gson().fromJson(json, AppBaseListResult.class);
    }

    @Test
    public void anEncryptedPageDecryptsToWhatThePresentersRead() {
        String page = "{\"currPage\":1,\"totalPage\":3,\"list\":[{\"sTitle\":\"家长问卷\"},{\"sTitle\":\"教师问卷\"}]}";
        // The page JSON is encrypted and embedded as the data string; decryptData must give back
        // the page text.
        AppBaseListResult result = parse("{\"code\":200,\"message\":\"成功\",\"data\":\"" + CDESCrypt.encryptString(page, KEY) + "\"}");

        assertEquals(200, result.getCode());
        // As the questionnaire and notice presenters read it.
        PageUtils<HashMap<String, Object>> pageUtils = new Gson().fromJson(result.decryptData(),
                new TypeToken<PageUtils<HashMap<String, Object>>>() {
                }.getType());
        assertEquals(3, pageUtils.getTotalPage());
        assertEquals("教师问卷", pageUtils.getList().get(1).get("sTitle"));
    }

    @Test
    public void dataThatDoesNotDecryptGivesNull() {
        // A data string that is not ciphertext under KEY must make decryptData return null rather
        // than throw.
        assertNull(parse("{\"code\":200,\"data\":\"bm90IGNpcGhlcg==\"}").decryptData());
    }

    @Test
    public void aReplyWithoutDataIsNoDataError() {
        TestSubscriber<AppBaseListResult> s = Flowable.just(parse("{\"code\":200,\"message\":\"空\"}"))
                .compose(XApi.<AppBaseListResult>getApiTransformer()).test();
        // A reply with code 200 but no data field reaches no onNext; the subscriber's first error
        // is a NetError of type NoDataError.
        assertEquals(NetError.NoDataError, ((NetError) s.errors().get(0)).getType());
    }

    @Test
    public void anExcelRequestIsEncryptedWithTheSameKey() throws Exception {
        ImportExcelEntity entity = new ImportExcelEntity();
        entity.setDate(1714521600000L);
        entity.setMonth(5);
        AppResult appResult = new AppResult();
        // setEncryptData serializes the entity and stores it encrypted; decrypting getData with
        // KEY must give JSON holding the same date and month.
        appResult.setEncryptData(entity);

        JSONObject sent = new JSONObject(CDESCrypt.decryptString(appResult.getData(), KEY));
        assertEquals(1714521600000L, sent.getLong("date"));
        assertEquals(5, sent.getInt("month"));
    }
}
