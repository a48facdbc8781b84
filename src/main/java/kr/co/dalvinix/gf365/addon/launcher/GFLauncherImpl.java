/*
 * Opens a store app chosen by the GFStoreType on behalf of a game: it requests an event id, then
 * sends a state request whose code picks the route, and reports the outcome to the caller's
 * listener. With state code 1 the store app is opened through its URI scheme if installed;
 * otherwise the device key is posted and the store's market link opens. Each network step starts
 * inside the previous step's callback, so the requests run strictly in order. One shared instance
 * comes from getInstance().
 */
package kr.co.dalvinix.gf365.addon.launcher;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import kr.co.dalvinix.gf365.addon.GFResult;
import kr.co.dalvinix.gf365.addon.GFStoreType;
import kr.co.dalvinix.gf365.addon.environment.URLEnvironmet;
import kr.co.dalvinix.gf365.addon.listener.OnGFGameRegIdListener;
import kr.co.dalvinix.gf365.addon.listener.OnGFLauncherListener;
import kr.co.dalvinix.gf365.addon.network.Network;
import kr.co.dalvinix.gf365.addon.network.callback.OnEventIDCallback;
import kr.co.dalvinix.gf365.addon.network.callback.OnStateCallback;
import kr.co.dalvinix.gf365.addon.network.callback.OnUdidCallback;
import kr.co.dalvinix.gf365.addon.util.DeviceManager;
import kr.co.dalvinix.gf365.addon.util.GFLog;
import kr.co.dalvinix.gf365.addon.util.Utils;

import org.json.JSONObject;

public class GFLauncherImpl {

	private static final String TAG = GFLauncherImpl.class.getName();

	/**
	 * Written only by getEvtToken's callback, and only when a listener is given; it then holds the
	 * last event id returned there.
	 */
	String gameRegId;
	/**
	 * A null storeType or a gameId of 0 stops before any request, answering PARAMETER_INVALIDATE;
	 * otherwise the listener later gets the event id error, RESPONSE_OK or EXCEPTION_OCCURED.
	 */
	public void launchGF365App(final Activity activity,
			final GFStoreType storeType, final int gameId,
			final OnGFLauncherListener listener) {
		if (null == storeType || 0 == gameId) {
			GFLog.e(TAG, "parameter invalid");
			if (null != listener) {
				listener.onLauncher(new GFResult(
						GFResult.GFResponse.PARAMETER_INVALIDATE));
			}
			return;
		}
		// get eventid
		Network.getInstance().sendRequestEventId(URLEnvironmet.getEventIdUrl(),
				generateRequestEventIdBody(activity, gameId, storeType.getCode()),
				new OnEventIDCallback() {

					@Override
					public void onEventId(int errCode, String eventId) {
						GFLog.d(TAG, "game id : " + gameId + " event id : " + eventId );
						// A non-zero code or an empty event id ends the flow with the server's
						// code, so no state request follows; a null event id passes this check.
						if (errCode != 0 || "".equals(eventId)) {
							if (null != listener) {								
								listener.onLauncher(new GFResult(errCode, "EventID Request Error"));
							}
							return;
						}
						

						Network.getInstance().sendState(
								URLEnvironmet.getStateUrl(storeType),
								new OnStateCallback() {

									@Override
									public void onState(int errorcode) {
										Log.d(TAG, "state api rescode : " + errorcode);
										// The listener is called as soon as landingProcess
										// returns, which may be before the UDID callback opens the
										// market link.
										GFResult result = new GFResult(GFResult.GFResponse.RESPONSE_OK);
										try {
											// Only state code 1 takes the store route; every other
											// value, including error codes, opens the URL from
											// getPmUrl().
											if (errorcode == 1) {
												landingProcess(activity, storeType, eventId);
											}else{
												Utils.launchApplicaton(activity, Uri.parse(URLEnvironmet.getPmUrl()));											
											}										
										} catch (Exception e) {
											e.printStackTrace();
											result = new GFResult(GFResult.GFResponse.EXCEPTION_OCCURED);
										}
										if (null != listener) {
											listener.onLauncher(result);
										}
									}
								});
					}
				});
	}
	/**
	 * Same chain as the overload above, but evtToken is carried into the landing step and ends up
	 * in the UDID body.
	 */
	public void launchGF365App(final Activity activity, final GFStoreType storeType,
			final int gameId, final String evtToken,
			final OnGFLauncherListener listener) {
		if (null == storeType || 0 == gameId) {
			GFLog.e(TAG, "parameter invalid");
			if (null != listener) {
				listener.onLauncher(new GFResult(
						GFResult.GFResponse.PARAMETER_INVALIDATE));
			}
			return;
		}
		
		Network.getInstance().sendRequestEventId(URLEnvironmet.getEventIdUrl(),
				generateRequestEventIdBody(activity, gameId, storeType.getCode()),
				new OnEventIDCallback() {
					@Override
					public void onEventId(int errCode, String eventId) {
						// As above, a failed event id ends the flow before the state request.
						if (errCode != 0 || "".equals(eventId)) {
							if (null != listener) {
								listener.onLauncher(new GFResult(errCode, "EventID Request Error"));
							}
							return;
						}

						// state request is sent once the event id has arrived
						Network.getInstance().sendState(
								URLEnvironmet.getStateUrl(storeType),
								new OnStateCallback() {

									@Override
									public void onState(int errorcode) {
										Log.d(TAG, "state api rescode : " + errorcode);
					
										GFResult result = new GFResult(GFResult.GFResponse.RESPONSE_OK);
										try {
											if (errorcode == 1) {
												landingProcess(activity, storeType, eventId, evtToken);
											}else{
												Utils.launchApplicaton(activity, Uri.parse(URLEnvironmet.getPmUrl()));											
											}										
										} catch (Exception e) {
											e.printStackTrace();
											result = new GFResult(GFResult.GFResponse.EXCEPTION_OCCURED);
										}
										if (null != listener) {
											listener.onLauncher(result);
										}
									}
								});
					}
		});

	}

