package kr.co.dalvinix.gf365.addon.network;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * @brief Http Thread Class을 관리 Class
 * 
 */
public class NetworkThread {

	/** Http Network Class
	 * @see kr.co.dalvinix.gf365.addon.network.NetworkConnector
	 */
	private NetworkConnector connector = null;
	
	/** Http 통신 후 호출을 위한 callback 함수 */
	private NetworkCallback callback = null;
	
	/** 요청을 실행할 Thread Pool (null이면 새 Thread 생성) */
	private ThreadPoolExecutor threadPool = null;

	/**
	 * class constructor. parameter와 함께 필요한 객체들 저장.
	 * 
	 * @param environment environment::URL, method(GET / POST), connectiontimeout, sotimeout 관리
	 * @param threadPool 별도로 Thread Pool을 사용하지 않는다면 자체적으로 새로운 Thread를 생성.
	 * @param callback Http를 이용한 요청에 대한 응답을 처리하기 위한 callback 함수
	 */
	public NetworkThread(NetworkEnvironment environment,
			ThreadPoolExecutor threadPool, NetworkCallback callback) {

		// Each NetworkThread has its own connector, so headers added in run apply only to this
		// request.
		this.connector = new NetworkConnector(environment.url,
				environment.method, environment.encoding, environment.soTimeout,
				environment.connectionTimeout);
		this.threadPool = threadPool;
		this.callback = callback;
	}

	/**
	 * Thread 시작 GET / POST 모두 대응
	 * 
	 * @param params
	 *            Request 요청한 body값
	 */
	public void start(final Map<String, String> params) {

	
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				
				int errorCode = 0;
				String responseData = null;

				try {
					//  Set Request headers
					connector.addHeader("Accept", NetworkEnvironment.HEADER_ACCEPT);
					connector.addHeader("Content-Type",NetworkEnvironment.HEADER_CONTENT_TYPE);

					responseData = connector.execute(params);					
				} catch (Exception e) {
					// Any exception, including a timeout or a bad URL, is reported as 4113 with a
					// null response. Success is 0, even when the body is null for a non-200/201
					// status.
					errorCode = 4113;
					e.printStackTrace();
				}
		
				// The callback always runs exactly once, on the worker thread, whether or not the
				// request failed.
				callback.onReceive(errorCode, responseData);
			}
		};

		// Without a pool each start creates a new unbounded thread. With a pool, execute can throw
		// when it is saturated, before any callback.
		if (null == threadPool) {
			Thread thread = new Thread(runnable);
			thread.start();
		} else {
			threadPool.execute(runnable);
		}
	}

	/**
	 * Thread 시작 GET / POST 모두 대응
	 * 
	 * @param params
	 *            Request 요청한 body값
	 */
	
	public void start(final String params) {

		Runnable runnable = new Runnable() {

			@Override
			public void run() {

				int errorCode = 0;
				String responseData = null;

				try {
					//  Set Request headers
					connector.addHeader("Accept",NetworkEnvironment.HEADER_ACCEPT);
					connector.addHeader("Content-Type",NetworkEnvironment.HEADER_CONTENT_TYPE);

					responseData = connector.execute(params);
				} catch (Exception e) {
					errorCode = 4113;
					e.printStackTrace();
				}

				callback.onReceive(errorCode, responseData);
			}
		};

		if (null == threadPool) {
			Thread thread = new Thread(runnable);
			thread.start();
		} else {
			threadPool.execute(runnable);
		}
	}
	
}
