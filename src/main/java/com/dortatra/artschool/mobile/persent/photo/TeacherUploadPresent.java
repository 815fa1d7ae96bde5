/*
 * Uploads the teacher's chosen images or videos in a single request and reports progress per
 * finished file. teacherFileUpload wraps each local file in an UploadFileRequestBody and keys it
 * by a part header that carries the file name. A counter shared by all the progress callbacks
 * counts completed files and updates the view's progress text each time one finishes. The map of
 * bodies and the caller's user map are then sent together, and the result goes to uploadSuccess or
 * uploadFail.
 */
package com.dortatra.artschool.mobile.persent.photo;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.persent.push.UploadFileRequestBody;
import com.dortatra.artschool.mobile.ui.photo.teacher.UploadImageOrVideoActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 老师添加图片或者视频
 */

public class TeacherUploadPresent extends XPresent<UploadImageOrVideoActivity> {

    public TeacherUploadPresent() {
    }


    /**
     * 上传选中的图片或视频
     */
    public void teacherFileUpload(HashMap<String, Object> userMap, List<LocalMedia> imageList) {

        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        // A one-element array, so the lambdas, which may only capture effectively final locals,
        // can still increment the count they all share.
        final int[] sun = {0};
        //为每个文件创建带进度回调的请求体，一次请求提交全部文件
        for (int i = 0; i < imageList.size(); i++) {
            File file =new File(imageList.get(i).getPath());
            // The key puts the file name into the part header, e.g. 'file"; filename="x.jpg"'. A
            // file whose name is already used gets its index prefixed so both parts are kept.
            String key = "file\"; filename=\"" + file.getName();
            if (requestBodyMap.containsKey(key)) {
                key = "file\"; filename=\"" + i + "_" + file.getName();
            }
            requestBodyMap.put(key, new UploadFileRequestBody(i, file, MediaType.parse("image/jpg"), (index, hasWrittenLen, totalLen, hasFinish) -> {
                // A file counts as done only when the written length equals the total: 1024 of
                // 1024 gives 100 and is counted, while 512 of 1024 gives 50 and is skipped.
                double radio = (double) hasWrittenLen / (double) totalLen;
                if (radio * 100 == 100) {
                    sun[0]++;
                    // Shows the finished count, then the total, e.g. "（1/3）" after the first of
                    // three files.
                    getV().showProgress("正在上传（"+sun[0]+"/"+imageList.size()+"）");
                }
            }));
        }
        // Progress callbacks fire only while OkHttp writes the request bodies, which happens after
        // this subscription starts the request.
        SchoolApi.getSchoolService().teacherFileUpload(userMap,requestBodyMap)
                .compose(XApi.<AppSchoolResult>getApiTransformer())
                .compose(XApi.<AppSchoolResult>getScheduler())
                .compose(getV().<AppSchoolResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().uploadFail(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult result) {
                        getV().uploadSuccess(result);
                    }
                });
    }

}
