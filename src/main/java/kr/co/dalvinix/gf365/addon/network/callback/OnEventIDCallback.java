/*
 * Receives the error code and the event id from one event id request.
 */
package kr.co.dalvinix.gf365.addon.network.callback;

public interface OnEventIDCallback {
	void onEventId(int errCode, String eventId);
}
