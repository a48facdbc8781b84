/*
 * Sends a GET through NetworkThread and reports one integer state to an OnStateCallback.
 * parseResult reduces a reply to osversioninfo.nState or -999. send posts that value, or a
 * non-zero transport result, through a Handler to the thread that called send. resCode is an
 * instance field shared between the reply handler and the posted task.
 */
package kr.co.dalvinix.gf365.addon.network.request;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import kr.co.dalvinix.gf365.addon.network.NetworkCallback;
import kr.co.dalvinix.gf365.addon.network.NetworkEnvironment;
import kr.co.dalvinix.gf365.addon.network.NetworkThread;
import kr.co.dalvinix.gf365.addon.network.callback.OnStateCallback;
import kr.co.dalvinix.gf365.addon.util.GFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class StateRequest {

	private static final String TAG = StateRequest.class.getName();

	private String url;
    private OnStateCallback callback;

	private int resCode = -1;

	/**
	 * Passed as-is to NetworkThread.start; no method here adds entries, so the request carries an
	 * empty map.
	 */
	private Map <String, String> content = new HashMap<String, String>();

	public StateRequest(String url, OnStateCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	/**
	 * Returns nState only when the top-level code is 0 and osversioninfo holds nState, otherwise
	 * -999. optInt reads a missing "code" as 0 too. E.g. {"code":0,"osversioninfo":{"nState":2}}
	 * gives 2, and {"code":1,...} gives -999. getJSONObject throws if osversioninfo is not an
	 * object, and the catch maps that to -999.
	 */
	protected int parseResult(String result) {

		int resCode = -999;
		if (null == result || result.length() <= 0)
			return resCode;

		GFLog.d(TAG, "server response : " + result);

		try {
			JSONObject json = new JSONObject(result);
			int resultCode = json.optInt("code");
			if (resultCode == 0) {
				if (json.has("osversioninfo")) {
					JSONObject obj = json.getJSONObject("osversioninfo");
					if (obj.has("nState")) {
						resCode = obj.optInt("nState");
					}

				}
			}
		}  catch (JSONException e) {
			e.printStackTrace();
			resCode = -999;
		}

		return resCode;
	}

	/**
	 * Returns false without sending when no callback exists; true only means the request was
	 * started.
	 */
	public boolean send(ThreadPoolExecutor threadPool) {

		if (this.callback == null)
			return false;

		// Bound to the calling thread's Looper, so callback.onState runs on that thread.
		final Handler handler = new Handler();
		NetworkCallback netCallback = new NetworkCallback() {

			@Override
			public void onReceive(int result, String resultContent) {

				// No Error
				if (result == 0) {
					// parsing result & if can not parsing error, fail
					resCode = parseResult(resultContent);
				} else {
					resCode = result;
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onState(resCode);
					}
				});
			}
		};

		NetworkEnvironment env = new NetworkEnvironment(url, NetworkEnvironment.METHOD_GET);
		NetworkThread thread = new NetworkThread(env, threadPool, netCallback);
		thread.start(content);

		return true;

	}
}
