/*
 * Receives a gameRegId request's outcome and its id; a refused request passes an empty id.
 */
package kr.co.dalvinix.gf365.addon.listener;

import kr.co.dalvinix.gf365.addon.GFResult;

/**
 * GFLauncher.getGameRegId 의 결과와 gameRegId 를 전달받는 리스너
 */
public interface OnGFGameRegIdListener {
    void onGameRegId(GFResult result, String gameRegId);
}
