/*
 * Receives only the error code of a udid registration request, with no body.
 */
package kr.co.dalvinix.gf365.addon.network.callback;

public interface OnUdidCallback {
	void onUdid(int errCode);
}
