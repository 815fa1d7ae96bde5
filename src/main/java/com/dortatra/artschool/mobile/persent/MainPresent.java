/*
 * Sends a login check and an error report to the school service and hands each outcome to
 * MainActivity. Both requests go through the same chain. The API transformer turns the raw result
 * into either success or a NetError. The scheduler step sets where the work and the callbacks run.
 * bindToLifecycle ties the subscription to the activity, so callbacks stop once its lifecycle
 * ends. Failures reach the view's error method and results reach its success method; nothing is
 * kept between calls.
 */
package com.dortatra.artschool.mobile.persent;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.dortatra.artschool.mobile.MainActivity;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.AppErrorInfoEntity;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.persent.push.UploadFileRequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MainPresent extends XPresent<MainActivity> {

    /**
     * Account and Passwd are passed to the service as given, and the returned user result goes to
     * showSuccess as a whole wrapper.
     */
    public void login (String Account,String Passwd){
        SchoolApi.getSchoolService()
                .checkLogin(Account,Passwd)
                .compose(XApi.<AppSchoolResult<UserEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<UserEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<UserEntity>> bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<UserEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<UserEntity> data) {
                        getV().showSuccess(data);
                    }
                });
    }

    /**
     * Sends the entity's fields as a map of values together with exactly one multipart entry
     * holding the file.
     */
    public void uploadError(AppErrorInfoEntity entity, File file){

        Map<String, RequestBody> map = new HashMap<>();

        RequestBody requestBody = new UploadFileRequestBody(0, file, MediaType.parse("text/plain"), (index, numWritten, count, writtenAll) -> {
            double writtenLen = (double) numWritten / count * 100;
        });
        // The key joins the field name file and the file's own name with embedded quote
        // characters, so the name travels inside the part key.
        map.put("file\"; filename=\"" + file.getName(), requestBody);

        // Round-tripping through JSON flattens the entity into a map of its serialized fields.
        // Gson reads untyped numbers back as Double, so an int field of 3 arrives in the map as
        // 3.0.
        Gson gs = new Gson();
        //实体对象转json串
        String gsonMap = gs.toJson(entity);
        //json串转回map对象
        HashMap<String, Object> userMap = gs.fromJson(gsonMap, HashMap.class);

        SchoolApi.getSchoolService()
                .uploadError(userMap, map)
                .compose(XApi.<AppSchoolResult<AppErrorInfoEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<AppErrorInfoEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<AppErrorInfoEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<AppErrorInfoEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().uploadError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<AppErrorInfoEntity> data) {
                        getV().uploadSuccess(data);
                    }
                });
    }
}
