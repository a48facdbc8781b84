package kr.co.dalvinix.gf365.addon.environment;

/**
 * GF365 Service 의 전역 환경 변수를 담고 있는 Constants 클래스
 * 마켓 별 링크 Url
 * GF365 을 구성하는 Url / App / Packagename
 */
public class Constants {

    /**
     * Shared prefix of all dev API URLs below; changing it moves every dev endpoint at once.
     * The system property gf365.devHost points the works zone at another host.
     */
    public static final String GF_DEV_SERVER_HOST = System.getProperty("gf365.devHost", "https://api-dev.launcher.example:9000");

    /**
     * 게임 스토어 타입
     */
    public static final String GF_ADDON__APP__STORE_TYPE_GOOGLEPLAY = "googleplay";
    /**
     * These type strings are what GFStoreType.getType(String) compares against,
     * case-insensitively.
     */
    public static final String GF_ADDON__APP__STORE_TYPE_ONESTORE = "onestore";

    /**
     * Store codes are appended to the appstate URL by URLEnvironmet.getStateUrl.
     */
    public static final String GF_ADDON__APP__STORE_CODE_GOOGLEPLAY = "20100";
    public static final String GF_ADDON__APP__STORE_CODE_ONESTORE = "20200";

    /**
     * GF365 APP 을 구분 짓는 Storetype
     */
    public static final String GF_ADDON__APP__GF365_GOOGLEPLAY_PNAME = "kr.co.dalvinix.gf365.common.kr.android.google";
    /**
     * Package name, market link and scheme of the GF365 app for the Google Play build.
     */
    public static final String GF_ADDON__APP__GF365_GOOGLEPLAY_MLINK = "market://details?id=kr.co.dalvinix.gf365.common.kr.android.google";
    public static final String GF_ADDON__APP__GF365_GOOGLEPLAY_SCHEME = "gf365kr";

    /**
     * Same three values for the OneStore build.
     */
    public static final String GF_ADDON__APP__GF365_ONESTORE_PNAME = "kr.co.dalvinix.gf365.common.kr.android.onestore";
    public static final String GF_ADDON__APP__GF365_ONESTORE_MLINK = "onestore://common/product/0000704539";
    public static final String GF_ADDON__APP__GF365_ONESTORE_SCHEME = "gf365kr_onestore";

    /**
     * 서버와 연결되는 URL 의 실질 주소
     */
    public static final String GF_ADDON__API__URL_APPSTATE_LIVE = "https://api.launcher.example:9000/appstate/";
    /**
     * Ends with a slash because the store code is appended directly after it.
     */
    public static final String GF_ADDON__API__URL_APPSTATE_DEV = Constants.GF_DEV_SERVER_HOST + "/appstate/";

    public static final String GF_ADDON__API__URL_UDID_LIVE = "https://api.launcher.example:9000/udid/eventid/set";
    public static final String GF_ADDON__API__URL_UDID_DEV = Constants.GF_DEV_SERVER_HOST + "/udid/eventid/set";

    public static final String GF_ADDON__WEB__URL_PM_LIVE = "https://web.launcher.example";
    public static final String GF_ADDON__WEB__URL_PM_DEV = "https://web-dev.launcher.example";

    /**
     * The event token and event index URLs point at the same path in both zones.
     */
    public static final String GF_ADDON__API__EVENTTOKEN_LIVE = "https://api.launcher.example:9000/udid/gameid/read";
    public static final String GF_ADDON__API__EVENTTOKEN_DEV = Constants.GF_DEV_SERVER_HOST +"/udid/gameid/read";

    public static final String GF_ADDON__API__EVENT_IDNEX_LIVE = "https://api.launcher.example:9000/udid/gameid/read";
    public static final String GF_ADDON__API__EVENT_IDNEX_DEV = Constants.GF_DEV_SERVER_HOST + "/udid/gameid/read";
}
