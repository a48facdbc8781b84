/*
 * Receives the single integer that a state request reports, with no separate error code.
 */
package kr.co.dalvinix.gf365.addon.network.callback;

public interface OnStateCallback {
	void onState(int state);
}
