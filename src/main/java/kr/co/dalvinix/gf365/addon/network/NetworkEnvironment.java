package kr.co.dalvinix.gf365.addon.network;

/**
 *  @brief Network Class 객체 생성시 필요한 Data 저장 Class
 *
 */
public class NetworkEnvironment {
	/** Accept header value */
	public static final String HEADER_ACCEPT = "*/*";
	
	/** Contents Type : "application/json" */
	public static final String HEADER_CONTENT_TYPE = "application/json";
	
	/** Request Method : "POST" */
	public static final String METHOD_POST = "POST";
	
	/** Request Method : "GET" */
	public static final String METHOD_GET = "GET";
	
	/** Request url */
	public String url;
	
	/** Request Method (GET / POST) */
	public String method;
	
	/** Request Contents Encoding */
	public String encoding;
	
	/** Read Timeout */
	public int soTimeout;
	
	/** Connection Timeout */
	public int connectionTimeout;

	/**
	 * Network Constructor
	 * @param url Request url 
	 */
	public NetworkEnvironment(String url) {
		
		this.url = url;
		this.method = METHOD_POST;
		this.encoding = NetworkConnector.ENCODING_DEFAULT;
		// Read and connect timeouts are in milliseconds: 5000 means 5 seconds each.
		this.soTimeout = 5000;
		this.connectionTimeout = 5000;
	}
	
	/**
	 * Network Constructor
	 * @param url Request url
	 * @param method Request Method (GET / POST)
	 */
	public NetworkEnvironment(String url, String method) {
		
		this.url = url;
		this.method = method;
		this.encoding = NetworkConnector.ENCODING_DEFAULT;
		this.soTimeout = 5000;
		this.connectionTimeout = 5000;
	}
	
	/**
	 * Network Constructor
	 * @param url Request url
	 * @param method Request Method (GET / POST)
	 * @param encoding Request Contents Encoding
	 */
	public NetworkEnvironment(String url, String method, String encoding) {
	
		this.url = url;
		this.method = method;
		this.encoding = encoding;
		this.soTimeout = 5000;
		this.connectionTimeout = 5000;
	}
}
