/*
 * Describes, for Retrofit, the HTTP calls the mobile client makes to the school server. These
 * cover login and registration, card and staff lookups, child arrival and departure confirmation,
 * visitor reception, leave approvals, surveys, messages, photos, live streams, meals and error
 * upload. Retrofit turns each annotated method into a request whose path, query string, form
 * fields, multipart parts or serialized body come from the arguments. It returns an RxJava
 * Flowable that performs that request when subscribed. Most results arrive wrapped in
 * AppSchoolResult or AppBaseListResult and are parsed by the converter set on the Retrofit
 * instance. The interface itself holds no state.
 */
package com.dortatra.artschool.mobile.net;

import com.dortatra.artschool.mobile.base.AppBaseListResult;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.AppErrorInfoEntity;
import com.dortatra.artschool.mobile.entity.ChildEntity;
import com.dortatra.artschool.mobile.entity.ChildInEntity;
import com.dortatra.artschool.mobile.entity.ChildOutEntity;
import com.dortatra.artschool.mobile.entity.EveryBodyEntity;
import com.dortatra.artschool.mobile.entity.LeadDetailEntity;
import com.dortatra.artschool.mobile.entity.LeadPhotoEntity;
import com.dortatra.artschool.mobile.entity.LeadQueryClassDetailEntity;
import com.dortatra.artschool.mobile.entity.LiveDataEntity;
import com.dortatra.artschool.mobile.entity.MessageEntityListPage;
import com.dortatra.artschool.mobile.entity.PhotoEntityListPage;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.entity.ReceptionPasswordEntity;
import com.dortatra.artschool.mobile.entity.RecipeEntity;
import com.dortatra.artschool.mobile.entity.SchoolEntity;
import com.dortatra.artschool.mobile.entity.SchoolStaffEntity;
import com.dortatra.artschool.mobile.entity.TeacherPhotoAlbumEntity;
import com.dortatra.artschool.mobile.entity.TodayRecieveEntity;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.entity.leave.DetailedInquiryEntity;
import com.dortatra.artschool.mobile.entity.leave.HistorycallInquiryEntity;
import com.dortatra.artschool.mobile.entity.leave.LeadFeedCardEntity;
import com.dortatra.artschool.mobile.entity.leave.LeadFeedSecurityCardEntity;
import com.dortatra.artschool.mobile.entity.leave.OtherdieaseEntity;
import com.dortatra.artschool.mobile.ui.leave.LeaveRecordBean;
import com.dortatra.artschool.mobile.ui.leave.StudentBean;
import com.dortatra.artschool.mobile.ui.leave.TeacherGroupBean;
import com.dortatra.artschool.mobile.ui.visitor.user.PageUtils;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface SchoolService {

    /**
     * 登录
     *
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("api/login")
    Flowable<AppSchoolResult<UserEntity>> login(@Field("mobile") String mobile, @Field("password") String password);


    /**
     * 判断登录
     *
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("api/checkLogin")
    Flowable<AppSchoolResult<UserEntity>> checkLogin(@Field("mobile") String mobile, @Field("password") String password);


    /**
     * 页面加载时的轮播页面
     *
     * @param AppID 命名空间
     * @param OS    标识
     * @return
     */
    @FormUrlEncoded
    @POST("AppSetting")
    Flowable<AppSchoolResult<UserEntity>> AppSetting(@Field("AppID") String AppID, @Field("OS") String OS);


    /**
     * 检测学号
     *
     * @param mobile
     * @return
     */
    @POST("api/register/checkStudentNumber/{mobile}")
    Flowable<AppSchoolResult<ChildEntity>> checkStudentNumber(@Path("mobile") String mobile);

    /**
     * 家长 通过校园卡号或者students的ID进行扫描卡查询
     *
     * @param id
     * @return
     */
    @POST("api/register/checkCardNumber/patriarch/{id}")
    Flowable<AppSchoolResult<ChildEntity>> checkCardNumberByPatriarch(@Path("id") String id);

    /**
     * 老师 通过校园卡号或者users的ID进行扫描卡查询
     *
     * @param id
     * @return
     */
    @POST("api/register/checkCardNumber/teacher/{id}")
    Flowable<AppSchoolResult<SchoolStaffEntity>> checkCardNumberByTeacher(@Path("id") String id);


    /**
     * 领导 通过校园卡号或者users的ID进行扫描卡查询
     *
     * @param id
     * @return
     */
    @POST("api/register/checkCardNumber/lead/{id}")
    Flowable<AppSchoolResult<SchoolStaffEntity>> checkCardNumberByLead(@Path("id") String id);


    /**
     * 保安 通过校园卡号或者users的ID进行扫描卡查询
     *
     * @param id
     * @return
     */
    @POST("api/register/checkCardNumber/protect/{id}")
    Flowable<AppSchoolResult<SchoolStaffEntity>> checkCardNumberByprotect(@Path("id") String id);


    /**
     * 食堂 通过员工号查询
     *
     * @param id
     * @return
     */
    @POST("api/register/checkStaffNumber/Canteen/{id}")
    Flowable<AppSchoolResult<SchoolStaffEntity>> Canteen(@Path("id") String id);


    /**
     * 注册
     *
     * @param data
     * @return
     */
    @Multipart
    @POST("api/register")
    Flowable<AppSchoolResult<String>> register(@QueryMap HashMap<String, Object> data,
                                               @PartMap Map<String, RequestBody> headImg);


    /**
     * 找回密码
     *
     * @param parameters
     * @return
     */
    @POST("api/retrieve/password")
    Flowable<AppSchoolResult<String>> retrievePassword(@Body UserEntity parameters);

    /**
     * 找回密码发送短信验证码
     *
     * @return
     */
    @POST("api/retrieve/sendMessage/{mobile}")
    Flowable<AppSchoolResult<String>> retrieveSendMessage(@Path("mobile") String mobile);


    /**
     * 注册发送短信验证码
     *
     * @return
     */
    @POST("api/register/sendMessage/{mobile}")
    Flowable<AppSchoolResult<String>> sendMessage(@Path("mobile") String mobile);


    /**
     * 提交委托关系申请滞空
     *
     * @param params
     * @return
     */

    @POST("api/inChildEntrust")
    @Multipart
    Flowable<AppSchoolResult> inChildEntrust(@QueryMap HashMap<String, Object> params, @PartMap Map<String, RequestBody> Partparams);


    /**
     * 同意或拒绝被委托者申请滞空
     *
     * @param params
     * @return
     */

    @POST("api/outChildEntrust")
    @Multipart
    Flowable<AppSchoolResult> outChildEntrust(@QueryMap HashMap<String, Object> params, @PartMap Map<String, RequestBody> Partparams);


    /**
     * 口令方式审核 滞空
     *
     * @param in
     * @return
     */
    @POST("api/inChild")
    Flowable<AppSchoolResult> inChild(@Body ChildInEntity in);


    /**
     * 当前接待信息查询（今天）
     *
     * @param params
     * @return
     */

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/queryvisitnowinfo")
    Flowable<AppSchoolResult<List<TodayRecieveEntity>>> queryvisitnowinfo(@QueryMap HashMap<String,Object> params);

    /**
     * 访客历史信息查询
     *
     * @param params
     * @return
     */

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/queryvisithistroyinfo")
    Flowable<AppBaseListResult> queryvisithistroyinfo(@QueryMap HashMap<String,Object> params);

    /**
     * 删除接待
     *
     * @param params
     * @return
     */

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/qweqwe/deletevisit")
    Flowable<AppSchoolResult<String>> deletevisit(@QueryMap HashMap<String,Object> params);

    /**
     * 提交语音、视频接待
     *
     * @param params
     * @param partParams
     * @return
     */
    @POST("api/alluserupload/uploads")
    @Multipart
    Flowable<AppSchoolResult> alluserupload(@QueryMap HashMap<String,Object> params,@PartMap Map<String,RequestBody> partParams);

    /**
     * 提交文本接待
     *
     * @param params
     * @return
     */
    @POST("api/alluserupload/uploadsnofile")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult> uploadsnofile(@QueryMap HashMap<String,Object> params);

    /**
     * 本班访客信息查询
     *
     * @param params
     * @return
     */
    @GET("api/queryEveryBodyListss ")
    Flowable<AppSchoolResult<HistorycallInquiryEntity> >queryEveryBodyListss(@QueryMap HashMap<String,Object> params);

    /**
     * 获取班级接待信息
     *
     * @param params
     * @return
     */
    @GET("api/queryAllClassLists")
    Flowable<AppSchoolResult<List<DetailedInquiryEntity>> >queryAllClassLists(@QueryMap HashMap<String,Object> params);


    /**
     * 修改状态
     *
     * @param params
     * @return
     */

    @GET("api/editparentstatus ")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<List<LeaveRecordBean>>> editparentstatus(@QueryMap HashMap<String,Object> params);
    /**
     * 获取申请审批记录
     *
     * @param params
     * @return
     */

    @GET("api/initApprovalData")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<List<LeaveRecordBean>>> initApprovalData(@QueryMap HashMap<String,Object> params);

    /**
     * 提交申请
     *
     * @param params
     * @return
     */

    @POST("api/addApproval")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<String>> addApproval(@QueryMap HashMap<String,Object> params);

    /**
     * 获取老师列表
     *
     * @param params type 申请类型：”student”学生请假，”teacher”老师请假；usertype用户类型：”teacher”老师，”protect”保安；
     * @return
     */

    @GET("api/initTeacherDatas ")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<List<TeacherGroupBean>>> initTeacherDatas(@QueryMap HashMap<String,Object> params);

    /**
     * 按类型获取调查数据
     *
     * @param params
     * @return
     */

    @GET("api/initDatasurveybytype ")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<List<TeacherGroupBean>>> initDatasurveybytype(@QueryMap HashMap<String,Object> params);

    /**
     * 查询学生
     *
     * @param params property_kindergarten_id 幼儿园id,processdate 请假时间
     * @return
     */

    @GET("api/initStuData ")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<List<StudentBean>>> initStuData(@QueryMap HashMap<String,Object> params);

    /**
     * 补充“他人”参与接待访客信息
     *
     * @param params checkin_pkey 签到主键；useramount 访客人数；property_kindergarten_id 幼儿园id；checkin_nextusers 访客信息，通过form-data形式上传一个json数组格式的字符串。
     * @return
     */

    @GET("api/addeidtSurveys")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<String>> addeidtSurveys(@QueryMap HashMap<String,Object> params);


    /**
     * 删除消息
     *
     * @param params message_id消息id ; creater_id创建人id;
     * @return
     */

    @GET("api/deletemessageinfo ")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<String>> deletemessageinfo(@QueryMap HashMap<String,Object> params);


    /**
     * 删除调查问卷
     *
     * @param params
     * @return
     */

    @GET("api/delquerysurveys ")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<String>> delquerysurveys(@QueryMap HashMap<String,Object> params);

    /**
     * 更新我的任务
     *
     * @param params  mytask_id我的任务id ; finsh_time完成时间 ;worktime完成所用时间;remarks完成情况;show_statu 是否查看
     * @return
     */

    @GET("api/updatesurveytask ")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<String>> updatesurveytask(@QueryMap HashMap<String,Object> params);


    /**
     *  进行中的调查
     *
     * @param params  question_id问题id
     * @return
     */

    @GET("api/initselectnoreadSurveyingData")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppBaseListResult> initselectnoreadSurveyingData(@QueryMap HashMap<String,Object> params);


    /**
     *  所有数据
     *
     * @param params
     * @return
     */

    @GET("api/initDatasurveytask ")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppBaseListResult> initDatasurveytask(@QueryMap HashMap<String,Object> params);


    /**
     *  历史调查
     *
     * @param params property_kindergarten_id 幼儿园id，（plan_starttime开始时间，plan_endtime结束时间）质询必传
     * @return
     */

    @GET("api/initselectnoreadSurveyhistoryData ")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppBaseListResult> initselectnoreadSurveyhistoryData(@QueryMap HashMap<String,Object> params);


    /**
     *  被调查人信息
     *
     * @param params  question_id问题id
     * @return
     */

    @GET("api/initSurveynoreadData")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppBaseListResult> initSurveynoreadData(@QueryMap HashMap<String,Object> params);

    /**
     *  修改一个未、已读
     *
     * @param params  surveydetail_id子任务id；choesed_question已选中问题id；judge填空内容
     * @return
     */

    @POST("api/savesurveycustermer/{params}")
    Flowable<AppSchoolResult<String>> savesurveycustermer(@Path("params") String params);

    /**
     *  设置密码
     *
     * @param newTask
     * @return
     */

    @POST("api/user/setReceivePassword")
    Flowable<AppSchoolResult<ReceptionPasswordEntity>> setPassword(@Body ReceptionPasswordEntity newTask);


    /**
     *  删除
     *
     * @param recordId 老师检修
     * @return
     */

    @POST("api/teacher/delete/{recordId}")
    Flowable<AppSchoolResult> deleteRecord(@Path("recordId") String recordId);


    /**
     *  老师检修上传状态
     *
     * @param params
     * @param file
     * @return
     */

    @POST("api/teacher/upload")
    @Multipart
    Flowable<AppSchoolResult>teacherFileUpload(@QueryMap HashMap<String,Object> params, @PartMap Map<String,RequestBody> file);


    /**
     * 直播列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/getLiveList")
    Flowable<AppSchoolResult<List<LiveDataEntity>>> getLiveList(@Field("user") String user);


    /**
     * 消息列表
     *
     * @param message
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/message/getMessage")
    Flowable<MessageEntityListPage> getMessage(@QueryMap HashMap<String, Object>message);

    /**
     * 照片列表
     *
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/photo/getPhotoList")
    Flowable<PhotoEntityListPage> getPhotoList(@QueryMap HashMap<String, Object> photo);

    /**
     * 按日期获取照片列表
     *
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/getPhotoListByDate")
    Flowable<PhotoEntityListPage> getPhotoListByDate(@QueryMap HashMap<String, Object> date);


    /**
     * 获取老师相册
     *
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/teacher/getTeacherPhotoAlbum")
    Flowable<TeacherPhotoAlbumEntity> getTeacherPhotoAlbum(@QueryMap HashMap<String, Object> date);

    /**
     * 获取领导相册
     *
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/lead/getLeadPhotoAlbum")
    Flowable<AppSchoolResult<List<LeadPhotoEntity>>> getLeadPhotoAlbum(@QueryMap HashMap<String, Object> date);

    /**
     * 添加直播地址
     *
     * @return
     */

    @Multipart
    @POST("api/addLiveUrl")
    Flowable<AppSchoolResult<LiveDataEntity>> addLiveUrl(@QueryMap HashMap<String, Object> params, @PartMap Map<String, RequestBody> partParams);


    /**
     * 上传头像
     *
     * @return
     */
    @Multipart
    @POST("api/user/uploadIcon")
    Flowable<AppSchoolResult<String>> uploadIcon(@QueryMap HashMap<String, Object> data,
                                                 @PartMap Map<String, RequestBody> headImg);

    /**
     * 上传封面
     *
     * @return
     */
    @Multipart
    @POST("api/uploadCover")
    Flowable<AppSchoolResult<String>> uploadCover(@PartMap Map<String, RequestBody> headImg);


    /**
     * 更新照片
     *
     * @return
     */
    @Multipart
    @POST("api/user/updatePhoto")
    Flowable<AppSchoolResult<String>> updatePhoto(@QueryMap HashMap<String, Object> data,
                                                  @PartMap Map<String, RequestBody> headImg);


    /**
     * 上传孩子的照片
     *
     * @return
     */
    @Multipart
    @POST("api/user/updateChildPhoto")
    Flowable<AppSchoolResult<String>> updateChildPhoto(@QueryMap HashMap<String, Object> data,
                                                       @PartMap Map<String, RequestBody> headImg);


    /**
     * 上传错误信息
     *
     * @param error
     * @return
     */
    @Multipart
    @POST("api/error/upload")
    Flowable<AppSchoolResult<AppErrorInfoEntity>> uploadError(@QueryMap HashMap<String, Object> error,
                                                              @PartMap Map<String, RequestBody> attach);


    /**
     * 今日取餐
     *
     * @param date
     * @return
     */
    @POST("api/recipe/getToDayMealBill")
    Flowable<AppSchoolResult<RecipeEntity>> getToDayMealBill(@QueryMap HashMap<String, Object> date);

    /**
     * 今日餐谱
     *
     * @param date
     * @return
     */
    @POST("api/recipe/getToDayMealBillNew")
    Flowable<AppSchoolResult<HashMap<String,Object>>> getToDayMealBillNew(@QueryMap HashMap<String, Object> date);


    /**
     * 刷卡获取幼儿信息
     *
     * @param QueryMap
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/visitor/queryAccessible")
    Flowable<AppSchoolResult<HashMap<String, Object>>> queryAccessible(@QueryMap HashMap<String, Object> QueryMap);


    /**
     * 刷卡查询临时接待信息
     *
     * @param QueryMap
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/visitor/queryReceptionInofOutTemp")
    Flowable<AppSchoolResult<HashMap<String, Object>>> queryReceptionInofOutTemp(@QueryMap HashMap<String, Object> QueryMap);


    /**
     * (孩子接待管理)查询孩子的用户照片
     *
     * @return
     */
    @POST("api/receive/queryChildUserPhoto/{childId}")
    Flowable<AppSchoolResult<UserEntity>> queryChildUserPhoto(@Path("childId") String childId);

    /**
     * (可接待人列表管理)刷卡带出的接待人与小孩信息
     *
     * @param send
     * @return
     */
    @POST("api/receive/queryClassAllChildList")
    Flowable<AppSchoolResult<List<LeadQueryClassDetailEntity>>> queryClassAllChildList(@QueryMap HashMap<String, Object> send);


    /**
     * (可接待人列表管理)编辑 查看照片接待信息
     *
     * @param send
     * @return
     */
    @POST("api/queryEveryBodyList")
    Flowable<AppSchoolResult<EveryBodyEntity>> queryEveryBodyList(@QueryMap HashMap<String, Object> send);

    /**
     * (班级孩子管理 ) 刷卡
     *
     * @param send
     * @return
     */
    @POST("api/queryAllClassList")
    Flowable<AppSchoolResult<List<LeadDetailEntity>>> queryAllClassList(@QueryMap HashMap<String, Object> send);


    /**
     * 查询孩子列表
     *
     * @return
     */
    @POST("api/receive/queryChildList")
    Flowable<AppSchoolResult<ReceptionInOfOutEntity>> queryChildList(@QueryMap HashMap<String, Object> QueryMap);

    /**
     * 确认接待信息
     *
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/affirmChildIn")
    Flowable<AppSchoolResult<ReceptionInOfOutEntity>> affirmChildIn(@Body ReceptionInOfOutEntity task);

    /**
     * 批量确认接待信息
     *
     * @return
     */
    @POST("api/batchAffirmChildIn")
    Flowable<AppSchoolResult<ReceptionInOfOutEntity>> batchAffirmChildIn(@QueryMap HashMap<String, Object> task);

    /**
     * 拒绝接待信息
     *
     * @return
     */
    @POST("api/receive/refuseReceiveChild")
    Flowable<AppSchoolResult<ReceptionInOfOutEntity>> refuseReceiveChild(@Body ReceptionInOfOutEntity task);

    /**
     * 孩子接待列表
     *
     * @param params
     * @return
     */
    @POST("api/queryEveryBodylistSituation")
    Flowable<AppSchoolResult<ReceptionInOfOutEntity>> queryEveryBodylistSituation(@QueryMap HashMap<String, Object> params);


    /**
     * 根据权限查询不同班级的孩子列表
     *
     * @param params
     * @return
     */
    @POST("api/queryChildReceiveByClassId")
    Flowable<AppSchoolResult<HashMap<String, Object>>> queryChildReceiveByClassId(@QueryMap HashMap<String, Object> params);

    /**
     * 根据权限查询不同班级的孩子列表
     *
     * @param params
     * @return
     */
    @POST("api/queryChildReceiveByClassIds ")
    Flowable<AppSchoolResult<HashMap<String, Object>>> queryChildReceiveByClassIds(@QueryMap HashMap<String, Object> params);


    /**
     * 刷照片
     *
     * @param params
     * @return
     */
    @POST("api/queryPatriarchList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<List<ReceptionInOfOutEntity>>> queryChildInList(@QueryMap HashMap<String, Object> params);

    /**
     * 离园刷照片
     *
     * @param params
     * @return
     */
    @POST("api/queryPatriarchList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<List<ReceptionInOfOutEntity>>> queryChildOutList(@QueryMap HashMap<String, Object> params);

    /**
     * 查询家长列表
     *
     * @param params
     * @return
     */
    @POST("api/queryPatriarchLists")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<List<ReceptionInOfOutEntity>>> queryPatriarchLists(@QueryMap HashMap<String, Object> params);


    /**
     * 班级查询
     *
     * @param params
     * @return
     */
    @POST("api/queryReceiveList")
    Flowable<AppSchoolResult<List<ReceptionInOfOutEntity>>> queryReceiveList(@QueryMap HashMap<String, Object> params);

    /**
     * 按日期班级查询
     *
     * @param params
     * @return
     */
    @POST("api/queryReceiveListByDate")
    Flowable<AppSchoolResult<List<ReceptionInOfOutEntity>>> queryReceiveListByDate(@QueryMap HashMap<String, Object> params);

    /**
     * 确认离园信息
     *
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")

    @POST("api/affirmChildOut")
    Flowable<AppSchoolResult<ReceptionInOfOutEntity>> affirmChildOut(@Body ReceptionInOfOutEntity task);


    /**
     * 查询接待密码
     *
     * @return
     */
    @POST("api/user/queryReceivePassword")
    Flowable<AppSchoolResult<ReceptionPasswordEntity>> queryReceivePassword(@Body ReceptionPasswordEntity task);

    /**
     * 离园
     *
     * @return
     */

    @POST("api/outChild")
    Flowable<AppSchoolResult> outChild(@Body ChildOutEntity out);


    /**
     * 指定人滞空接待登录密码
     *
     * @return
     */
    @POST("api/receive/passwordEntrustReceiveChild")
    Flowable<AppSchoolResult<ReceptionPasswordEntity>> passwordEntrustReceiveChild(@Body ReceptionPasswordEntity out);

    /**
     * 指定人接待登录密码,
     *
     * @return
     */
    @POST("api/receive/passwordReceiveChild")
    Flowable<AppSchoolResult<ReceptionPasswordEntity>> passwordReceiveChild(@Body ReceptionPasswordEntity out);

    /**
     * 幼儿园
     *
     * @return
     */
    @POST("api/querySchool")
    Flowable<AppSchoolResult<SchoolEntity>> querySchool(@QueryMap HashMap<String, Object> data);

    /**
     * 初始化总数量
     *
     * @param params
     * @return
     */
    @GET("api/selSurveySumCount")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<HashMap<String,Object>>> selSurveySumCount(@QueryMap HashMap<String,Object> params);

    /**
     * 查找问卷调查内容
     *
     * @param params
     * @return
     */
    @GET("api/selsurveychoeseandcount")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<HashMap<String,Object>>> selsurveychoeseandcount(@QueryMap HashMap<String,Object> params);

    /**
     * 初始化所有问卷状态
     *
     * @param params
     * @return
     */
    @GET("api/queryFirstSeeSurvey")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<HashMap<String,Object>>> queryFirstSeeSurvey(@QueryMap HashMap<String,Object> params);

    /**
     * 已读
     *
     * @param params
     * @return
     */
    @GET("api/querysurveydatabyid")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<HashMap<String,Object>>> querysurveydatabyid(@QueryMap HashMap<String,Object> params);

    /**
     * 未读
     *
     * @param params
     * @return
     */
    @GET("api/queryObjectbysSurveyID")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<PageUtils<HashMap<String,Object>>>> queryObjectbysSurveyID(@QueryMap HashMap<String,Object> params);

    /**
     * 详情
     *
     * @param params
     * @return
     */
    @GET("api/querySurveydetailbyid")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<List<HashMap<String,Object>>>> querySurveydetailbyid(@QueryMap HashMap<String,Object> params);


    /**
     * 既往病史
     *
     * @param params
     * @return
     */
    @GET("api/getcasedetailtinfo ")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<List<OtherdieaseEntity>>> getcasedetailtinfo(@QueryMap HashMap<String,Object> params);

    /**
     * 根据用户id查用户信息
     *
     * @param params
     * @return
     */
    @GET("api/queryUserinfobyuserid")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<List<LeadFeedCardEntity>>> queryUserinfobyuserid(@QueryMap HashMap<String,Object> params);

    /**
     * 根据用户id查保安卡用户信息
     *
     * @param params
     * @return
     */
    @GET("api/queryUserlogininfobyidAll")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Flowable<AppSchoolResult<LeadFeedSecurityCardEntity>> queryUserlogininfobyidAll(@QueryMap HashMap<String,Object> params);


    /**
     * 查询消息
     *
     * @param params
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/queryMessageByauthor_user_id")
    Flowable<AppBaseListResult> queryMessageByauthor_user_id(@QueryMap HashMap<String,Object> params);
    /**
     * The result list is typed as Object, so each element is whatever generic structure the
     * converter builds from the JSON, and callers must inspect or cast it themselves. The
     * parameters travel in the query string, like the neighbouring message queries.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/queryMessageByuser_enclosurelist")
    Flowable<AppSchoolResult<List<Object>>> queryMessageByuser_enclosurelist(@QueryMap HashMap<String, Object> params);

    /**
     * Returns the untyped AppBaseListResult, as the query by author id above does, so the caller
     * reads the list contents without a declared element type. Every entry of params becomes a
     * query parameter on the POST.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/queryMessageByuser_id")
    Flowable<AppBaseListResult> queryMessageByuser_id(@QueryMap HashMap<String,Object> params);

    /**
     * 访客接口
     *
     * @param params
     * @return
     */

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/visitor/info")
    Flowable<AppBaseListResult> visitoInfo(@QueryMap Map<String,Object> params);

    /**
     * Like the other visitor calls, this takes a plain Map rather than a HashMap, so any Map
     * implementation can supply the query parameters. Its result is the untyped AppBaseListResult.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/visitor/accessEnter")
    Flowable<AppBaseListResult> visitoAccessEnter(@QueryMap Map<String,Object> params);

    /**
     * Sends its parameters as query pairs on a POST and gets back an AppBaseListResult. Any paging
     * or filter keys must be put into the map by the caller, because the method adds no parameters
     * of its own.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/visitor/accessible/list")
    Flowable<AppBaseListResult> visitorAccessibleList(@QueryMap Map<String,Object> params);

    /**
     * Takes the same Map-based query parameters and AppBaseListResult response as the other
     * visitor calls, differing only in the server path it posts to.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/visitor/accessLeave")
    Flowable<AppBaseListResult> visitoAccessLeave(@QueryMap Map<String,Object>params);

    /**
     * Posts the caller's map as query parameters and receives an untyped AppBaseListResult.
     * Element types in that list are left to the converter.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/visitor/list")
    Flowable<AppBaseListResult> visitoList(@QueryMap Map<String,Object> params);

    /**
     * Unlike the other visitor calls, the response is an AppSchoolResult around a HashMap. Saved
     * data therefore comes back keyed by the server's JSON field names, and the caller looks
     * values up by those names instead of reading typed fields.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/visitor/save")
    Flowable<AppSchoolResult<HashMap<String,Object>>> visitoSave(@QueryMap Map<String,Object> params);

    /**
     * Returns a list of maps, one map per row the server sends. Each row's values are keyed by
     * JSON field name with no declared entity type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api/photo/queryChildPhotoStatistics")
    Flowable<AppSchoolResult<List<HashMap<String,Object>>>> queryChildPhotoStatistics(@QueryMap HashMap<String,Object> params);
}
