/*
 * Posts a string body through NetworkThread and reports only the server's "code" to an
 * OnUdidCallback. A zero transport result has its body parsed by parseResult, and any other result
 * is reported unchanged. The value is posted through a Handler to the thread that called send.
 * setParameters must run before send, or the body is empty.
 */
package kr.co.dalvinix.gf365.addon.network.request;

import android.os.Handler;

import java.util.concurrent.ThreadPoolExecutor;

import kr.co.dalvinix.gf365.addon.network.NetworkCallback;
import kr.co.dalvinix.gf365.addon.network.NetworkEnvironment;
import kr.co.dalvinix.gf365.addon.network.NetworkThread;
import kr.co.dalvinix.gf365.addon.network.callback.OnUdidCallback;
import kr.co.dalvinix.gf365.addon.util.GFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UdidRequest {

	private static final String TAG = UdidRequest.class.getName();

	private String url;
    private OnUdidCallback callback;

	private int resCode = -1;

	private String content = "";
	public UdidRequest(String url, OnUdidCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	public void setParameters(String content) {
		this.content = content;
	}

	/**
	 * Reads only "code" and ignores other fields. A null, empty or unparsable body, or one without
	 * "code", yields -999.
	 */
	protected int parseResult(String result) {

		int resCode = -999;
		if (null == result || result.length() <= 0)
			return resCode;

		GFLog.d(TAG, "server response : " + result);

		try {

			JSONObject json = new JSONObject(result);
			if (json.has("code")) {
				resCode = json.optInt("code");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			resCode = -999;
		}

		return resCode;
	}

	/**
	 * Returns false when no callback was given, else true as soon as the request is started.
	 */
	public boolean send(ThreadPoolExecutor threadPool) {

		if (this.callback == null)
			return false;

		// Requires a Looper on the calling thread; the callback is delivered there.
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
						callback.onUdid(resCode);
					}
				});
			}
		};

		NetworkEnvironment env = new NetworkEnvironment(url, NetworkEnvironment.METHOD_POST);
		NetworkThread thread = new NetworkThread(env, threadPool, netCallback);
		thread.start(content);

		return true;

	}
}
