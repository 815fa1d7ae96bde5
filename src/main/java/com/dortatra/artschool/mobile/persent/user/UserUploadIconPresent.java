/*
 * Uploads profile images and re-fetches user details for the personal-centre screen. The three
 * upload methods share one pattern. Each takes the "icon" entry from the selected-media map, wraps
 * the file as a progress-reporting multipart part under a generated name, and puts the owner's id
 * in a parameter map. It sends both to its own service request, and success goes to its own view
 * callback. login re-checks the credentials and returns the user details. All four chains are
 * bound to the view lifecycle and send every failure to showUploadError.
 */
package com.dortatra.artschool.mobile.persent.user;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.persent.push.UploadFileRequestBody;
import com.dortatra.artschool.mobile.ui.user.PersonalCentreActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserUploadIconPresent extends XPresent<PersonalCentreActivity> {

    /**
     * This uses the compressed file when the media reports it was compressed, and the original
     * path otherwise. With no "icon" entry the request still goes out, carrying only user_id and
     * an empty part map.
     */
    public void uploadIcon(String user_id, Map<String, LocalMedia> selectPhotoMap) {
        Map<String, RequestBody> bodyMap = new HashMap<>();

        final LocalMedia user_media = selectPhotoMap.get("icon");
        if (user_media != null) {
            String path;
            if (user_media.isCompressed()) {
                path = user_media.getCompressPath();
            }else {
                path = user_media.getPath();

            }
            File file = new File(path);
            // For example, user 42 and avatar.jpeg give 42_icon_<uuid>.jpeg. A name without a dot
            // is used whole as the extension, because lastIndexOf returns -1.
            String filename = user_id + "_icon_" + UUID.randomUUID() +
                    "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);

            // The quoted key adds a filename attribute when it is placed inside a quoted multipart
            // part name. The part is labelled image/jpg whatever the file's extension.
            bodyMap.put("file\"; filename=\"" + filename,
                    new UploadFileRequestBody(0, file, MediaType.parse("image/jpg"),
                            (index, hasWrittenLen, totalLen, hasFinish) -> {
                                // This is the truncated percent of bytes written: 1500 of 2000
                                // shows 75%. With both lengths 0 the result is NaN, which casts to
                                // 0, so the label reads 0%.
                                double jindu = hasWrittenLen / (double) totalLen * 100;
                                getV().showProgress("正在上传" + (int) jindu + "%");

                            }));


        }

        // user_id is sent as a plain parameter alongside the file part.
        HashMap<String,Object> parmasHashMap = new HashMap<>();
        parmasHashMap.put("user_id",user_id);
        SchoolApi.getSchoolService().uploadIcon(parmasHashMap,bodyMap)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())
                .compose(getV().<AppSchoolResult<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showUploadError(error);

                    }

                    @Override
                    public void onNext(AppSchoolResult<String> result) {
                        // The server's result is passed through untouched; no code check happens
                        // in the presenter.
                        getV().showUploadIconSuccess(result);

                    }
                });

    }

    /**
     * Unlike uploadIcon, this always reads the compress path, so the "icon" media must have been
     * compressed; new File(null) throws NullPointerException. Bound to the view lifecycle.
     */
    public void updatePhoto(String user_id, Map<String, LocalMedia> selectPhotoMap) {
        Map<String, RequestBody> bodyMap = new HashMap<>();

        final LocalMedia user_media = selectPhotoMap.get("icon");
        if (user_media != null) {

            File file = new File(user_media.getCompressPath());
            String filename = user_id + "_icon_" + UUID.randomUUID() +
                    "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);

            bodyMap.put("file\"; filename=\"" + filename,
                    new UploadFileRequestBody(0, file, MediaType.parse("image/jpg"),
                            (index, hasWrittenLen, totalLen, hasFinish) -> {
                                double jindu = hasWrittenLen / (double) totalLen * 100;
                                getV().showProgress("正在上传" + (int) jindu + "%");

                            }));


        }

        HashMap<String,Object> parmasHashMap = new HashMap<>();
        parmasHashMap.put("user_id",user_id);
        // This sends the same parameters and part layout as uploadIcon, but to updatePhoto, and
        // success goes to showUploadPhotoSuccess.
        SchoolApi.getSchoolService().updatePhoto(parmasHashMap,bodyMap)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())
                .compose(getV().<AppSchoolResult<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showUploadError(error);

                    }

                    @Override
                    public void onNext(AppSchoolResult<String> result) {
                        getV().showUploadPhotoSuccess(result);


                    }
                });
    }
    /**
     * This mirrors updatePhoto for a child. The image is still read from the "icon" entry and from
     * its compress path, while the file name and the parameter use child_id.
     */
    public void updateChildPhoto(String child_id, Map<String, LocalMedia> selectPhotoMap) {
        Map<String, RequestBody> bodyMap = new HashMap<>();

        final LocalMedia user_media = selectPhotoMap.get("icon");
        if (user_media != null) {

            File file = new File(user_media.getCompressPath());
            String filename = child_id + "_icon_" + UUID.randomUUID() +
                    "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);

            bodyMap.put("file\"; filename=\"" + filename,
                    new UploadFileRequestBody(0, file, MediaType.parse("image/jpg"),
                            (index, hasWrittenLen, totalLen, hasFinish) -> {
                                double jindu = hasWrittenLen / (double) totalLen * 100;
                                getV().showProgress("正在上传" + (int) jindu + "%");

                            }));


        }

        HashMap<String,Object> parmasHashMap = new HashMap<>();
        // The parameter is keyed child_id here, not user_id as in the other two uploads.
        parmasHashMap.put("child_id",child_id);
        SchoolApi.getSchoolService().updateChildPhoto(parmasHashMap,bodyMap)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())
                .compose(getV().<AppSchoolResult<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showUploadError(error);

                    }

                    @Override
                    public void onNext(AppSchoolResult<String> result) {
                        getV().showUploadChildPhotoSuccess(result);


                    }
                });
    }

    /**
     * Despite its name, this calls the service's checkLogin rather than login and hands the
     * UserEntity to showUserInfo. Its failures share showUploadError with the uploads.
     */
    public void login(String mobile, String password) {

        SchoolApi.getSchoolService().checkLogin(mobile,password)
                .compose(XApi.<AppSchoolResult<UserEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<UserEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<UserEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<UserEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showUploadError(error);

                    }

                    @Override
                    public void onNext(AppSchoolResult<UserEntity> result) {
                        getV().showUserInfo(result);


                    }
                });
    }
}
