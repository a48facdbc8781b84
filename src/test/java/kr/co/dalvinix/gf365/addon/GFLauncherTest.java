/*
 * Checks the public entry points with no server: the version string, and that a missing store or a
 * gameId of 0 is refused with PARAMETER_INVALIDATE, both through GFLauncher and in NativeProxy's
 * JSON replies to Unity.
 */
package kr.co.dalvinix.gf365.addon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import kr.co.dalvinix.gf365.addon.extension.NativeProxy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GFLauncherTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void versionIsTheRelease() {
        assertEquals("1.3.2", GFLauncher.getVersion());
    }

    @Test
    public void launchAndGameRegIdRefuseAMissingStoreOrGameId() {
        // Taken from the enum rather than written as 1001, so the test follows the enum's code.
        int invalid = new GFResult(GFResult.GFResponse.PARAMETER_INVALIDATE).getResponse();
        List<Integer> codes = new ArrayList<>();
        List<String> ids = new ArrayList<>();

        // A null store here and a gameId of 0 next each trip the parameter check; the same pair is
        // then repeated for getGameRegId.
        GFLauncher.launchGF365(activity, null, 12, r -> codes.add(r.getResponse()));
        GFLauncher.launchGF365(activity, GFStoreType.GooglePlay, 0, r -> codes.add(r.getResponse()));
        GFLauncher.getGameRegId(activity, null, 12, (r, id) -> { codes.add(r.getResponse()); ids.add(id); });
        GFLauncher.getGameRegId(activity, GFStoreType.OneStore, 0, (r, id) -> { codes.add(r.getResponse()); ids.add(id); });

        // Checked without running the looper, so each refusal is delivered before the call
        // returns.
        assertEquals(List.of(invalid, invalid, invalid, invalid), codes);
        // A refused getGameRegId passes an empty gameRegId, not null.
        assertEquals(List.of("", ""), ids);
    }

    @Test
    public void unityGetsTheRefusalOfAnUnknownStoreAsJson() throws Exception {
        UnityPlayer.lastMessage = null;
        // appstore matches no GFStoreType, so it is refused like a null store, and the reply is
        // already in lastMessage when the call returns.
        NativeProxy.launchGF365(activity, "{\"storeType\":\"appstore\",\"gameId\":12}", "GF365", "OnLaunch");
        JSONObject launch = new JSONObject(UnityPlayer.lastMessage);

        NativeProxy.getGameRegId(activity, "{\"storeType\":\"appstore\",\"gameId\":12}", "GF365", "OnRegId");
        JSONObject regId = new JSONObject(UnityPlayer.lastMessage);

        for (JSONObject o : new JSONObject[] {launch, regId}) {
            assertEquals(1001, o.getInt("code"));
            assertEquals("Invalid parameter", o.getString("msg"));
        }
        // Even on refusal, the gameRegId reply keeps its gameRegId key, set to empty.
        assertEquals("", regId.getString("gameRegId"));
    }
}
