/*
 * Runs the launch and gameRegId flows end to end against ApiServer on the port named by
 * gf365.devHost, in the works zone, and polls the main looper for replies. Each test gets a fresh
 * server that serves store 20100 (GooglePlay) at state 1 and store 20200 (OneStore) at state 2,
 * plus a fixed ANDROID_ID. Within a test, the same udid and store therefore always get the same
 * gameRegId. The cases show the launch rule: at state 1, an installed app opens its scheme, a
 * missing app gets its udid registered and then the market opened, and another state opens the pm
 * web page.
 */
package kr.co.dalvinix.gf365.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import apiserver.ApiServer;

import com.unity3d.player.UnityPlayer;

import java.net.URI;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kr.co.dalvinix.gf365.addon.environment.URLEnvironmet;
import kr.co.dalvinix.gf365.addon.extension.NativeProxy;
import kr.co.dalvinix.gf365.addon.launcher.GFLauncherImpl;
import kr.co.dalvinix.gf365.addon.network.Network;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launch and gameRegId jobs against the API server's stand-in, which the works zone reaches
 * through gf365.devHost.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /**
     * gf365.devHost must be set, since URI.create of null throws and fails the class before any
     * test runs.
     */
    private static final int PORT = URI.create(System.getProperty("gf365.devHost")).getPort();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private ApiServer server;

    @Before
    public void worksZone() throws Exception {
        // A fixed id makes the udid predictable: with gameId 12 it is a1b2c312, as the
        // sendEvtToken test shows.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Points every API URL at gf365.devHost; the zone is static, so it stays set after the
        // test.
        NativeProxy.setZone("works");
        server = ApiServer.start(PORT, "20100=1", "20200=2");
    }

    @After
    public void stopServer() {
        // server is null after the test that stops the server and clears the field.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void installedAppOpensItsSchemeWithTheGameRegId() {
        install(GFStoreType.GooglePlay);
        // The server answers the same udid and store with the same gameRegId, so this is the id
        // that the launch sends.
        String gameRegId = gameRegId(GFStoreType.GooglePlay);

        assertEquals(0, launch(GFStoreType.GooglePlay));
        assertEquals("gf365kr://?eventid=" + gameRegId + "&storeType=20100", nextStarted());
    }

    @Test
    public void missingAppRegistersTheUdidThenOpensTheMarket() {
        // No package is installed, so state 1 leads to the udid registration and then the market
        // link.
        assertEquals(0, launch(GFStoreType.GooglePlay));
        assertEquals(GFStoreType.GooglePlay.getMarketLink(), nextStarted());

        // setEventId records only eventids that the server issued, so one entry proves that the
        // launch sent the real gameRegId.
        assertEquals(1, server.registrations().size());
        assertTrue(server.registrations().get(0).contains("eventid=" + gameRegId(GFStoreType.GooglePlay)));
    }

    @Test
    public void anotherStateOpensTheWebPage() {
        assertEquals(0, launch(GFStoreType.OneStore));
        // OneStore is served state 2, so neither the scheme nor the market is opened.
        assertEquals(URLEnvironmet.getPmUrl(), nextStarted());
    }

    @Test
    public void unityGetsTheGameRegIdAsJson() throws Exception {
        String gameRegId = gameRegId(GFStoreType.OneStore);
        // Cleared so that idleUntil waits for this reply and not an older one.
        UnityPlayer.lastMessage = null;

        NativeProxy.getGameRegId(activity, "{\"storeType\":\"onestore\",\"gameId\":12}", "GF365", "OnRegId");
        JSONObject reply = new JSONObject(idleUntil(() -> UnityPlayer.lastMessage));

        assertEquals(0, reply.getInt("code"));
        assertEquals("Success", reply.getString("msg"));
        assertEquals(gameRegId, reply.getString("gameRegId"));
    }

    @Test
    public void launchWithAnEvtTokenCarriesItToTheUdidRegistration() {
        AtomicReference<GFResult> result = new AtomicReference<>();
        // Calls the implementation directly to pass an evtToken, for which the GFLauncher call
        // used here has no argument.
        GFLauncherImpl.getInstance().launchGF365App(activity, GFStoreType.GooglePlay, 12, "token-7", result::set);

        assertEquals(0, idleUntil(result::get).getResponse());
        assertEquals(GFStoreType.GooglePlay.getMarketLink(), nextStarted());
        // The log keeps the raw request body, so this proves that the registration carried the
        // token as evtToken.
        assertTrue(server.log().stream().anyMatch(
                line -> line.startsWith("POST /udid/eventid/set") && line.contains("\"evtToken\":\"token-7\"")));
        assertEquals(1, server.registrations().size());
        assertTrue(server.registrations().get(0).contains("eventid=" + gameRegId(GFStoreType.GooglePlay)));
    }

    @Test
    public void sendEvtTokenGetsTheGameRegId() {
        String gameRegId = gameRegId(GFStoreType.GooglePlay);
        AtomicReference<String> reply = new AtomicReference<>();

        // In the works zone this URL is /udid/gameid/read, so the server answers with the
        // gameRegId it issued for this udid and store.
        Network.getInstance().sendEvtToken(URLEnvironmet.getEvtTokenUrl(),
                "{\"udid\":\"a1b2c312\",\"storetype\":20100}", (code, id) -> reply.set(code + ":" + id));

        // Code and id are joined so that one poll checks both.
        assertEquals("0:" + gameRegId, idleUntil(reply::get));
    }

    @Test
    public void failedEventIdRequestsReachTheListenerAndOpenNothing() throws Exception {
        // The restarted server knows only 20100, so OneStore requests get 404, and that code
        // reaches the listener with or without a token.
        server.stop();
        server = ApiServer.start(PORT, "20100=1");
        assertEquals(404, launch(GFStoreType.OneStore));
        AtomicReference<GFResult> withToken = new AtomicReference<>();
        GFLauncherImpl.getInstance().launchGF365App(activity, GFStoreType.OneStore, 12, "token-7", withToken::set);
        assertEquals(404, idleUntil(withToken::get).getResponse());

        // With no server the connection fails, the listener gets the network layer's 4113, and no
        // Activity is started.
        server.stop();
        server = null;
        assertEquals(4113, launch(GFStoreType.GooglePlay));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private int launch(GFStoreType storeType) {
        AtomicReference<GFResult> result = new AtomicReference<>();
        GFLauncher.launchGF365(activity, storeType, 12, result::set);
        return idleUntil(result::get).getResponse();
    }

    /**
     * Fails the test from inside the listener unless the lookup succeeds.
     */
    private String gameRegId(GFStoreType storeType) {
        AtomicReference<String> id = new AtomicReference<>();
        GFLauncher.getGameRegId(activity, storeType, 12, (result, gameRegId) -> {
            assertEquals(0, result.getResponse());
            id.set(gameRegId);
        });
        return idleUntil(id::get);
    }

    /**
     * Registering the store's package makes the app count as installed.
     */
    private void install(GFStoreType storeType) {
        PackageInfo info = new PackageInfo();
        info.packageName = storeType.getPackageName();
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** The data of the next Intent that the Activity started, once one is. */
    private String nextStarted() {
        // Polled, since the Intent can start after the listener has already reported.
        Intent intent = idleUntil(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData().toString();
    }

    /** Runs the main looper, where the replies are delivered, until one gives a value. */
    private static <T> T idleUntil(Supplier<T> value) {
        // A 15-second budget per wait, so a lost reply fails the test instead of hanging it.
        long deadline = System.currentTimeMillis() + 15000;
        T v;
        while ((v = value.get()) == null) {
            assertTrue("no reply in time", System.currentTimeMillis() < deadline);
            // Replies are posted to the main looper, which Robolectric runs only when it is idled;
            // yield lets the network thread progress between polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return v;
    }
}
