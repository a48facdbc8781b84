/*
 * Receives the error code and the gameRegId that an evtToken request returns.
 */
package kr.co.dalvinix.gf365.addon.network.callback;

public interface OnEvtTokenCallback {
	void onEvtToken(int errCode, String gameRegId);
}
