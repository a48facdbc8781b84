/*
 * A single-method callback, so a lambda can take one HTTP request's outcome.
 */
package kr.co.dalvinix.gf365.addon.network;

/**
 * Http 통신 결과 전달: 오류 코드(0 은 성공)와 응답 body
 */
public interface NetworkCallback {
	void onReceive(int result, String resultContent);
}
