/*
 * Receives the outcome of one launch request as a single GFResult.
 */
package kr.co.dalvinix.gf365.addon.listener;

import kr.co.dalvinix.gf365.addon.GFResult;

/**
 * GFLauncher.launchGF365 의 결과를 전달받는 리스너
 */
public interface OnGFLauncherListener {
    void onLauncher(GFResult result);
}
