/*
 * Static helpers that check whether a package is installed, test a string for null or empty, and
 * open a Uri with an ACTION_VIEW intent.
 */
package kr.co.dalvinix.gf365.addon.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Utils {

	private static final String TAG = Utils.class.getName();

	/**
	 * getPackageInfo is used only as a probe: NameNotFoundException means not installed. context
	 * must be non-null.
	 */
	public static boolean isInstalledPackage(Context context, String packageName) {
		boolean isInstalled = false;

		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}

		return isInstalled;
	}

    public static boolean isEmpty(String val) {
        if(val == null || val.isEmpty())
            return true;
        return false;
    }

	/**
	 * Any failure to start the activity, such as no app handling the Uri, is caught and only
	 * printed, so callers get no signal. uri must be non-null because it is logged first.
	 */
	public static void launchApplicaton(Activity activity, Uri uri) {
		GFLog.d(TAG,"launchApplication : " + uri.toString());
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
