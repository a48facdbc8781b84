package kr.co.dalvinix.gf365.addon.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @brief Http Network Class 
 * 
 */
public class NetworkConnector {

	/** Request Method: Default Method (POST) */
	public static final String METHOD_DEFAULT = "POST";
	
	/** Request Encoding: Default Encoding (UTF-8) */
	public static final String ENCODING_DEFAULT = "UTF-8";
	
	/**  Default Read Timeout value */
	public static final int SO_TIMEOUT_DEFAULT = 10000;
	
	/** Default Connection Timeout value */
	public static final int CONNECTION_TIMEOUT_DEFAULT = 10000;
	
	/** Request url */
	protected String url;
	
	/** Request Method (GET / POST) */
	protected String method;

	/** Request Encoding (UTF-8) */
	protected String encoding;
	
	/** Request Read Timeout Value */
	protected int soTimeout;
	
	/** Request Connection Timeout Value */
	protected int connectionTimeout;
	
	/** Request headers */
	protected Map<String, List<String>> headers;

	/**
	 * Class Constructor. Set the default values.
	 * 
	 * @param url
	 *            Request url
	 */
	public NetworkConnector(String url) {

		// Defaults: POST, UTF-8, and 10000 ms for both read and connect timeouts.
		this.url = url;
		this.method = NetworkConnector.METHOD_DEFAULT;
		this.encoding = NetworkConnector.ENCODING_DEFAULT;
		this.soTimeout = NetworkConnector.SO_TIMEOUT_DEFAULT;
		this.connectionTimeout = NetworkConnector.CONNECTION_TIMEOUT_DEFAULT;
		this.headers = new HashMap<String, List<String>>();
	}

	/**
	 * Class Constructor.
	 * 
	 * @param url
	 *            Request url
	 * @param method
	 *            Request Method(GET / POST)
	 */
	public NetworkConnector(String url, String method) {

		this.url = url;
		this.method = method;
		this.encoding = NetworkConnector.ENCODING_DEFAULT;
		this.soTimeout = NetworkConnector.SO_TIMEOUT_DEFAULT;
		this.connectionTimeout = NetworkConnector.CONNECTION_TIMEOUT_DEFAULT;
		this.headers = new HashMap<String, List<String>>();
	}

	/**
	 * Class Constructor.
	 * 
	 * @param url
	 *            Request url
	 * @param method
	 *            Request Method(GET / POST)
	 * @param encoding
	 *            Request Contents Encoding
	 */
	public NetworkConnector(String url, String method, String encoding) {

		this.url = url;
		this.method = method;
		this.encoding = encoding;
		this.soTimeout = NetworkConnector.SO_TIMEOUT_DEFAULT;
		this.connectionTimeout = NetworkConnector.CONNECTION_TIMEOUT_DEFAULT;
		this.headers = new HashMap<String, List<String>>();
	}

	/**
	 * Class Constructor.
	 * 
	 * @param url
	 *            Request url
	 * @param method
	 *            Request Method(GET / POST)
	 * @param encoding
	 *            Request Contents Encoding
	 * @param soTimeout
	 *            Request Read Timeout value
	 * @param connectionTimeout
	 *            Request Connection Timeout value
	 */
	public NetworkConnector(String url, String method, String encoding,
			int soTimeout, int connectionTimeout) {

		this.url = url;
		this.method = method;
		this.encoding = encoding;
		this.soTimeout = soTimeout;
		this.connectionTimeout = connectionTimeout;
		this.headers = new HashMap<String, List<String>>();
	}

	/**
	 * Request url save
	 * 
	 * @param url
	 *            Request url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Get saved Request url
	 * 
	 * @return Saved Request url
	 */
	public String getUrl() {
		return this.url;
	}

	/**
	 * Request Method save
	 * 
	 * @param method
	 *            Request Method(GET / POST)
	 */
	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * Get saved Request Method
	 * 
	 * @return Saved Request Method
	 */
	public String getMethod() {
		return this.method;
	}

	/**
	 * Request Contents Encoding save
	 * 
	 * @param encoding
	 *            Request Contents Encoding
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * Get saved Request Contents Encoding
	 * 
	 * @return Save Request Contents Encoding
	 */
	public String getEncoding() {
		return this.encoding;
	}

