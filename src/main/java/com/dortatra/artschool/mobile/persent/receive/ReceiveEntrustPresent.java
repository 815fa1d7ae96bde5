/*
 * Backs UserReceiveEntrustActivity with a list query and two multipart submissions that record a
 * child leaving (outChild) or entering (inChild). Both submissions run in the same order:
 * URL-encode the photo string fields on the entity, build an optional file part from the picked
 * image, flatten the entity into a form map with Gson, then post the form and parts together.
 * Every call is composed with the XApi transformer and scheduler and bound to the activity
 * lifecycle.
 */
package com.dortatra.artschool.mobile.persent.receive;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ChildInEntity;
import com.dortatra.artschool.mobile.entity.ChildOutEntity;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.persent.push.UploadFileRequestBody;
import com.dortatra.artschool.mobile.ui.pickup.user.UserReceiveEntrustActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReceiveEntrustPresent extends XPresent<UserReceiveEntrustActivity> {

    public void queryChildInList(final HashMap<String,Object> formData) {
        // Errors go to queryEntrustError rather than showError, and the whole result, code and
        // data, is handed to showData.
        SchoolApi.getSchoolService().queryChildInList(formData)
                .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<List<ReceptionInOfOutEntity>>>getScheduler())
                .compose(getV().<AppSchoolResult<List<ReceptionInOfOutEntity>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<List<ReceptionInOfOutEntity>>>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().queryEntrustError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<List<ReceptionInOfOutEntity>> result) {
                        getV().showData(result);
                    }
                });
    }

    /**
     * 用户操作离园
     * @param entity
     */
    public void outChild(ChildOutEntity entity,Map<String,LocalMedia> selectPhotoMap){
        // Encoding runs before the Gson flattening below, so the form map carries the encoded
        // strings; for example a space becomes "+" and "/" becomes "%2F". Null fields are left
        // untouched.
        try {
            if(entity.getOutUserphoto()!=null){
                String outUserphoto=entity.getOutUserphoto();
                outUserphoto=URLEncoder.encode(outUserphoto,"UTF-8").toString();
                entity.setOutUserphoto(outUserphoto);
            }

            if(entity.getChildPhoto()!=null){
                String childPhoto=entity.getChildPhoto();
                childPhoto=URLEncoder.encode(childPhoto,"UTF-8").toString();
                entity.setChildPhoto(childPhoto);
            }
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run; if it did, fields
            // encoded before it would keep their new values.
            e.printStackTrace();
        }
        // photos stays empty when no image was picked, so the request then carries only the form
        // fields. A non-empty selectPhotoMap must hold the key "uploadImage", or the lookup yields
        // null and getPath throws NullPointerException; a null map throws on size().
        Map<String, RequestBody> photos = new HashMap<>();
        String filenameExt="";
        //存在图像
        if(selectPhotoMap.size()!=0){
            //拿到文件
            File file = new File(selectPhotoMap.get("uploadImage").getPath());
            //拿到文件后缀去表单
            filenameExt = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            // The extension is the text after the last dot, e.g. "IMG_01.jpeg" gives "jpeg"; a
            // name with no dot gives lastIndexOf -1, so the whole name is used. The file name
            // joins the sender ID card field, a random UUID and that extension, e.g.
            // "<card>_<uuid>.jpeg", so repeated uploads get distinct names.
            String filename = entity.getSend_identity_card()+"_"+ UUID.randomUUID()+"."+filenameExt;
            UploadFileRequestBody uploadFileRequestBody = null;
            // The part is declared as image/jpg whatever the extension is.
            uploadFileRequestBody = new UploadFileRequestBody(0, file, MediaType.parse("image/jpg"), (index, hasWrittenLen, totalLen, hasFinish) -> {
                final double progress = hasWrittenLen * 100D / totalLen;
            });
            // The key closes the quoted part name and appends a filename parameter, so a multipart
            // header built as name="<key>" reads name="file"; filename="<card>_<uuid>.jpeg".
            photos.put("file\"; filename=\"" + filename, uploadFileRequestBody);
        }

        // The JSON round trip turns the entity's fields into map entries; default Gson drops null
        // fields, and numbers come back as Double, e.g. 3 becomes 3.0.
        HashMap<String, Object> formData = new Gson().fromJson(new Gson().toJson(entity), HashMap.class);

        // This call is bound to the view lifecycle, so it stops when the view has
        // gone.
        SchoolApi.getSchoolService().outChildEntrust(formData,photos)
                .compose(XApi.<AppSchoolResult>getApiTransformer())
                .compose(XApi.<AppSchoolResult>getScheduler())
                .compose(getV().<AppSchoolResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult result) {
                        getV().showSuccess(result);
                    }
                });
    }

    /**
     * 用户操作入园
     * @param entity
     */
    public void inChild(ChildInEntity entity,Map<String,LocalMedia> selectPhotoMap){
        // Works step for step like outChild. It differs only in the in-user photo field, the
        // receiver ID card used as the file-name prefix, and the inChildEntrust endpoint.
        try {
            if(entity.getInUserphoto()!=null){
                String inUserphoto=entity.getInUserphoto();
                inUserphoto=URLEncoder.encode(inUserphoto,"UTF-8").toString();
                entity.setInUserphoto(inUserphoto);
            }
            if(entity.getChildPhoto()!=null){
                String childPhoto=entity.getChildPhoto();
                childPhoto=URLEncoder.encode(childPhoto,"UTF-8").toString();
                entity.setChildPhoto(childPhoto);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, RequestBody> photos = new HashMap<>();
        String filenameExt="";
        //存在图像
        if(selectPhotoMap.size()!=0){
            //拿到文件
            File file = new File(selectPhotoMap.get("uploadImage").getPath());
            //拿到文件后缀去表单
            filenameExt = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            // Here the prefix is the receiver ID card, e.g. "a.png" uploads as
            // "<card>_<uuid>.png".
            String filename = entity.getReceive_identity_card()+"_"+ UUID.randomUUID()+"."+filenameExt;
            UploadFileRequestBody uploadFileRequestBody = null;
            uploadFileRequestBody = new UploadFileRequestBody(0, file, MediaType.parse("image/jpg"), (index, hasWrittenLen, totalLen, hasFinish) -> {
                final double progress = hasWrittenLen * 100D / totalLen;
            });
            photos.put("file\"; filename=\"" + filename, uploadFileRequestBody);
        }
        // This runs after the photo fields are encoded, so the map holds the encoded values.
        HashMap<String, Object> formData = new Gson().fromJson(new Gson().toJson(entity), HashMap.class);
        // As in outChild, this upload is bound to the lifecycle.
        SchoolApi.getSchoolService().inChildEntrust(formData,photos)
                .compose(XApi.<AppSchoolResult>getApiTransformer())
                .compose(XApi.<AppSchoolResult>getScheduler())
                .compose(getV().<AppSchoolResult>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult result) {
                        getV().showSuccess(result);
                    }
                });
    }
}
