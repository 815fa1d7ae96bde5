/*
 * Fetches the class photo albums and fills in each item's viewing addresses before the view sees
 * them. getPhotoList sends the caller's map to the teacher album query and runs the reply through
 * the API transformer, the scheduler and the lifecycle binding. It then walks every item in every
 * album group, sets the item's full-size and thumbnail addresses from its upload id and file name,
 * and calls showData with the same result object. Failures go to showError unchanged.
 */
package com.dortatra.artschool.mobile.persent.photo;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.entity.TeacherPhotoAlbumEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.photo.lead.LeadClassPhotoActivity;

import java.util.HashMap;

public class LeadClassPhotoPresent extends XPresent<LeadClassPhotoActivity> {

    public LeadClassPhotoPresent() {

    }

    /**
     * 获取班级相册列表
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
                                // The suffix is whatever follows the last dot, so "a.photo.png"
                                // gives "png"; for a name with no dot, -1 + 1 = 0 and the whole
                                // name becomes the suffix.
                                String path_suffix = filename.substring(filename.lastIndexOf(".") + 1);
                                String uploadID=result.getData().getList().get(i).getDatas().get(j).getUploadId();
                                String path = uploadID+ "." + path_suffix;
                                // The thumbnail name always ends in .jpg whatever the original
                                // type: upload id u7 with file clip.mp4 gives u7.mp4 for the file
                                // and u7.jpg for its thumbnail.
                                String path_thum = uploadID+ ".jpg";
                                result.getData().getList().get(i).getDatas().get(j).setFilePath("http://www.artschool.example:8081/artschool/api/teacher/" + path);
                                result.getData().getList().get(i).getDatas().get(j).setFileThumPath("http://www.artschool.example:8081/artschool/api/teacher/thum/" + path_thum);
                            }
                        }
                        // The entity was changed in place, so the view receives the same object
                        // with its paths set.
                        getV().showData(result);
                    }
                });
    }


}
