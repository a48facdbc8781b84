/*
 * Keeps the server zone in one static field shared by all callers: LIVE until setZone stores
 * another value, given as is.
 */
package kr.co.dalvinix.gf365.addon.environment;

import kr.co.dalvinix.gf365.addon.GFZoneType;

/**
 * 설정된 서버 zone 을 보관한다. 설정하지 않으면 상용(LIVE) 서버를 이용한다.
 */
public class GFEnvironment {

    private static GFZoneType zone = GFZoneType.LIVE;

    public static GFZoneType getZone() {
        return zone;
    }

    public static void setZone(GFZoneType zoneType) {
        zone = zoneType;
    }
}