	/**
	 * An installed store package is opened directly via its scheme; otherwise the device key and
	 * event id are posted first, and the market link opens from the UDID callback.
	 */
	private void landingProcess(final Activity activity,
			final GFStoreType storeType, final String eventId) {
		Context context = activity.getApplicationContext();
		String packageName = storeType.getPackageName();
		if (Utils.isInstalledPackage(context, packageName)) {
			invokeGF365App(activity, storeType.getScheme(), eventId,
					storeType.getCode());
		} else {
			Network.getInstance().sendUdid(URLEnvironmet.getUdidUrl(),
					generateDeviceUdidBody(activity, eventId, storeType.getCode()),
					new OnUdidCallback() {
						@Override
						public void onUdid(int errcode) {
							// A failed registration is only logged; the market link still opens.
							if (errcode != 0) {
								GFLog.d(TAG, "regist UDID failed : " + errcode);
							}
							Uri uri = Uri.parse(storeType.getMarketLink());
							Utils.launchApplicaton(activity, uri);
						}
					});
		}
	}
	/**
	 * Differs from the three-argument version only in the UDID body, which adds evtToken and
	 * appends the event id to the device key.
	 */
	private void landingProcess(final Activity activity,
			final GFStoreType storeType, final String eventId, final String evtToken) {
		Context context = activity.getApplicationContext();
		String packageName = storeType.getPackageName();
		if (Utils.isInstalledPackage(context, packageName)) {
			invokeGF365App(activity, storeType.getScheme(), eventId,
					storeType.getCode());
		} else {
			Network.getInstance().sendUdid(URLEnvironmet.getUdidUrl(),
					generateDeviceUdidBody(activity, eventId,evtToken, storeType.getCode()),
					new OnUdidCallback() {
						@Override
						public void onUdid(int errcode) {
							if (errcode != 0) {
								GFLog.d(TAG, "regist UDID failed : " + errcode);
							}
							Uri uri = Uri.parse(storeType.getMarketLink());
							Utils.launchApplicaton(activity, uri);
						}
					});
		}
	}

	
	/**
	 * EvtToken 발급
	 * 
	 * @param activity
	 *            Activity
	 * @param storeType
	 *            GFStoreType
	 * @param gameId
	 *            게임 아이디
	 * 
	 * @param listener
	 *            OnGFGameRegIdListener
	 */
	
