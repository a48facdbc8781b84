/*
 * Posts a string body through NetworkThread and reports the server's code and a gameRegId to an
 * OnEvtTokenCallback. send routes a zero transport result through parseResult and passes any other
 * result through as the code. It then posts the callback through a Handler to the thread that
 * called send. parseResult also keeps the top-level "gameid" in a package-visible field.
 * setParameters must precede send for its body to be sent.
 */
package kr.co.dalvinix.gf365.addon.network.request;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.ThreadPoolExecutor;

import kr.co.dalvinix.gf365.addon.network.NetworkCallback;
import kr.co.dalvinix.gf365.addon.network.NetworkEnvironment;
import kr.co.dalvinix.gf365.addon.network.NetworkThread;
import kr.co.dalvinix.gf365.addon.network.callback.OnEvtTokenCallback;
import kr.co.dalvinix.gf365.addon.util.GFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class EvtTokenRequest {

	private static final String TAG = EvtTokenRequest.class.getName();

	private String url;
	private OnEvtTokenCallback callback;

	private int resCode = -1;
	private String evtToken = null;

	private String content = "";

	/**
	 * Filled only by parseResult. gameRegId stays null until a reply with data.gameRegId is
	 * parsed, so after a transport error the callback receives null.
	 */
	String gameRegId;
	String gameid;

	public EvtTokenRequest(String url, OnEvtTokenCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	public void setParameters(String content) {
		this.content = content;
	}

	/**
	 * Returns "code", or -999 for a null, empty or unparsable body. Unlike a has() check,
	 * optJSONObject yields null both when "data" is missing and when it is not an object, so such
	 * replies keep the earlier gameRegId.
	 */
	protected int parseResult(String result) {

		int resCode = -999;
		Log.i("Sample", "TTTTTTTTTTTTTT " + result);
		if (null == result || result.length() <= 0)
			return resCode;

		GFLog.d(TAG, "server response : " + result);

		try {
			JSONObject json = new JSONObject(result);
			if (json.has("code")) {
				resCode = json.optInt("code");
			}
			if (json.has("gameid")) {
				gameid = json.optString("gameid");
			}

			JSONObject data = json.optJSONObject("data");
			// error responses may carry no "data" object
			if (data != null) {
				gameRegId = data.optString("gameRegId");
				Log.i("Sample", gameRegId);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			resCode = -999;
		}

		return resCode;
	}

	public boolean send(ThreadPoolExecutor threadPool) {

		if (this.callback == null)
			return false;

		// The Handler captures the calling thread's Looper; send fails there if that thread has
		// none.
		final Handler handler = new Handler();
		NetworkCallback netCallback = new NetworkCallback() {

			@Override
			public void onReceive(int result, String resultContent) {

				// No Error
				if (result == 0) {
					// parsing result & if can not parsing error, fail
					resCode = parseResult(resultContent);
				} else {
					// A non-zero transport result is reported as the code, so callers see it
					// instead of a server code.
					resCode = result;
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onEvtToken(resCode, gameRegId);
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
