/*
 * Bridges Unity to the GF365 launcher. Each request arrives as a JSON string with storeType and
 * gameId, plus the name of a Unity object and method. It is parsed and passed to GFLauncher
 * together with a listener. The listener's result goes back to that object as a JSON string
 * through UnitySendMessage. setZone sets the server zone in GFEnvironment, which URLEnvironmet
 * reads when building URLs, so it affects only URLs built after it runs.
 */
package kr.co.dalvinix.gf365.addon.extension;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import kr.co.dalvinix.gf365.addon.GFLauncher;
import kr.co.dalvinix.gf365.addon.GFResult;
import kr.co.dalvinix.gf365.addon.GFStoreType;
import kr.co.dalvinix.gf365.addon.GFZoneType;
import kr.co.dalvinix.gf365.addon.environment.GFEnvironment;
import kr.co.dalvinix.gf365.addon.listener.OnGFGameRegIdListener;
import kr.co.dalvinix.gf365.addon.listener.OnGFLauncherListener;
import kr.co.dalvinix.gf365.addon.util.GFLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native SDK
 * Unity 에서 호출되면 JAVA 코드를 실행하고
 * 결과를 UnitySendMessage 로 Unity 에 전달
 */
public class NativeSDK extends Activity {

    private static final String TAG = NativeSDK.class.getName();

    /**
     * Keys of the JSON reply sent to Unity, code and msg, plus gameRegId for game-reg-id requests.
     */
    private static final String RES_CODE = "code";
    private static final String RES_MSG = "msg";
    private static final String RES_EVENT_TOKEN = "gameRegId";

    public void setZone(String zone) {
        try {
            // An unrecognized zone string gives null from getZone, which is passed on as it is; a
            // null zone string throws inside getZone, and the exception is only printed here.
            GFEnvironment.setZone(GFZoneType.getZone(zone));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void launchGF365(final Activity activity, final String params, final String objectName, final String callback)
    {
        GFLog.d(TAG, "Android launchGF365 recvmessage : " + params+", "+ objectName+", "+ callback);
        try {
            OnGFLauncherListener listener = new OnGFLauncherListener() {
                @Override
                public void onLauncher(GFResult result) {
                    JSONObject response = new JSONObject();
                    int code = result.getResponse();
                    String msg = result.getMessage();

                    try {
                        // JSONObject.put with a null value removes the key, so a null message is
                        // left out of the reply.
                        response.put(RES_CODE, code);
                        response.put(RES_MSG, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    GFLog.d(TAG, "Android sendmessage : " + response.toString());
                    UnityPlayer.UnitySendMessage(objectName, callback, response.toString());
                }
            };
            // Defaults used when a key is absent: an empty store name matches no GFStoreType, so
            // null is passed as the store, and gameId stays 0.
            String storeType = "";
            int gameId = 0;

            // Malformed params throw JSONException, caught below; in that case the listener is
            // never handed to GFLauncher and Unity receives no reply.
            JSONObject o = new JSONObject(params);
            if(o.has("storeType")) {
                storeType = o.optString("storeType");
            }
            if(o.has("gameId")) {
                // optInt also returns 0 when the value cannot be read as a number.
                gameId = o.optInt("gameId");
            }

            GFLauncher.launchGF365(activity, GFStoreType.getType(storeType), gameId, listener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void getEvtToken(final Activity activity, final String params, final String objectName, final String callback)
    {
        GFLog.d(TAG, "Android getEvtToken recvmessage : " + params+", "+ objectName+", "+ callback);

        try {

            OnGFGameRegIdListener listener = new OnGFGameRegIdListener() {
                @Override
                public void onGameRegId(GFResult result, String gameRegId) {
                    JSONObject response = new JSONObject();
                    int code = result.getResponse();
                    String msg = result.getMessage();

                    try {
                        response.put(RES_CODE, code);
                        response.put(RES_MSG, msg);
                        // A null gameRegId is dropped from the reply in the same way as a null
                        // msg.
                        response.put(RES_EVENT_TOKEN, gameRegId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    GFLog.d(TAG, "Android sendmessage : " + response.toString());
                    UnityPlayer.UnitySendMessage(objectName, callback, response.toString());
                }
            };
            String storeType = "";
            int gameId = 0;

            JSONObject o = new JSONObject(params);
            if(o.has("storeType")) {
                storeType = o.optString("storeType");
            }
            if(o.has("gameId")) {
                gameId = o.optInt("gameId");
            }

            // Parsing is the same as in launchGF365; only the listener type and the extra
            // gameRegId field differ.
            GFLauncher.getGameRegId(activity, GFStoreType.getType(storeType), gameId, listener);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