	public void getEvtToken(final Activity activity, final GFStoreType storeType, final int gameId, final OnGFGameRegIdListener listener){
		if (null == storeType || 0 == gameId) {
			GFLog.e(TAG, "parameter invalid");
			if (null != listener) {
				listener.onGameRegId(new GFResult(
						GFResult.GFResponse.PARAMETER_INVALIDATE), "");
			}
			return;
		}
		
		android.util.Log.i("Sample" , "__AAAAAAAAAAAAAA__");
		// get eventid
		Network.getInstance().sendRequestEventId(URLEnvironmet.getEventIdUrl(),
				generateRequestEventIdBody(activity, gameId, storeType.getCode()),
				new OnEventIDCallback() {
					@Override
					public void onEventId(int errCode, String eventId) {
						
						android.util.Log.i("Sample" , "AAAAAAAAAAAAAA EVENTID ID : " + eventId );
						
						GFResult result = new GFResult(GFResult.GFResponse.RESPONSE_OK);
						
						// Unlike the launch methods, an empty event id is not an error here; only
						// a non-zero errCode changes the result, and the event id is passed on
						// either way.
						if (errCode != 0) {
							android.util.Log.i("Sample" , "AAAAAAAAAAAAAA ERRCode != 0 return forced: " + eventId );
							result = new GFResult(errCode, "gameRegId Request Error");
						}
						
						if (null != listener) {
							android.util.Log.i("Sample" , "AAAAAAAAAAAAAA ERRCode != 0 Success return : " + eventId );
							// Stored even when errCode is non-zero, and skipped entirely without a
							// listener.
							gameRegId = eventId;
							listener.onGameRegId(result , eventId);
						}
					
						GFLog.d(TAG, "game id : " + gameId + " event id : " + eventId );
					}
		});
	}
	
	private void invokeGF365App(Activity activity, String scheme,
			String eventId, String storeCode) {

		Uri.Builder builder = new Uri.Builder();
		builder.scheme(scheme);
		builder.authority("");
		builder.appendQueryParameter("eventid", eventId);
		builder.appendQueryParameter("storeType", storeCode);

		GFLog.d(TAG, "invokeGF365App : " + builder.toString());
		Utils.launchApplicaton(activity, builder.build());
	}

	/**
	 * If storeCode is not an integer, parseInt throws, the catch only prints it, and the body
	 * keeps just the fields put before it, here udid.
	 */
	private String generateDeviceUdidBody(Context context, String eventId,
			String storeCode) {

		JSONObject postInfo = new JSONObject();
		try {
			postInfo.put("udid", DeviceManager.generateDeviceKey(context));
			postInfo.put("storetype", Integer.parseInt(storeCode));
			postInfo.put("eventid", eventId);
			postInfo.put("timestamp", System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
		}

		GFLog.d(TAG, "generateDeviceUdid : " + postInfo.toString());
		return postInfo.toString();
	}
	/**
	 * The udid is the device key followed by the event id, e.g. key "K" and event "E7" give "KE7".
	 */
	private String generateDeviceUdidBody(Context context, String eventId, String evtToken,
			String storeCode) {

		JSONObject postInfo = new JSONObject();
		try {
			// UDID = 기기 ID + eventID
			postInfo.put("udid", DeviceManager.generateDeviceKey(context)+eventId);
			postInfo.put("storetype", Integer.parseInt(storeCode));
			postInfo.put("eventid", eventId);
			postInfo.put("timestamp", System.currentTimeMillis());
			postInfo.put("evtToken", evtToken);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		GFLog.d(TAG, "generateDeviceUdid : " + postInfo.toString());
		return postInfo.toString();
	}
	
	private String generateRequestEvtTokenBody(Context context, String eventId,
			String storeCode) {
		

		JSONObject postInfo = new JSONObject();
		android.util.Log.i("Sample" , "TTTTTTTTTT : ");
		try {
			postInfo.put("udid", DeviceManager.generateDeviceKey(context) + eventId);
			postInfo.put("storetype", Integer.parseInt(storeCode));
			android.util.Log.i("Sample" , "TTTTTTTTTT : " + Integer.parseInt(storeCode) + " udid : " + DeviceManager.generateDeviceKey(context) + eventId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		GFLog.d(TAG, "generateRequestEvtTokenBody : " + postInfo.toString());
		return postInfo.toString();
	}
	
	/**
	 * The udid is the device key with the game id appended, e.g. key "K" and game 7 give "K7"; a
	 * non-numeric store code leaves storetype out.
	 */
	private String generateRequestEventIdBody(Context context, int gameid,
			String storeCode) {

		JSONObject postInfo = new JSONObject();
		try {
			postInfo.put("udid", DeviceManager.generateDeviceKey(context) + gameid);
			postInfo.put("storetype", Integer.parseInt(storeCode));
		} catch (Exception e) {
			e.printStackTrace();
		}

		GFLog.d(TAG, "generateRequestEventIdBody : " + postInfo.toString());
		return postInfo.toString();
	}
	
	
	/**
	 * The holder class is initialised on the first call, and class initialisation runs once, so
	 * every caller gets the same object.
	 */
	public static GFLauncherImpl getInstance() {
		return GFLauncherImplHolder.instance;
	}

	
	private static class GFLauncherImplHolder {
		static final GFLauncherImpl instance = new GFLauncherImpl();
	}

}
