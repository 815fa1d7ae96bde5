/*
 * Sends a message with attachments or without them, or fetches the message list, and reports back
 * to EditMessageActivity. Both upload methods send their outcomes to the same uploadSuccess and
 * uploadFail pair, so the callback does not show which path ran. Every request goes through the
 * API transformer, the scheduler and the lifecycle binding, so callbacks stop once the activity's
 * lifecycle ends.
 */
package com.dortatra.artschool.mobile.persent.leave;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.persent.push.UploadFileRequestBody;
import com.dortatra.artschool.mobile.ui.leave.EditMessageActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditMessagePresent extends XPresent<EditMessageActivity> {

    /**
     * 上传(个数+文件）
     */
    public void alluserupload(HashMap<String, Object> map, List<LocalMedia> selectList) {

        // Holds one multipart entry per selected media file, keyed by the file's name.
        Map<String, RequestBody> requestBodyMap = new HashMap<>();

        // A one-element array serves as the counter because lambdas can only capture effectively
        // final locals. The progress callbacks of all the files increment this same element.
        int[] finishNum = {0};

        for (int i = 0; i < selectList.size(); i++) {

            // Each file is read from its local path. The index i is given to the body and, on a
            // name clash, to the key.
            File file = new File(selectList.get(i).getPath());

            RequestBody requestBody = new UploadFileRequestBody(i, file, MediaType.parse("image/jpg"), (index, numWritten, count, writtenAll) -> {
                double writtenLen = (double) numWritten / count * 100;
                // The percentage is exactly 100 only when all bytes of that file are written. For
                // example, 2048 of 2048 gives 100.0, and that bumps the shared count and refreshes
                // the progress text.
                if (writtenLen == 100) {
                    finishNum[0]++;
                    getV().showProgress("正在发送（" + selectList.size() + "/" + finishNum[0] + "）");//每次上传完成需要显示正在上传的进度（上传文件总数/已上传成功的文件数）
                }
            });

            // A file whose name is already in the map gets its index prepended, so it does not
            // replace the earlier one.
            String key = "file\"; filename=\"" + file.getName();
            if (requestBodyMap.containsKey(key)) {
                key = "file\"; filename=\"" + i + "_" + file.getName();
            }
            requestBodyMap.put(key, requestBody);
        }

        // An empty selection still sends the request, with an empty part map.
        SchoolApi.getSchoolService()
                .alluserupload(map, requestBodyMap)
                .compose(XApi.<AppSchoolResult>getApiTransformer())
                .compose(XApi.<AppSchoolResult>getScheduler())
                .compose(getV().<AppSchoolResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult>() {
                    @Override
                    protected void onFail(NetError error) {

                        getV().uploadFail(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult data) {

                        getV().uploadSuccess(data);
                    }
                });
    }

    /**
     * 上传没有附件的信息
     */
    public void uploadsnofile(HashMap<String, Object> map) {

        SchoolApi.getSchoolService()
                .uploadsnofile(map)
                .compose(XApi.<AppSchoolResult>getApiTransformer())
                .compose(XApi.<AppSchoolResult>getScheduler())
                .compose(getV().<AppSchoolResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().uploadFail(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult data) {
                        getV().uploadSuccess(data);
                    }
                });
    }

    //获取消息列表
    public void queryMessageByuser_enclosurelist(HashMap<String, Object> map) {

        SchoolApi.getSchoolService()
                .queryMessageByuser_enclosurelist(map)
                .compose(XApi.<AppSchoolResult<List<Object>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<Object>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<Object>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<Object>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure of the list request is only logged; the activity gets no
                        // callback.
                        Log.e("iiii", error.toString());
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<Object>> data) {
                        // Only the payload list is handed on, not the result wrapper.
                        getV().SuccessDates(data.getData());
                    }
                });
    }


}
