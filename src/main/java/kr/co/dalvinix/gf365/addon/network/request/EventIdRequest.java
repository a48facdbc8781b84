/*
 * Posts a string body to a URL through NetworkThread and reports the server's code and a gameRegId
 * to an OnEventIDCallback. send wraps the reply in a NetworkCallback. A zero transport result
 * sends the body through parseResult, and any other result becomes the code unchanged. The outcome
 * is then posted through a Handler to the thread that called send. resCode and gameRegId are
 * instance fields that the reply writes and the posted task reads. content is read when send
 * starts the thread, so setParameters only affects a request if it is called first; otherwise the
 * body is empty.
 */
package kr.co.dalvinix.gf365.addon.network.request;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.ThreadPoolExecutor;

import kr.co.dalvinix.gf365.addon.network.NetworkCallback;
import kr.co.dalvinix.gf365.addon.network.NetworkEnvironment;
import kr.co.dalvinix.gf365.addon.network.NetworkThread;
import kr.co.dalvinix.gf365.addon.network.callback.OnEventIDCallback;
import kr.co.dalvinix.gf365.addon.util.GFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class EventIdRequest {

	private static final String TAG = EventIdRequest.class.getName();

	private String url;
    private OnEventIDCallback callback;

	private int resCode = -1;
	private int eventId = 0;

	private String content = "";

	private String gameRegId = "";

	public EventIdRequest(String url, OnEventIDCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	public void setParameters(String content) {
		this.content = content;
	}

	/**
	 * Returns the reply's "code", or -999 when the body is null, empty or not valid JSON; a
	 * missing "code" also leaves -999. As a side effect it stores data.gameRegId in the field,
	 * e.g. {"code":0,"data":{"gameRegId":"x"}} returns 0 and sets gameRegId to "x".
	 */
	protected int parseResult(String result) {

		int resCode = -999;
		Log.i("Sample", "GGGGGGGGGGGGGG " + result);
		if (null == result || result.length() <= 0)
			return resCode;

		GFLog.d(TAG, "server response : " + result);

		try {

			JSONObject json = new JSONObject(result);
			if (json.has("code")) {
				resCode = json.optInt("code");
			}
			if (json.has("data")) {
				JSONObject data = json.optJSONObject("data");

				// "data" may be present but null or not an object
				if (data != null) {
					gameRegId = data.optString("gameRegId");
					Log.i("Sample", gameRegId);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			resCode = -999;
		}

		return resCode;
	}

	/**
	 * Returns false without sending when no callback was given, otherwise true once the request is
	 * started, whatever its outcome.
	 */
	public boolean send(ThreadPoolExecutor threadPool) {

		if (this.callback == null)
			return false;

		// new Handler() binds to the calling thread's Looper, so send must be called on a thread
		// that has one, and the callback later runs there.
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
						callback.onEventId(resCode, gameRegId);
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
