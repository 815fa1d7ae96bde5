/*
 * Checks a card number against the school service for each registration role and returns the match
 * to the role-setting screen. Every method runs the same chain: API transformer, scheduler,
 * lifecycle binding. They differ only in the service request, the result entity (a child record
 * for the parent lookup, a staff record for the others) and the view callback. The rolename
 * argument is never sent to the service. It is captured in the subscriber and handed back with the
 * result, so the view knows which role the lookup was for.
 */
package com.dortatra.artschool.mobile.persent.user;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.ChildEntity;
import com.dortatra.artschool.mobile.entity.SchoolStaffEntity;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.user.RegisterSetRoleActivity;

public class RegisterCheckCardPresent extends XPresent<RegisterSetRoleActivity> {


    /**
     * This is the parent lookup, the only one answered with a ChildEntity rather than a
     * SchoolStaffEntity. showPatriarch receives that entity together with the requested role name.
     */
    public void checkCardNumberByPatriarch(String card_number,String rolename) {
        SchoolApi.getSchoolService()
                .checkCardNumberByPatriarch(card_number)
                .compose(XApi.<AppSchoolResult<ChildEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<ChildEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<ChildEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<ChildEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // All five lookups report failures through this one showError callback.
                        // That callback receives only the NetError, so it does not say which
                        // role's lookup failed.
                        getV().showError(error);

                    }

                    @Override
                    public void onNext(AppSchoolResult<ChildEntity> childEntityAppSchoolResult) {
                        // rolename is captured from this call's argument. If a second lookup
                        // starts before the first returns, each result still carries its own role
                        // name.
                        getV().showPatriarch(childEntityAppSchoolResult,rolename);

                    }
                });
    }

    /**
     * This is the teacher lookup. It is answered with a SchoolStaffEntity and reported to
     * showTeacher.
     */
    public void checkCardNumberByTeacher(String card_number,String rolename) {
        SchoolApi.getSchoolService()
                .checkCardNumberByTeacher(card_number)
                .compose(XApi.<AppSchoolResult<SchoolStaffEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<SchoolStaffEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<SchoolStaffEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<SchoolStaffEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<SchoolStaffEntity> staffEntityAppSchoolResult) {
                        getV().showTeacher(staffEntityAppSchoolResult,rolename);

                    }
                });

    }



    /**
     * This chain and the next two are bound to the view lifecycle, like the parent and
     * teacher lookups. The result goes to showprotect.
     */
    public void checkCardNumberByprotect(String card_number, String rolename) {
        // This differs from checkCardNumberByTeacher only in which service request it calls.
        SchoolApi.getSchoolService()
                .checkCardNumberByprotect(card_number)
                .compose(XApi.<AppSchoolResult<SchoolStaffEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<SchoolStaffEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<SchoolStaffEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<SchoolStaffEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AppSchoolResult<SchoolStaffEntity> staffEntityAppSchoolResult) {
                        getV().showprotect(staffEntityAppSchoolResult,rolename);

                    }
                });

    }

    /**
     * This sends the card number to the service's Canteen request. The request and the showCanteen
     * callback are the only differences from the other staff lookups.
     */
    public void Canteen(String card_number, String rolename) {
        SchoolApi.getSchoolService()
                .Canteen(card_number)
                .compose(XApi.<AppSchoolResult<SchoolStaffEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<SchoolStaffEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<SchoolStaffEntity>>bindToLifecycle())

                .subscribe(new ApiSubscriber<AppSchoolResult<SchoolStaffEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);

                    }

                    @Override
                    public void onNext(AppSchoolResult<SchoolStaffEntity> staffEntityAppSchoolResult) {
                        getV().showCanteen(staffEntityAppSchoolResult, rolename);

                    }
                });

    }




    /**
     * This looks the card up through checkCardNumberByLead and reports the staff record and role
     * name to showLead.
     */
    public void checkCardNumberByLead(String card_number,String rolename) {
        SchoolApi.getSchoolService()
                .checkCardNumberByLead(card_number)
                .compose(XApi.<AppSchoolResult<SchoolStaffEntity>>getApiTransformer())
                .compose(XApi.<AppSchoolResult<SchoolStaffEntity>>getScheduler())
                .compose(getV().<AppSchoolResult<SchoolStaffEntity>>bindToLifecycle())
                .subscribe(new ApiSubscriber<AppSchoolResult<SchoolStaffEntity>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);

                    }

                    @Override
                    public void onNext(AppSchoolResult<SchoolStaffEntity> staffEntityAppSchoolResult) {
                        getV().showLead(staffEntityAppSchoolResult,rolename);

                    }
                });
    }
}
