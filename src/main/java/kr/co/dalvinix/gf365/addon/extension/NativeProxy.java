/*
 * Static entry points for Unity that forward zone setting, launch and game-reg-id requests to one
 * NativeSDK, held by a lazily created NativeProxy singleton.
 */
package kr.co.dalvinix.gf365.addon.extension;

import android.app.Activity;

public class NativeProxy extends Activity {

    private static final String TAG = NativeProxy.class.getName();

    static NativeProxy theInstance = null;
    private NativeSDK sdkNative = null;


    /**
     * Creates the NativeSDK on first use and reuses it afterwards, so every static call shares the
     * same instance.
     */
    private static NativeProxy checkSdkNative() {

        NativeProxy proxy = get();
        if (proxy == null)
            return null;

        if (proxy.sdkNative == null)
            proxy.sdkNative = new NativeSDK();

        return proxy;
    }

    public static void setZone(String zone) {
        NativeProxy proxy = checkSdkNative();
        proxy.sdkNative.setZone(zone);
    }

    public static void launchGF365(Activity activity, String json, String objName, String callback) {
        NativeProxy proxy = checkSdkNative();
        proxy.sdkNative.launchGF365(activity, json, objName, callback);
    }

    public static void getGameRegId(Activity activity, String json, String objName, String callback) {
        NativeProxy proxy = checkSdkNative();
        // The Unity-facing name getGameRegId maps to NativeSDK.getEvtToken.
        proxy.sdkNative.getEvtToken(activity, json, objName, callback);
    }



    /***
     *
     * Singleton Instance
     */
    private static NativeProxy get()
    {
        // Created on the first call and then reused; it is built with new, so no activity
        // lifecycle runs for it.
        if (theInstance == null)
            theInstance = new NativeProxy();

        return theInstance;
    }

}
