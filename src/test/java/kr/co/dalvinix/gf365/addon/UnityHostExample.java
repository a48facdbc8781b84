/*
 * Reads the call, params, installed and zone system properties, prepares an Activity with a fixed
 * ANDROID_ID, sends one NativeProxy call and waits up to 15 seconds. It then prints the reply that
 * Unity received and every Intent that was started, so one run shows both halves of a launch.
 */
package kr.co.dalvinix.gf365.addon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import kr.co.dalvinix.gf365.addon.extension.NativeProxy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays Unity's part: a game's Activity calls the add-on through NativeProxy, as a Unity game does,
 * and the replies that reach UnitySendMessage are printed with each Intent that the Activity
 * started. Not among the tests; run it with
 *
 * mvn -q test -Dtest=UnityHostExample -Dgf365.devHost=http://localhost:18080 -Dzone=works
 *     -Dcall=launchGF365 -Dparams='{"storeType":"googleplay","gameId":12}' -Dinstalled=false
 *
 * -Dcall is launchGF365 or getGameRegId; -Dinstalled=true first puts the store's companion app on
 * the device.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        // With no properties set, it launches GooglePlay with gameId 12.
        String call = System.getProperty("call", "launchGF365");
        String params = System.getProperty("params", "{\"storeType\":\"googleplay\",\"gameId\":12}");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // An unknown storeType gives null, which skips the install but still sends the call, so
        // the refusal gets printed.
        GFStoreType storeType = GFStoreType.getType(new JSONObject(params).optString("storeType"));
        // Boolean.getBoolean reads the installed system property and is true only for the text
        // true.
        if (Boolean.getBoolean("installed") && storeType != null) {
            PackageInfo app = new PackageInfo();
            app.packageName = storeType.getPackageName();
            shadowOf(activity.getPackageManager()).installPackage(app);
        }

        // The zone defaults to live and is set before the call, so the call's URLs follow it.
        NativeProxy.setZone(System.getProperty("zone", "live"));
        UnityPlayer.lastMessage = null;
        if ("getGameRegId".equals(call)) {
            NativeProxy.getGameRegId(activity, params, "GF365", "OnGameRegId");
        } else {
            NativeProxy.launchGF365(activity, params, "GF365", "OnLaunchGF365");
        }

        // A successful launch starts an Intent, after the reply when the UDID is registered first.
        long deadline = System.currentTimeMillis() + 15000;
        // Keeps running the looper while no reply has come, or while a launch has succeeded but
        // not yet started its Intent; a failed launch or any getGameRegId reply ends the wait.
        while (System.currentTimeMillis() < deadline && (UnityPlayer.lastMessage == null
                || (!"getGameRegId".equals(call) && new JSONObject(UnityPlayer.lastMessage).optInt("code") == 0
                        && shadowOf(activity).peekNextStartedActivity() == null))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        System.out.println("Unity received: " + UnityPlayer.lastMessage);
        // The wait only peeked, so this drains and prints every Intent; on a timeout, whatever
        // arrived is still printed.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("Activity started: " + intent.getAction() + " " + intent.getData());
        }
    }
}
