/*
 * Sends the add-on's event id, event token, state and UDID requests: each method wraps its URL,
 * optional JSON body and callback in a request object and hands it to one shared thread pool. A
 * null callback makes a call return false without sending; otherwise true means the request was
 * handed off, not that it finished.
 */
package kr.co.dalvinix.gf365.addon.network;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kr.co.dalvinix.gf365.addon.network.callback.OnEventIDCallback;
import kr.co.dalvinix.gf365.addon.network.callback.OnEvtTokenCallback;
import kr.co.dalvinix.gf365.addon.network.callback.OnStateCallback;
import kr.co.dalvinix.gf365.addon.network.callback.OnUdidCallback;
import kr.co.dalvinix.gf365.addon.network.request.EventIdRequest;
import kr.co.dalvinix.gf365.addon.network.request.EvtTokenRequest;
import kr.co.dalvinix.gf365.addon.network.request.StateRequest;
import kr.co.dalvinix.gf365.addon.network.request.UdidRequest;
import kr.co.dalvinix.gf365.addon.util.GFLog;

/**
 * @brief 각 요청 처리를 위한 Class
 * 
 */

public class Network {

	/** 로그를 위한 Tag*/
	private static final String TAG = Network.class.getName();
	
	/** 네트워크 큐 */
	private ArrayBlockingQueue<Runnable> queue = null;

	/** 네트워크 쓰레드 풀*/
	private ThreadPoolExecutor threadPool = null;

	/**
	 * Network Class Constructor
	 */
	public Network() {
		
		queue = new ArrayBlockingQueue<Runnable>(16);
		// Two core threads run tasks; extra threads up to 8 start only once the 16-slot queue is
		// full, and idle extras end after 10 seconds. With the default policy, execute throws
		// RejectedExecutionException when 8 threads are busy and 16 tasks wait.
		threadPool = new ThreadPoolExecutor(2, 8, 10, TimeUnit.SECONDS, queue);
	}

	/**
	 * EventID 요청
	 * 
	 * @param url
	 * @param strJson
	 * @param callback
	 * @return 
	 */
	
	public boolean sendRequestEventId(String url, String strJson,
			OnEventIDCallback callback) {
		
		if (null == callback) {
			return false;
		}
		GFLog.d(TAG, url);
		android.util.Log.i("Sample" , url);
		EventIdRequest eventId = new EventIdRequest(url, callback);
		eventId.setParameters(strJson);
		android.util.Log.i("Sample" , "json = " + strJson);
		eventId.send(this.threadPool);
		
		return true;
	}
	
	/**
	 * EvtToken 요청
	 * 
	 * @param url
	 * @param strJson
	 * @param callback
	 * @return 
	 */
	public boolean sendEvtToken(String url, String strJson,
			OnEvtTokenCallback callback) {
		if (null == callback) {
			return false;
		}
		GFLog.d(TAG, url);
		EvtTokenRequest evtToken = new EvtTokenRequest(url, callback);
		evtToken.setParameters(strJson);
		evtToken.send(this.threadPool);
		
		return true;
	}

	
	/**
	 * 라우팅분기를 위한 sendState API Request
	 * 
	 * @param url
	 * @param callback
	 * @return 
	 */
	
	public boolean sendState(String url, OnStateCallback callback) {
		
		if (null == callback) {
			return false;
		}
		GFLog.d(TAG, url);
		
		// The state request has no body; only the URL goes out.
		StateRequest state = new StateRequest(url, callback);
		state.send(this.threadPool);
		
		return true;
	}

	/**
	 *  Device UDID POST
	 * 
	 * @param url
	 * @param strJson
	 * @param callback
	 * @return 
	 */
	public boolean sendUdid(String url, String strJson, OnUdidCallback callback) {

		if (null == callback) {
			return false;
		}
		
		GFLog.d(TAG, url);
		UdidRequest udid = new UdidRequest(url, callback);
		udid.setParameters(strJson);
		udid.send(this.threadPool);
		
		return true;
	}

	/**
	 * The holder is initialised on first use, so every caller shares one pool and queue.
	 */
	public static Network getInstance() {
		return NetworkHolder.instance;
	}

	private static class NetworkHolder {
		static final Network instance = new Network();
	}
}
