/*
 * Asks the server whether a newer APK exists, through an update library. check posts the package
 * name, version code and a fixed channel to DEBUG_URL plus the check path, and the inline parser
 * turns the JSON reply into an UpdateInfo.
 */
package com.dortatra.artschool.mobile;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortatra.artschool.mobile.base.AppSchoolResult;

import java.lang.reflect.Type;

import ezy.boost.update.IUpdateParser;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

public class CheckUpdateVersion {
	
	
	
	private static Context context;
	//单例
	private static CheckUpdateVersion instance;

	/**
	 * Replaces the stored context on every call, even when the instance already exists, so check
	 * uses whichever context was passed last; the lock only guards creating the instance.
	 */
	public static CheckUpdateVersion Initial(Context inContext) {
		context=inContext;
		if (instance == null) {
			synchronized (CheckUpdateVersion.class) {
				if (instance == null) {
					instance = new CheckUpdateVersion();
				}
			}
		}
		return instance;
	}

	public void check(boolean isManual) {
		UpdateManager.setDebuggable(true);
		UpdateManager.setWifiOnly(false);

		UpdateManager.create(context)
				.setUrl(AppConstant.DEBUG_URL+"api/root/check")
				.setPostData("package=" + context.getPackageName() + "&version=" + UpdateUtil.getVersionCode(context)+"&channel=sukeintel")
				.setManual(isManual)
				.setNotifyId(998)
				.setParser(new IUpdateParser() {
					@Override
					public UpdateInfo parse(String source) throws Exception {

						Gson gson = new Gson();
						Type type = new TypeToken<AppSchoolResult<UpdateInfo>>() {
						}.getType();

						AppSchoolResult<UpdateInfo> result = gson.fromJson(source, type);

						// A code of "0" means an update is available and the server's data is
						// used; any other code returns an empty UpdateInfo with hasUpdate false.
						if (result.getCode().equals("0")) {

							UpdateInfo myInfo = result.getData();

							myInfo.hasUpdate = true;

							// Rebuilds the download link from appid, replacing any url in the
							// reply: appid abc gives DEBUG_URL + "api/app/download/abc.apk".
							myInfo.url = AppConstant.DEBUG_URL+"api/app/download/"+myInfo.appid+".apk";

							return myInfo;
						}

						UpdateInfo info = new UpdateInfo();
						info.hasUpdate = false;


						return info;
					}
				})
				.check();
	}
}