	/**
	 * Request Read Timeout value save
	 * 
	 * @param soTimeout
	 *            Request Read Timeout value
	 */
	public void setSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
	}

	/**
	 * Get saved Request Read Timeout value
	 * 
	 * @return saved Request Read Timeout value
	 */
	public int getSoTimeout() {
		return this.soTimeout;
	}

	/**
	 * Request Connection Timeout value Save
	 * 
	 * @param connectionTimeout
	 *            Request Connection Timeout value
	 */
	public void setconnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	/**
	 * Get saved Request Connection Timeout value
	 * 
	 * @return saved Request Connection Timeout value
	 */
	public int getconnectionTimeout() {
		return this.connectionTimeout;
	}

	/**
	 * Request Header save
	 * 
	 * @param name
	 *            Header Name
	 * @param value
	 *            Header Value
	 */
	public void addHeader(String name, String value) {
		// Values accumulate under one name. Each is sent as its own addRequestProperty call, so a
		// header added twice is sent twice.
		List<String> values = this.headers.get(name);
		if (null == values) {
			values = new ArrayList<String>();
		}

		values.add(value);
		this.headers.put(name, values);
	}

	/**
	 * Delete Request Header
	 * 
	 * @param name
	 *            Header Name
	 */
	public void removeHeaders(String name) {
		this.headers.remove(name);
	}

	/**
	 * Get Header value
	 * 
	 * @param name
	 *            Header Name
	 * @return Header Value
	 */
	public String[] getHeaders(String name) {
		List<String> values = this.headers.get(name);
		return values.toArray(new String[values.size()]);
	}

	/**
	 * Request to Server
	 * 
	 * @param params
	 *            parameter (GET / POST)
	 * @return Request work
	 * @throws Exception
	 */
	public String execute(Map<String, String> params) throws Exception {
		
		HttpURLConnection conn = null;
		String responseBody = null;
		String query = null;
		
		// GET
		if (this.method.equalsIgnoreCase("GET")) {

			// Returns "" when params is empty, so the bare url is used instead.
			query = makeHttpGetRequest(params);
			// makeHttpGetRequest already returns the full url when there are parameters
			conn = (HttpURLConnection) new URL(query.isEmpty() ? url : query).openConnection();
			conn.setRequestMethod("GET");

			// POST
		} else if (this.method.equalsIgnoreCase("POST")) {

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			query = makeHttpPostRequest(params);
		}

		conn.setAllowUserInteraction(false);
		conn.setConnectTimeout(this.connectionTimeout);
		conn.setReadTimeout(this.soTimeout);

		for (Map.Entry<String, List<String>> entry : this.headers.entrySet()) {
			for (String value : entry.getValue()) {
				conn.addRequestProperty(entry.getKey(), value);
			}
		}

		// Only non-GET requests write a body; writeStream also closes the output stream.
		if (!this.method.equalsIgnoreCase("GET")) {
			writeStream(conn.getOutputStream(), query);
		}

		// Only 200 and 201 bodies are read. Any other status returns null without throwing, so
		// callers must treat null as no data.
		int responseCode = conn.getResponseCode();

		if ((responseCode == HttpURLConnection.HTTP_OK)
				|| (responseCode == HttpURLConnection.HTTP_CREATED)) {
			InputStream is = conn.getInputStream();
			responseBody = readStream(is);
		}

		if (conn != null) {
			conn.disconnect();
		}

		return responseBody;
	}
	
	/**
	 * Request to Server
	 * 
	 * @param params
	 *            parameter (GET / POST)
	 * @return Request work
	 * @throws Exception
	 */
	public String execute(String params) throws Exception {
		
		HttpURLConnection conn = null;
		String responseBody = null;
		
		// GET
		if (this.method.equalsIgnoreCase("GET")) {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");

			// POST
		} else if (this.method.equalsIgnoreCase("POST")) {

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
		}

		conn.setAllowUserInteraction(false);
		conn.setConnectTimeout(this.connectionTimeout);
		conn.setReadTimeout(this.soTimeout);

		for (Map.Entry<String, List<String>> entry : this.headers.entrySet()) {
			for (String value : entry.getValue()) {
				conn.addRequestProperty(entry.getKey(), value);
			}
		}

		if (!this.method.equalsIgnoreCase("GET")) {
			writeStream(conn.getOutputStream(), params);
		}

		int responseCode = conn.getResponseCode();

		if ((responseCode == HttpURLConnection.HTTP_OK)
				|| (responseCode == HttpURLConnection.HTTP_CREATED)) {
			InputStream is = conn.getInputStream();
			responseBody = readStream(is);
		}

		if (conn != null) {
			conn.disconnect();
		}

		return responseBody;
	}
	
	/**
	 * Write the request body
	 * 
	 * @param os
	 * @param query
	 * @throws IOException
	 */
	public void writeStream(OutputStream os, String query) throws IOException {
		
		os.write(query.getBytes());
		os.flush();
		os.close();
	}

	/**
	 * Read the response body
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 */
	public String readStream(InputStream is) throws IOException {
		
		String responseBody = null;
		ByteArrayOutputStream baos = null;
		byte[] byteBuffer = null;
		byte[] byteData = null;
		int nLength = 0;

		try {
			baos = new ByteArrayOutputStream();
			byteBuffer = new byte[1024];

			// Reads in 1024-byte chunks until read returns -1 at end of stream.
			while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {

				baos.write(byteBuffer, 0, nLength);
			}
			byteData = baos.toByteArray();
			responseBody = new String(byteData);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException ie) {
			}

			try {
				baos.close();
			} catch (IOException ie) {
			}
		}

		return responseBody;
	}

	/**
	 * Request enter
	 * 
	 * @param params
	 *            parameter
	 * @return "key" + '=' + "value" + '&'
	 * @throws UnsupportedEncodingException
	 */
	protected String makeHttpPostRequest(Map<String, String> params)
			throws UnsupportedEncodingException {
		String urlString = "";

		Set<String> keys = params.keySet();
		for (String key : keys) {
			String val = URLEncoder.encode(params.get(key), this.encoding);
			urlString += String.format("%s=%s&", key, val);
		}

		return urlString;
	}

	/**
	 * Request 
	 * 
	 * @param params
	 *            parameter
	 * @return url + '?' (or '&' after the url's own query) + "key" + '=' + "value" + '&', or ""
	 *         without parameters
	 * @throws UnsupportedEncodingException
	 */
	protected String makeHttpGetRequest(Map<String, String> params)
			throws UnsupportedEncodingException, MalformedURLException {
		String urlString = "";

		Set<String> keys = params.keySet();
		for (String key : keys) {
			String val = URLEncoder.encode(params.get(key), this.encoding);
			urlString += String.format("%s=%s&", key, val);
		}

		if (null != params && params.size() > 0) {
			URL mUrl = new URL(this.url);
			String query = mUrl.getQuery();
			if (null != query) {
				urlString = this.url.concat("&").concat(urlString);
			} else {
				urlString = this.url.concat("?").concat(urlString);
			}
		}

		return urlString;
	}
}
