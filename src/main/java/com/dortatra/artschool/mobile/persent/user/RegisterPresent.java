/*
 * Drives the registration view's network work: sending verification messages, checking a student
 * number, resetting a password and submitting the registration form with optional photos. Each
 * method subscribes once to a school service request after the API transformer and scheduler, then
 * reports to IRegisterView. None of these chains has a bindToLifecycle step, so their
 * subscriptions are not tied to the view's lifecycle. register builds a multipart map from the
 * selected photos and turns the user entity into a parameter map before sending both.
 */
package com.dortatra.artschool.mobile.persent.user;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ChildEntity;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.persent.push.UploadFileRequestBody;
import com.dortatra.artschool.mobile.ui.user.IRegisterView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterPresent extends XPresent<IRegisterView> {


    /**
     * This asks retrieveSendMessage to send a message to the given mobile. Every response goes to
     * showSuccess, whatever its code.
     */
    public void retrieveSendMessage(String mobile) {
        SchoolApi.getSchoolService()
                .retrieveSendMessage(mobile)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())

                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<String> stringAppSchoolResult) {
                        getV().showSuccess(stringAppSchoolResult);
                    }
                });
    }

    public void retrievePassword(UserEntity entity) {
        SchoolApi.getSchoolService()
                .retrievePassword(entity)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<String> stringAppSchoolResult) {
                        // Code "0" is treated as success. A new result keeps the server's code and
                        // message but carries the entity passed in as its data, so checkSuccess
                        // gets the user details rather than the server's string. Any other code
                        // goes to showSuccess unchanged. getCode() must be non-null here, or
                        // equals throws.
                        if (stringAppSchoolResult.getCode().equals("0")){
                            AppSchoolResult<UserEntity> result = new AppSchoolResult<>();
                            result.setCode(stringAppSchoolResult.getCode());
                            result.setMsg(stringAppSchoolResult.getMsg());
                            result.setData(entity);
                            getV().checkSuccess(result);
                        }else{
                            getV().showSuccess(stringAppSchoolResult);
                        }


                    }
                });
    }

    /**
     * This works like retrieveSendMessage but goes through the service's sendMessage request.
     */
    public void sendMessage(String mobile) {
        SchoolApi.getSchoolService()
                .sendMessage(mobile)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<String> stringAppSchoolResult) {
                        getV().showSuccess(stringAppSchoolResult);
                    }
                });
    }

    /**
     * Both photos are optional. A missing key in selectPhotoMap leaves that part out, and with no
     * photos the form is still sent with an empty part map. selectPhotoMap itself must not be
     * null.
     */
    public void register(UserEntity entity, Map<String, LocalMedia> selectPhotoMap) {
        Map<String, RequestBody> bodyMap = new HashMap<>();

        final LocalMedia user_media = selectPhotoMap.get("photo");
        final LocalMedia child_media = selectPhotoMap.get("child_photo");
        if (user_media != null) {
            File file = new File(user_media.getPath());
            // The name is the mobile, a random UUID and the source file's extension: IMG_01.png
            // gives mobile_<uuid>.png. If the file name has no dot, lastIndexOf returns -1, so the
            // whole name becomes the extension. The UUID also keeps this key distinct from the
            // child photo's key, so the second put does not replace the first.
            String filename = entity.getMobile() + "_" + UUID.randomUUID() +
                    "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);

            // The key embeds quotes. Placed inside a quoted multipart part name, it closes the
            // name as "file" and adds a filename attribute. The part is labelled image/jpg
            // whatever the file's extension.
            bodyMap.put("file\"; filename=\"" + filename,
                    new UploadFileRequestBody(0, file, MediaType.parse("image/jpg"),
                            (index, hasWrittenLen, totalLen, hasFinish) -> {
                                // This is the percent of bytes written: 512 of 2048 gives 25.0 and
                                // shows 25%. The int cast truncates rather than rounds. If both
                                // lengths are 0, the division gives NaN, which casts to 0.
                                double jindu = hasWrittenLen / (double) totalLen * 100;
                                getV().showProgress("用户照片正在上传" + (int) jindu + "%");

                            }));

        }

        if (child_media != null) {
            File file = new File(child_media.getPath());
            // This part is named from the entity's student number instead of the mobile; otherwise
            // it is built exactly like the user photo's part.
            String filename = entity.getStudentNumber() + "_" + UUID.randomUUID() +
                    "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);

            bodyMap.put("file\"; filename=\"" + filename,
                    new UploadFileRequestBody(0, file, MediaType.parse("image/jpg"),
                            (index, hasWrittenLen, totalLen, hasFinish) -> {
                                double jindu = hasWrittenLen / (double) totalLen * 100;
                                getV().showProgress("孩子照片正在上传" + (int) jindu + "%");


                            }));

        }
        // The Gson round-trip turns the entity's fields into a map keyed by their JSON names. By
        // default Gson drops null fields, and a raw HashMap gets numbers back as Double, so an int
        // 7 is sent as 7.0.
        String json = new Gson().toJson(entity);
        HashMap<String, Object> parmasHashMap = new Gson().fromJson(json,HashMap.class);
        SchoolApi.getSchoolService().register(parmasHashMap,bodyMap)
                .compose(XApi.<AppSchoolResult<String>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<String>>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<String> result) {
                        getV().showSuccess(result);
                    }
                });

    }

    /**
     * Unlike the other methods here, failures go to checkError and results to checkSuccess. This
     * keeps the student-number check apart from the message and registration callbacks.
     */
    public void checkStudentNumber(String student_number) {
        SchoolApi.getSchoolService()
                .checkStudentNumber(student_number)
                .compose(XApi.<AppSchoolResult<ChildEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<ChildEntity>>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult<ChildEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().checkError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<ChildEntity> childrenEntityAppSchoolResult) {
                        getV().checkSuccess(childrenEntityAppSchoolResult);
                    }
                });

    }
}
