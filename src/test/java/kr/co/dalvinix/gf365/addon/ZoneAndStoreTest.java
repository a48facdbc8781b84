/*
 * Checks that NativeProxy.setZone picks every server URL, and that store and zone lookups by name
 * ignore case and give null on a miss.
 */
package kr.co.dalvinix.gf365.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import kr.co.dalvinix.gf365.addon.environment.URLEnvironmet;
import kr.co.dalvinix.gf365.addon.extension.NativeProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoneAndStoreTest {

    /**
     * Fixed order: OneStore's state URL, udid registration, pm page, evtToken, eventId; the
     * expected lists follow it.
     */
    private static List<String> urls() {
        return List.of(URLEnvironmet.getStateUrl(GFStoreType.OneStore), URLEnvironmet.getUdidUrl(),
                URLEnvironmet.getPmUrl(), URLEnvironmet.getEvtTokenUrl(), URLEnvironmet.getEventIdUrl());
    }

    @Test
    public void theZoneThatNativeProxySetsPicksEachUrl() {
        String devHost = System.getProperty("gf365.devHost");
        // In works only the API calls move to devHost; the pm page keeps its own host, and
        // evtToken and eventId share one path.
        List<String> works = List.of(devHost + "/appstate/20200", devHost + "/udid/eventid/set",
                "https://web-dev.launcher.example", devHost + "/udid/gameid/read", devHost + "/udid/gameid/read");
        List<String> live = List.of("https://api.launcher.example:9000/appstate/20200",
                "https://api.launcher.example:9000/udid/eventid/set", "https://web.launcher.example",
                "https://api.launcher.example:9000/udid/gameid/read", "https://api.launcher.example:9000/udid/gameid/read");

        NativeProxy.setZone("works");
        assertEquals(works, urls());
        // null is refused and leaves the zone as it was
        NativeProxy.setZone(null);
        assertEquals(works, urls());

        // Zone names match regardless of case.
        NativeProxy.setZone("LIVE");
        assertEquals(live, urls());

        NativeProxy.setZone("works");
        // An unknown name does not keep the current zone: from works, staging yields the live
        // URLs.
        NativeProxy.setZone("staging");
        assertEquals(live, urls());
    }

    @Test
    public void lookupsIgnoreCaseAndMissWithNull() {
        assertEquals(GFStoreType.GooglePlay, GFStoreType.getType("GooglePlay"));
        assertEquals(GFStoreType.OneStore, GFStoreType.getType("ONESTORE"));
        // Empty and unknown names give null, not a default store.
        assertNull(GFStoreType.getType(""));
        assertNull(GFStoreType.getType("appstore"));

        assertEquals(GFZoneType.WORKS, GFZoneType.getZone("Works"));
        assertEquals(GFZoneType.LIVE, GFZoneType.getZone("live"));
        assertNull(GFZoneType.getZone("dev"));
    }
}
