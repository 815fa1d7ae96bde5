/*
 * Uploads a live-stream setting with an optional cover photo and reports progress, success or
 * failure to PushSettingActivity. addLiveUrl builds a part map holding at most that one photo,
 * turns the entity into a plain field map with Gson, and sends both in one service call. While the
 * photo body is being written, its progress is reported on the main thread.
 */
package com.dortatra.artschool.mobile.persent.push;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.LiveDataEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.push.PushSettingActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PushPresent extends XPresent<PushSettingActivity> {


    public void addLiveUrl(LiveDataEntity liveDataEntity, Map<String, LocalMedia> selectPhotoMap) {
        Map<String, RequestBody> requestBody = new HashMap<>();
        // Only the "photo" entry is read; without it the part map stays empty and the request
        // carries just the fields.
        LocalMedia photo = selectPhotoMap.get("photo");
        if (photo != null) {
            File file = new File(photo.getPath());
            // The extension is the text after the last dot, so "IMG_01.png" gives "live_<random
            // UUID>.png"; with no dot, lastIndexOf is -1 and the whole file name becomes the
            // extension.
            String userFileName = "live_"+ UUID.randomUUID()+"." + file.getName().substring(file.getName().lastIndexOf(".") + 1);
            UploadFileRequestBody fileRequestBody = new UploadFileRequestBody(0, file, MediaType.parse("image/jpg"), (index, hasWrittenLen, totalLen, hasFinish) -> {
                // Percent of bytes written, cut down to a whole number for the message: 51200 of
                // 204800 gives 25.0 and shows 25%.
                double i = (((double) hasWrittenLen / totalLen) * 100);
                getV().showProgress("正在上传封面 " + (int) i + "%");
            });
            // The key carries a quoted filename, so where it is written into a form-data header as
            // name="key", that header reads as name "file" with the generated filename.
            requestBody.put("file\"; filename=\"" + userFileName, fileRequestBody);
        }
        // Round-tripping through Gson into a raw HashMap drops null fields, and every number comes
        // back as a Double, so an int field of 3 is sent as 3.0.
        HashMap<String,Object> fromJson =  new Gson().fromJson(new Gson().toJson(liveDataEntity),HashMap.class);
        SchoolApi.getSchoolService().addLiveUrl(fromJson,requestBody)
                .compose(XApi.<AppSchoolResult<LiveDataEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<LiveDataEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<LiveDataEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<LiveDataEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().liveError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<LiveDataEntity> user) {
                        getV().liveSuccess(user);
                    }
                });
    }


}
