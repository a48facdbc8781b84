/*
 * Returns the device's Settings.Secure.ANDROID_ID, read through the application context, or null
 * when given a null context.
 */
package kr.co.dalvinix.gf365.addon.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceManager {

    public static String generateDeviceKey(Context context) {
        
        if (null == context)
            return null;

        return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

    }
}
