package kr.co.dalvinix.gf365.addon;

import android.app.Activity;

import kr.co.dalvinix.gf365.addon.launcher.GFLauncherImpl;
import kr.co.dalvinix.gf365.addon.listener.OnGFGameRegIdListener;
import kr.co.dalvinix.gf365.addon.listener.OnGFLauncherListener;

/**
 * 게임 실행 시 GF365 애드온 SDK 를 이용하기 위한 런처
 * GF365 애드온 SDK 를 이용하기 위해서는 GFLauncher 로 GF365 정보를 획득해야함.
 */
public class GFLauncher {

    /**
     * Used as the log tag for this class.
     */
    private static final String TAG = GFLauncher.class.getName();

    private static final String VERSION = "1.3.2";

    /**
     * GameFestival365 AddOn 의 버전정보를 반환 한다.
     * @return - 버전정보를 반환
     */
    public static String getVersion() {
        // Reported version of the add-on; update it together with any release.
        return VERSION;
    }

    /**
     * 게임 실행 시 GF365 애드온 기능을 이용하기 위해 호출해야함.
     *
     * @param activity - 게임의 Main 클래스의 현재 Activity 클래스
     * @param storeType - 게임의 스토어 타입
     * @param gameId - 게임사 요청 ID
     * @param listener - GFLauncher 를 실행하고 결과 값을 전달
     */
    public static void launchGF365(Activity activity, GFStoreType storeType, int gameId, OnGFLauncherListener listener) {
        // Delegates to the shared GFLauncherImpl instance. storeType can arrive as null when the
        // Unity bridge gets an unknown store string.
        GFLauncherImpl.getInstance().launchGF365App(activity, storeType, gameId, listener);
    }

    /**
     * GF365 애드온으로부터 게임사별 유저식별값을 획득하는 메소드
     * 요청의 결과 값으로 gameRegId 를 제공한다.
     *
     * @param activity - 게임의 Main 클래스의 현재 Activity 클래스
     * @param storeType - 게임의 스토어 타입
     * @param gameId - 게임사 요청 ID
     * @param listener - GameRegId 를 획득
     */
    public static void getGameRegId(Activity activity, GFStoreType storeType, int gameId, OnGFGameRegIdListener listener) {
        // Same delegation as launchGF365; the gameRegId comes back through the listener, not as a
        // return value.
        GFLauncherImpl.getInstance().getEvtToken(activity, storeType, gameId, listener);
    }
}
