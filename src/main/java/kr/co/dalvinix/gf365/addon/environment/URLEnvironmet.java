package kr.co.dalvinix.gf365.addon.environment;

import kr.co.dalvinix.gf365.addon.GFStoreType;
import kr.co.dalvinix.gf365.addon.GFZoneType;

/**
 * URLEnvironment
 * 설정된 zone 에 따라 API 서버 / 웹 URL 을 반환
 *
 */
public class URLEnvironmet {

    /**
     * API 서버의 APPSTATE URL
     * @param storeType - 게임에 적용된 스토어 Type
     * @return - 세팅된 zone 에서의 URL
     */
    public static String getStateUrl(GFStoreType storeType) {
        String addr = null;

        // Only WORKS selects dev; any other zone value, null included, falls through to the live
        // URL. The same rule holds for every method here.
        if(GFEnvironment.getZone() == GFZoneType.WORKS) {
            // Store code is appended to the path, so storeType must not be null.
            addr  = Constants.GF_ADDON__API__URL_APPSTATE_DEV + storeType.getCode();
        }
        else {
            addr = Constants.GF_ADDON__API__URL_APPSTATE_LIVE + storeType.getCode();
        }

        return addr;
    }

    /**
     * API 서버의 UDID URL
     * @return - 세팅된 zone 에서의 URL
     */
    public static String getUdidUrl() {
        String addr = null;
        if(GFEnvironment.getZone() == GFZoneType.WORKS) {
            addr = Constants.GF_ADDON__API__URL_UDID_DEV;
        }
        else {
            addr = Constants.GF_ADDON__API__URL_UDID_LIVE;
        }
        return addr;
    }

    /**
     * 웹의 메인 URL
     * @return - 세팅된 zone 에서의 URL
     */
    public static String getPmUrl() {
        String addr = null;

        if(GFEnvironment.getZone() == GFZoneType.WORKS) {
            addr = Constants.GF_ADDON__WEB__URL_PM_DEV;
        }
        else {
            addr = Constants.GF_ADDON__WEB__URL_PM_LIVE;
        }
        return addr;
    }

    /**
     * 게임유저의 evtToken 을 획득하기 위한 API 서버의 EVENTTOKEN URL
     * @return - 세팅된 zone 에서의 URL
     */
    public static String getEvtTokenUrl() {
        String addr = null;

        if(GFEnvironment.getZone() == GFZoneType.WORKS) {
            addr = Constants.GF_ADDON__API__EVENTTOKEN_DEV;
        }
        else {
            addr = Constants.GF_ADDON__API__EVENTTOKEN_LIVE;
        }

        return addr;
    }

    /**
     * API 서버의 EVENT_IDNEX URL
     * @return - 세팅된 zone 에서의 URL
     */
    public static String getEventIdUrl() {
        String addr = null;

        if(GFEnvironment.getZone() == GFZoneType.WORKS) {
            addr = Constants.GF_ADDON__API__EVENT_IDNEX_DEV;
        }
        else {
            addr = Constants.GF_ADDON__API__EVENT_IDNEX_LIVE;
        }

        return addr;
    }
}
