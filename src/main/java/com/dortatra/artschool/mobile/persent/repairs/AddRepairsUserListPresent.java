/*
 * Presenter for the add-repairs user screen; its body declares no requests or state of its own.
 */
package com.dortatra.artschool.mobile.persent.repairs;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.dortatra.artschool.mobile.ui.repair.AddUserRepairsActivity;

public class AddRepairsUserListPresent extends XPresent<AddUserRepairsActivity> {
}
