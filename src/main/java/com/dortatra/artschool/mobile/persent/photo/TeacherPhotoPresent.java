/*
 * Backs the teacher's class album screen with two independent requests. getPhotoList fetches the
 * albums and sets each item's full-size and thumbnail addresses from its upload id and file name.
 * It then passes the modified result to showData, or a failure to showError. deleteRecord asks the
 * service to delete one record by id and reports through showDeleteSuccess or showDeleteError.
 * Only the album request is bound to the view's lifecycle.
 */
package com.dortatra.artschool.mobile.persent.photo;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.TeacherPhotoAlbumEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.photo.teacher.TeacherPhotoActivity;

import java.util.HashMap;

public class TeacherPhotoPresent extends XPresent<TeacherPhotoActivity> {

    public TeacherPhotoPresent() {

    }

    /**
     * 获取老师的班级相册列表
     */
    public void getPhotoList(HashMap<String, Object> map) {
        SchoolApi.getSchoolService().getTeacherPhotoAlbum(map)
                .compose(XApi.<TeacherPhotoAlbumEntity>getApiTransformer())
                .compose(XApi.<TeacherPhotoAlbumEntity>getScheduler())
                .compose(getV().<TeacherPhotoAlbumEntity>bindToLifecycle())
                .subscribe(new ApiSubscriber<TeacherPhotoAlbumEntity>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(TeacherPhotoAlbumEntity result) {
                        //处理数据，拼接它们可预览的地址
                        for (int i = 0; i < result.getData().getList().size(); i++) {
                            for (int j = 0; j < result.getData().getList().get(i).getDatas().size(); j++) {
                                String filename = result.getData().getList().get(i).getDatas().get(j).getFileName();
                                // Keeps the text after the last dot, so "b.jpeg" gives "jpeg";
                                // without a dot, lastIndexOf returns -1, the substring starts at 0
                                // and the whole name is kept.
                                String path_suffix = filename.substring(filename.lastIndexOf(".") + 1);
                                String uploadID=result.getData().getList().get(i).getDatas().get(j).getUploadId();
                                String path = uploadID+ "." + path_suffix;
                                // The thumbnail name always ends in .jpg: upload id 42 with
                                // clip.mp4 yields 42.mp4 for the file and 42.jpg for the
                                // thumbnail.
                                String path_thum = uploadID+ ".jpg";
                                result.getData().getList().get(i).getDatas().get(j).setFilePath("http://www.artschool.example:8081/artschool/api/teacher/" + path);
                                result.getData().getList().get(i).getDatas().get(j).setFileThumPath("http://www.artschool.example:8081/artschool/api/teacher/thum/" + path_thum);
                            }
                        }
                        getV().showData(result);
                    }
                });
    }


    public void deleteRecord(String recordID) {
        // The record id goes to the service as given, and the raw result is handed to the view
        // unchanged; the album list is not reloaded here.
        SchoolApi.getSchoolService().deleteRecord(recordID)
                .compose(XApi.<AppSchoolResult>getApiTransformer())
                .compose(XApi.<AppSchoolResult>getScheduler())
                .subscribe(new ApiSubscriber<AppSchoolResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Delete failures use their own view callback, so they are not confused
                        // with album loading errors.
                        getV().showDeleteError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult result) {
                        getV().showDeleteSuccess(result);
                    }
                });
    }

}
