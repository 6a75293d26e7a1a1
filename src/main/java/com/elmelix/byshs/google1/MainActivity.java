/*
 * Hosts the Unity player and bridges it to the platform SDK plugins (account, permissions,
 * payment, analytics, community). onCreate sets up the window, asks for the phone-state
 * permission, and calls initKoreaSDK. initKoreaSDK registers every SDK callback and passes the
 * three app permissions to PgpLink.initPermission. The Unity view is created either at once, when
 * all three permissions are already granted, or later from a permission callback. Callbacks report
 * to the Unity object "UI Root" through UnitySendMessage, usually as a JSON string, with "0" sent
 * when building the JSON throws. The last purchase is kept in PVO so a later consume call can act
 * on it. Lifecycle and input events are forwarded to the player only once it exists.
 */
package com.elmelix.byshs.google1;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.naver.glink.android.sdk.Glink;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

import org.json.JSONObject;

import sdk.panggame.ui.android.PgpLink;
import sdk.panggame.ui.android.gamegrade.GameGradePlugin;
import sdk.panggame.ui.android.pgmp2sdk.Pgmp2Sdk;
import sdk.panggame.ui.android.pgmp2sdk.model.LoginVO;
import sdk.panggame.ui.thirdparty.MAppPermission.AppPermissionUtils;
import sdk.panggame.ui.thirdparty.pay.PayPlugin;
import sdk.panggame.ui.thirdparty.pay.PurchaseVO;

import user.sdk.thirdparty.igaworks.IGAWroksPlugin;
import user.sdk.thirdparty.sns.naver.PgpNaver;

public class MainActivity extends Activity
{
	/**
	 * Stays null until startUnity runs, so each lifecycle and input override checks for null
	 * before forwarding to it.
	 */
	protected UnityPlayer mUnityPlayer;
	private static final String TAG = "Unity";

	/**
	 * Picks which of the two keys in initKoreaSDK goes to PgpLink.initPermission: true selects the
	 * first literal, false the second.
	 */
	boolean beDis = true;		//选择初始化SDK时使用的密钥

	// @ 复制粘贴剪贴板
	private ClipboardManager clipboard = null;
	/**
	 * Both fields are set to this activity in initKoreaSDK; the activity one is later handed to
	 * initPermission and to protectSessionTracking on the back key.
	 */
	private Activity pgmp2SdkCurAct = null;
	private Context pgmp2SdkCurCtx = null;


	/**
	 * Written only by the PgpLink init callbacks: true after OnInitializeSuccess, false after
	 * OnInitializeFailed.
	 */
	public boolean koreaSDKInitSuccess = false;
	/**
	 * Holds the most recent purchase from either payment callback; koreaSDKCallConsumePurchase
	 * consumes whatever is stored here, and it is null until a purchase callback has arrived.
	 */
	public PurchaseVO PVO = null;

	/**
	 * Set false in onResume and true in onStop, so it is true only while the activity is stopped.
	 */
	boolean isAfter=false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		//剪贴板
        clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

		// Android only accepts window features before content is added, so this must run before
		// any setContentView, which here happens later in startUnity.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Gives the window surface the RGBX_8888 pixel format for the player to render into.
		getWindow().setFormat(PixelFormat.RGBX_8888);

		// Only requests the permission when it is not yet granted; the request uses code 1.
		initReadPhoneState();//初始化读取手机状态权限

		// Registers all listeners and starts the permission flow, which may itself call startUnity
		// during onCreate.
		initKoreaSDK();

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});



	}

	/**
	 * Initialises crash reporting before building the player, so it is in place while the player
	 * starts. The new player becomes the whole content view and takes focus. Each call builds a
	 * fresh player and replaces the view.
	 */
	private void startUnity(){
		initBugly();
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}

	public void initReadPhoneState(){
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				//申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
			}
	}

	/**
	 * Returns this app's package name and logs it under the PGMP2SDK tag.
	 */
	public String getGamePackageName(){
		String packageName=this.getPackageName();
		Log.d("PGMP2SDK", "getPackageName()=" + packageName);
		return packageName;
	}

	public void initBugly(){
		Log.d(TAG, "初始化Bugly！！");
		CrashReport.initCrashReport(this);
	}

	//复制文本到系统剪贴板
	public void copyTextToClipboard(String txt) throws Exception
	{
		// Replaces the current primary clip with a plain-text clip labelled "data". It relies on
		// clipboard having been fetched at the start of onCreate.
		ClipData clip = ClipData.newPlainText("data", txt);
		clipboard.setPrimaryClip(clip);
	}
	
	//获取剪贴板中的文本
	public String getTextFromClipboard()
	{
		// Falls back to "" when there is no clipboard, no primary clip, or the clip is not plain
		// text.
		String result = "";
		if(clipboard != null && clipboard.hasPrimaryClip()){
			if(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
				ClipData text = clipboard.getPrimaryClip();
				// Only the first item of the clip is read.
				result = text.getItemAt(0).getText().toString();
			}
		}
		return result;
	}

	//获取系统语言和国家
	public String SdkGetSysLan()
	{
		// Joins language, a fixed "xxx" segment and country with dashes; for Locale.KOREA this
		// gives "ko-xxx-KR".
		return Locale.getDefault().getLanguage() + "-" + "xxx" + "-" + Locale.getDefault().getCountry();
	}

	//获取空闲空间(MB)
	public double SdkFreeDisk() {
		// The division is on longs, so it truncates before widening to double. For example,
		// 5,000,000,000 free bytes / 1024 = 4,882,812, then / 1024 = 4,768, returned as 4768.0.
		return Environment.getDataDirectory().getFreeSpace() / 1024L / 1024L;
	}

	/** ---------------- @ 韩国SDK ---------------- **/
	
	
	
	//@ 初始化-韩国SDK
	public void initKoreaSDK()
	{
		// Both fields point at this activity, which serves as the SDK's activity and context.
		pgmp2SdkCurAct = MainActivity.this;
		pgmp2SdkCurCtx = MainActivity.this;
		
		// The listener must be in place before initPermission below starts the SDK, or its init
		// and login results would have no receiver.
		PgpLink.setCallBackListener(new PgpLink.CallBackListener() {
			@Override
			public void OnInitializeSuccess() {
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpLink.setCallBackListener >  OnInitializeSuccess");
				
				// On success the code sets the push icons, raises the flag, logs the "App_Start"
				// first-time and retention events, and then tells Unity "1".
				IGAWroksPlugin.getInstance().setPushIcon("push_small", "push");
				koreaSDKInitSuccess = true;

				koreaSDKFirstTimeExperience("App_Start");
				koreaSDKRetention("App_Start");

				Log.d("PGMP2SDK", "向Unity回调,SDK初始化成功!!!!!!!!!");
				UnityPlayer.UnitySendMessage("UI Root", "KoreaInitSDK", "1");
			}
			
			@Override
			public void OnInitializeFailed(int pgmpInitApiResult)
			{
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpLink.setCallBackListener >  OnInitializeFailed. pgmpInitApiResult(" + pgmpInitApiResult + ")");
				// The numeric failure code is only logged; Unity just receives "0".
				koreaSDKInitSuccess = false;

				Log.d("PGMP2SDK", "向Unity回调,SDK初始化失败!!!!!!!!!");
				UnityPlayer.UnitySendMessage("UI Root", "KoreaInitSDK", "0");
			}
			
			@Override
			public void OnLoginListener(long guid, int is_guest, String email, int idsort)
			{
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpLink.setCallBackListener >  OnLoginListener. guid(" + guid + "),is_guest(" + is_guest + "),email(" + email + "),idsort(" + idsort + ")");
				try{
					// Login data reaches Unity as JSON with keys guid, is_guest, email and idsort;
					// if the JSON build throws, Unity gets "0" instead.
					JSONObject jsonMsg = new JSONObject();
					jsonMsg.put("guid",guid);
					jsonMsg.put("is_guest",is_guest);
					jsonMsg.put("email",email);
					jsonMsg.put("idsort",idsort);
					UnityPlayer.UnitySendMessage("UI Root", "KoreaLoginCallBack", jsonMsg.toString() );
				}catch (Exception e) {
					e.printStackTrace();
					UnityPlayer.UnitySendMessage("UI Root", "KoreaLoginCallBack", "0");
				}
			}
			
			@Override
			public void OnLogoutListener()
			{
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpLink.setCallBackListener >  OnLogoutListener");
				
				// Logout carries no data, so an empty message is sent.
				UnityPlayer.UnitySendMessage("UI Root", "KoreaLogoutCallBack","");
			}
			
			@Override
			public void OnNoLoginCloseListener()
			{
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpLink.setCallBackListener >  OnNoLoginCloseListener");
				
				UnityPlayer.UnitySendMessage("UI Root", "KoreaOnNoLoginCloseListener","");
			}

			@Override
			public void OnNoAgreeNoLoginCloseListener()
			{
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpLink.setCallBackListener >  OnNoAgreeNoLoginCloseListener");
				// The two agreement outcomes share one Unity method, told apart by "noAccept" here
				// and "accept" in the next callback.
				UnityPlayer.UnitySendMessage("UI Root", "KoreaAgreement", "noAccept" );
			}
			@Override
	    		public void OnAllFirstAgreeNoLoginCloseListener()
	    		{
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpLink.setCallBackListener >  OnAllFirstAgreeNoLoginCloseListener");
				UnityPlayer.UnitySendMessage("UI Root", "KoreaAgreement", "accept" );
	    		}

			// 关闭Activity并结束进程
			@Override
			public void OnCheckActivityCloseListener()
			{
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpLink.setCallBackListener >  OnCheckActivityCloseListener");
				// Sends the task to the back, finishes the activity, then kills this process.
				moveTaskToBack(true);
				MainActivity.this.finish();
				android.os.Process.killProcess(android.os.Process.myPid() );
				UnityPlayer.UnitySendMessage("UI Root", "OnCheckActivityCloseListener","");
			}
		});
		
		// @ 初始化应用权限
		AppPermissionUtils.setCallBackListener(new AppPermissionUtils.CallBackListener() {
			
			@Override
			public void OnMAppPermissionAllGrantsGameStartListener()
			{
				// The player is created before Unity is messaged; "gs" tells Unity which grant
				// path fired.
				startUnity();
				Log.d("PGMP2SDK", "接口中的所有权限时调用的Listener");
				UnityPlayer.UnitySendMessage("UI Root", "PermissionAllGrantsCallBack", "gs");
			}
			
			@Override
			public void OnMAppPermissionAllGrantsClientGameListener()
			{
				// Same as the callback above, but Unity receives "app" so it can tell the two
				// grant paths apart.
				startUnity();
				Log.d("PGMP2SDK", "启动 Application 时，已接受所有权限时，调用的 Listener。");
				UnityPlayer.UnitySendMessage("UI Root", "PermissionAllGrantsCallBack", "app");
			}
			
			@Override
			public void OnMAppPermissionActivityCloseListener()
			{
				Log.d("PGMP2SDK", "启动Application时，未同意权限时调用的 Listener");
				// On refusal Unity is told "noAccept", then the task is sent back, the activity
				// finished and the process killed.
				UnityPlayer.UnitySendMessage("UI Root", "PermissionAllGrantsCallBack", "noAccept");
				moveTaskToBack(true);
				MainActivity.this.finish();
				android.os.Process.killProcess(android.os.Process.myPid() );
			}
		});



		// @ 初始化支付
		PayPlugin.setCallBackListener(new PayPlugin.CallBackListener() {
			// @1
			@Override
			public void NotCompleteConsumeListener(PurchaseVO _PVO) {
				// Handles a purchase whose item was not yet delivered. It reads the purchase
				// fields for logging and for the JSON, stores the purchase in PVO, fetches the
				// server auth data and URL, and forwards everything with rType 2.
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. NotCompleteConsumeListener.");

				String product_price = _PVO.getProduct_price();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. product_price(" + product_price + ")");

				int price_unit = _PVO.getPrice_unit();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. price_unit(" + price_unit + ")");

				int product_count = _PVO.getProduct_count();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. product_count(" + product_count + ")");

				String cur_game_server = _PVO.getCur_game_server();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. cur_game_server(" + cur_game_server + ")");

				String char_name = _PVO.getChar_name();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. char_name(" + char_name + ")");

				long guid = _PVO.getGuid();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. guid("+guid +")");

				String orderId = _PVO.getOrderId();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. orderId("+orderId +")");

				String payload = _PVO.getPayload();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. payload("+payload +")");

				String pid = _PVO.getProduct_id();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. pid("+pid +")");

				// Stored so a later koreaSDKCallConsumePurchase consumes this purchase.
				PVO = _PVO;

				// @ 获取服务器验证所需数据
				String payServerAuthData = koreaSDKGetPayServerAuthData(_PVO);

				// @ 获取服务器验证代理程序的URL
				String payAuthUrl = koreaSDKGetPayServerURL();

				try {

					JSONObject jsonMsg = new JSONObject();
					jsonMsg.put("rType",2);	//@ 1充值成功,2充值成功但是没有返回道具
					jsonMsg.put("price", product_price);
					jsonMsg.put("unit", price_unit);
					jsonMsg.put("count", product_count);
					jsonMsg.put("gameServer", cur_game_server);
					jsonMsg.put("charName", char_name);
					jsonMsg.put("guid", guid);
					jsonMsg.put("orderId", orderId);
					jsonMsg.put("payload", payload);
					jsonMsg.put("productId", pid);
					jsonMsg.put("payServerAuthData", payServerAuthData);
					jsonMsg.put("payAuthUrl", payAuthUrl);

					// With rType 2 and non-null JSON, koreaSDKPurchaseToUnity sends this JSON to
					// KoreaRechargeCallBack.
					koreaSDKPurchaseToUnity(2, jsonMsg, "");
				} catch (Exception e) {
					e.printStackTrace();
					// A null JSON makes koreaSDKPurchaseToUnity send "0" to the same Unity method.
					koreaSDKPurchaseToUnity(2, null, "");
				}
			}

			// @2
			@Override
			public void PurchaseSuccessListener(PurchaseVO _PVO) {
				// Same flow as NotCompleteConsumeListener, except the JSON and the call use rType
				// 1.
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. PurchaseSuccessListener.");
				
				String product_price = _PVO.getProduct_price();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. product_price(" + product_price + ")");
				
				int price_unit = _PVO.getPrice_unit();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. price_unit(" + price_unit + ")");
				
				int product_count = _PVO.getProduct_count();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. product_count(" + product_count + ")");
				
				String cur_game_server = _PVO.getCur_game_server();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. cur_game_server(" + cur_game_server + ")");
				
				String char_name = _PVO.getChar_name();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. char_name(" + char_name + ")");

				long guid = _PVO.getGuid();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. guid("+guid +")");

				String orderId = _PVO.getOrderId();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. orderId("+orderId +")");

				String payload = _PVO.getPayload();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. payload("+payload +")");

				String pid = _PVO.getProduct_id();
				Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. pid("+pid +")");

				PVO = _PVO;

				// @ 获取服务器验证所需数据
				String payServerAuthData = koreaSDKGetPayServerAuthData(_PVO);

				// @ 获取服务器验证代理程序的URL
				String payAuthUrl = koreaSDKGetPayServerURL();

				try {

					JSONObject jsonMsg = new JSONObject();
					jsonMsg.put("rType",1);	//@ 1充值成功,2充值成功但是没有返回道具
					jsonMsg.put("price", product_price);
					jsonMsg.put("unit", price_unit);
					jsonMsg.put("count", product_count);
					jsonMsg.put("gameServer", cur_game_server);
					jsonMsg.put("charName", char_name);
					jsonMsg.put("guid", guid);
					jsonMsg.put("orderId", orderId);
					jsonMsg.put("payload", payload);
					jsonMsg.put("productId", pid);
					jsonMsg.put("payServerAuthData", payServerAuthData);
					jsonMsg.put("payAuthUrl", payAuthUrl);

					koreaSDKPurchaseToUnity(1, jsonMsg, "");
				} catch (Exception e) {
					e.printStackTrace();
					koreaSDKPurchaseToUnity(1, null, "");
				}
			}

			// @3
			@Override
			public void PurchaseFailListener(String resultData) {
				Log.d("PGMP2SDK", "PGMP2SDK," + " MainActiviy." + " Call PgpPayListener to PurchaseFailListener." + " resultStr : " + resultData);
				// The failure text is only logged; Unity receives an empty message through rType
				// 3.
				koreaSDKPurchaseToUnity(3, null, "");
			}

			// @4
			@Override
			public void CompleteConsumeListener(String consumePurchaseData){
				Log.d("PGMP2SDK", "PGMP2SDK," + " MainActiviy." + " Call PgpPayListener to CompleteConsumeListener." + " resultStr : " + consumePurchaseData );
				// The consume data string is passed through unchanged as the Unity message for
				// rType 4.
				koreaSDKPurchaseToUnity(4, null, consumePurchaseData);
			}
			
		});
		
		

		// @ 初始化NAVER
		PgpNaver.setCallBackListener(new PgpNaver.CallBackListener() {
			@Override
			public void OnJoinedListener(long guid, int is_guest, String email) {
				// After a join, Unity receives guid, is_guest and email as JSON, or "0" if
				// building the JSON throws.
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > OnJoinedListener. guid("+guid +"),is_guest("+ is_guest + "),email("+ email + ")");
				
				try {

					JSONObject jsonMsg = new JSONObject();
					jsonMsg.put("guid",guid);
					jsonMsg.put("is_guest",is_guest);
					jsonMsg.put("email", email);
					UnityPlayer.UnitySendMessage("UI Root", "OnJoinedListener", jsonMsg.toString());
				} catch (Exception e) {
					e.printStackTrace();
					UnityPlayer.UnitySendMessage("UI Root", "OnJoinedListener", "0");
				}
			}

			@Override
			public void OnPostedArticleListener(long guid, int is_guest, String email, int menuId, int imageCount, int videoCount) {
				// Adds menuId and the image and video counts to the usual guid, is_guest and email
				// keys.
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > OnPostedArticleListener. guid("+guid +"),is_guest("+ is_guest + "),email("+ email + ")");
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > OnPostedArticleListener. menuId("+ menuId + "),imageCount("+ imageCount + "),videoCount("+ videoCount + ")");
				
				try {

					JSONObject jsonMsg = new JSONObject();
					jsonMsg.put("guid",guid);
					jsonMsg.put("is_guest",is_guest);
					jsonMsg.put("email", email);
					jsonMsg.put("menuId",menuId);
					jsonMsg.put("imageCount",imageCount);
					jsonMsg.put("videoCount", videoCount);
					UnityPlayer.UnitySendMessage("UI Root", "OnPostedArticleListener", jsonMsg.toString());
				} catch (Exception e) {
					e.printStackTrace();
					UnityPlayer.UnitySendMessage("UI Root", "OnPostedArticleListener", "0");
				}
				
			}

			@Override
			public void OnPostedCommentListener(long guid, int is_guest, String email, int articleId) {
				// Comment and vote events below both send guid, is_guest, email and articleId.
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > OnPostedCommentListener. guid("+guid +"),is_guest("+ is_guest + "),email("+ email + ")");
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > OnPostedCommentListener. articleId("+ articleId + ")");
				
				try {

					JSONObject jsonMsg = new JSONObject();
					jsonMsg.put("guid",guid);
					jsonMsg.put("is_guest",is_guest);
					jsonMsg.put("email", email);
					jsonMsg.put("articleId",articleId);
					UnityPlayer.UnitySendMessage("UI Root", "OnPostedCommentListener", jsonMsg.toString());
				} catch (Exception e) {
					e.printStackTrace();
					UnityPlayer.UnitySendMessage("UI Root", "OnPostedCommentListener", "0");
				}
			}

			@Override
			public void OnVotedListener(long guid, int is_guest, String email, int articleId) {
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > OnVotedListener. guid("+guid +"),is_guest("+ is_guest + "),email("+ email + ")");
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > OnVotedListener. articleId("+ articleId + ")");

				try {

					JSONObject jsonMsg = new JSONObject();
					jsonMsg.put("guid",guid);
					jsonMsg.put("is_guest",is_guest);
					jsonMsg.put("email", email);
					jsonMsg.put("articleId",articleId);
					UnityPlayer.UnitySendMessage("UI Root", "OnVotedListener", jsonMsg.toString());
				} catch (Exception e) {
					e.printStackTrace();
					UnityPlayer.UnitySendMessage("UI Root", "OnVotedListener", "0");
				}
			}

			@Override
			public void setOnWidgetScreenshotClickListener(long guid, int is_guest, String path) {
				// The screenshot path goes to the Glink image writer first, then to Unity as JSON
				// with guid, is_guest and path.
				Glink.startImageWrite(MainActivity.this, path);
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > setOnWidgetScreenshotClickListener. guid("+guid +"),is_guest("+ is_guest + ")");
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > setOnWidgetScreenshotClickListener. path("+path+")");

				try {

					JSONObject jsonMsg = new JSONObject();
					jsonMsg.put("guid",guid);
					jsonMsg.put("is_guest",is_guest);
					jsonMsg.put("path", path);
					UnityPlayer.UnitySendMessage("UI Root", "OnWidgetScreenshotClickListener", jsonMsg.toString());
				} catch (Exception e) {
					e.printStackTrace();
					UnityPlayer.UnitySendMessage("UI Root", "OnWidgetScreenshotClickListener", "0");
				}
			}

			@Override
			public void setOnRecordFinishListener(long guid, int is_guest, String uri) {
				// The recording uri goes to the Glink video writer first; Unity receives it under
				// the method name OnRecordFinish.
				Glink.startVideoWrite(MainActivity.this, uri);
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > setOnRecordFinishListener. guid("+guid +"),is_guest("+ is_guest + ")");
				Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > setOnRecordFinishListener. uri("+uri+")");

				try {

					JSONObject jsonMsg = new JSONObject();
					jsonMsg.put("guid",guid);
					jsonMsg.put("is_guest",is_guest);
					jsonMsg.put("uri", uri);
					UnityPlayer.UnitySendMessage("UI Root", "OnRecordFinish", jsonMsg.toString());
				} catch (Exception e) {
					e.printStackTrace();
					UnityPlayer.UnitySendMessage("UI Root", "OnRecordFinish", "0");
				}
			}

		});


	// @ 初始化主程序应用权限
	String[] permissionArray = new String[]{
		Manifest.permission.CAMERA,
		Manifest.permission.RECORD_AUDIO,
		Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	// 是否已获得全部权限
	boolean ok = true;
	// Checks each of the three permissions in turn and logs whether it is held.
	for (int i = 0; i < permissionArray.length; i++) {
		int statu = ContextCompat.checkSelfPermission(this, permissionArray[i]);
		// Any one of the three permissions still missing clears ok.
		if(PackageManager.PERMISSION_DENIED == statu){
			Log.d(TAG, "还没得到的权限 = " + permissionArray[i]);
			ok = false;
		}else {
			Log.d(TAG, "得到的权限 = " + permissionArray[i]);
		}
	}

	// beDis picks one of the two key literals; the key is passed on as is.
	String debug_Key = beDis ? "eyJubyI6MTE2LCJkZXYiOjAsImtleSI6IklpNWEzcm5MN0FaNTUzVzAiLCJtayI6Mn0=" : "eyJubyI6MTIzLCJkZXYiOjEsImtleSI6ImVuT2VWUFRSWnczVjhBUngiLCJtayI6Mn0=";
	// Hands the activity, the chosen key, the version string "1.1.1", the permission list and
	// "bg_mpermission" to the SDK, which starts its permission flow and reports through the
	// AppPermissionUtils listener.
	PgpLink.initPermission(pgmp2SdkCurAct,debug_Key, "1.1.1", permissionArray, "bg_mpermission");
	// If all three permissions were already held, Unity starts here; otherwise startUnity runs
	// only from a permission callback.
	if(ok == true){
		startUnity();
	}
}

	/** ---------------- @ 韩国SDK2 ---------------- **/

	// @根据游戏用户的数据，调用设置该用户的帐号等级功能
	public void koreaSDKGameUserLevel(String guid,String level,String server){
		// Integer.parseInt throws NumberFormatException for a non-numeric level; "12" becomes 12,
		// while guid and server pass on as strings.
		int levelrelNum = Integer.parseInt(level);
		Log.d("PGMP2SDK", "等级变化的函数 koreaSDKGameUserLevel  " + guid + "  " + levelrelNum + "  " + server);
		PgpLink.gameUserLevel(guid, levelrelNum, server);
	}
	
	//@ 游戏启动函数
	public void koreaSDKGameStart()
	{
		Pgmp2Sdk.getInstance().gameStart();
	}
	
	//@ 打开客户服务中心
	public void koreaSDKOpenCSCenterAcitivity()
	{
		Pgmp2Sdk.getInstance().openCSCenterAcitivity();
	}
	
	//@ 获取当前登录帐号
	public String koreaSDKGetLoginVO()
	{
		// Every value is turned into a string with + "", so guid 1234 becomes "1234". The method
		// returns "" when nobody is logged in or the JSON build throws.
		LoginVO lv = Pgmp2Sdk.getInstance().getLoginVO();
		if(lv != null){
			String guid = lv.getGuid() + "";
			String userid = lv.getId();
			String idsort = lv.getIdsort() + "";
			String email = lv.getEmail();
			String attendance = lv.getAttendance() + "";
			String is_guest = lv.getIs_guest() + "";
	
			try {
				JSONObject jsonMsg = new JSONObject();
				jsonMsg.put("guid",guid);
				jsonMsg.put("userid",userid);
				jsonMsg.put("idsort",idsort);
				jsonMsg.put("email",email);
				jsonMsg.put("attendance", attendance);
				jsonMsg.put("is_guest", is_guest);
				return jsonMsg.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}
		return "";
	}

	//@ 登出功能
	public void koreaSDKOpenLogoutActivity()
	{
			Pgmp2Sdk.getInstance().openLogoutActivity();
	}

	//@ 获取服务器验证的数据
	public String koreaSDKGetPayServerAuthData(PurchaseVO pvo){
			return Pgmp2Sdk.getInstance().getPayServerAuthData(pvo);
	}

	//@ 获取服务器验证代理程序的URL
	public String koreaSDKGetPayServerURL(){
			return Pgmp2Sdk.getInstance().getPayServerURL();
	}

	//@ 统一处理@充值/充值失败/道具没有发放/Consume完毕的回调
	public void koreaSDKPurchaseToUnity(int rType,JSONObject jsonMsg,String consumePurchaseData){
			// @ 充值最终成功
			if(rType == 1 || rType ==2){
				if(rType == 1){
					Log.d("PGMP2SDK", "充值成功");
				}else{
					Log.d("PGMP2SDK", "充值成功但没有得到道具");
				}

				// 成功充值,返回充值信息
				if(jsonMsg != null){
					UnityPlayer.UnitySendMessage("UI Root", "KoreaRechargeCallBack",jsonMsg.toString() );
				}else{
					UnityPlayer.UnitySendMessage("UI Root", "KoreaRechargeCallBack","0" );
				}
			}
			if(rType == 4){
				Log.d("PGMP2SDK","通过CallConsumePurchase () 进行 Consume() 处理完成后的回调函数。");
				UnityPlayer.UnitySendMessage("UI Root", "CompleteConsumeListener",consumePurchaseData );
			}
			if(rType == 3){
				Log.d("PGMP2SDK", "充值失败");
				// 充值失败
				UnityPlayer.UnitySendMessage("UI Root", "KoreaRechargeFaileCallBack","" );
			}
	}

	//@ 获取服务器校验token的URL
	public String koreaSDKGetServerCheckTokenURL(){
			return Pgmp2Sdk.getInstance().getServerCheckTokenURL();
	}

	//@ 获取服务器校验token的数据
	public String koreaSDKGetServerCheckTokenData(){
			return Pgmp2Sdk.getInstance().getServerCheckTokenData();
	}


	//@ 充值时调用的函数 productID,productName,price,count,gameServer,charName
	public void koreaSDKCallPurchase(String pID,String pName,String price,String cnt,String gameServer,String charName)
	{
		// The count is parsed here, so "3" becomes 3 and a non-numeric string throws before any
		// purchase starts; price stays a string.
		int cntInt = Integer.parseInt(cnt);
			Log.d("PGMP2SDK", "充值时调用的函数 koreaSDKCallPurchase  " + pID + "  " + pName + "  " + price + "  " +  cntInt + "  " + gameServer  + "  " + charName );
		PayPlugin.getInstance().CallPurchase(pID,pName,price,cntInt,gameServer,charName);
	}

	//@ 商品支付成功后，需要调用该函数.
	public void koreaSDKCallConsumePurchase()
	{
			Log.d("PGMP2SDK", "商品支付成功后，需要调用该函数.koreaSDKCallConsumePurchase");
			// Consumes whatever purchase PVO last stored; with no earlier purchase callback, PVO
			// is still null.
			PayPlugin.getInstance().CallConsumePurchase(PVO);
	}

	//@ 为了进行分析，在游戏内首次完成的时间点上调用该函数
	public void koreaSDKFirstTimeExperience(String EventName)
	{
			Log.d("PGMP2SDK", "在游戏内首次完成的时间点进行分析的AdBrix高级分析 koreaSDKFirstTimeExperience: " + EventName);
			IGAWroksPlugin.getInstance().firstTimeExperience(EventName);
	}

	//@ 在游戏内玩家固定会反复的行为分析的AdBrix高级分析
	public void koreaSDKRetention(String EventName)
	{
			Log.d("PGMP2SDK", "在游戏内玩家固定会反复的行为分析的AdBrix高级分析 koreaSDKRetention: " + EventName);
			IGAWroksPlugin.getInstance().retention(EventName);
	}

	//@ 对所有玩家的成功充值的行为，按日期进行分析。
	public void koreaSDKPurchaseCompleteLog(String orderID,String productID,String productName,String price,String categoryStr)
	{
			// The price string is parsed to a double, so "1100" is logged and sent as 1100.0; a
			// non-numeric string throws NumberFormatException.
			Double priceDouble = Double.parseDouble(price);
			Log.d("PGMP2SDK", "对所有玩家的成功充值的行为，按日期进行分析 koreaSDKPurchaseCompleteLog orderID:" + orderID + "  productID:" + productID + "  productName:" + productName + "  price:" + priceDouble + "  categoryStr:" + categoryStr);
			IGAWroksPlugin.getInstance().purchaseCompleteLog(orderID, productID, productName, priceDouble, categoryStr);
	}

	//@ 游戏设置中的“是否接收推送”按钮, pushEnb = {"1"：设置接收, 其他: 不接收}
	public void koreaSDKPushEnable(String pushEnb)
	{
		boolean isEnable = false;
		// Only the exact string "1" enables push; null, "0" and "true" all leave it disabled,
		// because "1".equals(null) is false.
		if("1".equals(pushEnb)){
			isEnable = true;
		}
			Log.d("PGMP2SDK", "游戏内设置中的是否接收推送 koreaSDKPushEnable " + isEnable );
			IGAWroksPlugin.getInstance().pushEnable(isEnable);
	}

	//@ 游戏设置中的“是否接收夜间推送”按钮, pushEnb = {"1"：设置接收, 其他: 不接收}
	public void koreaSDKNightPushEnable(String pushEnb)
	{
		boolean isEnable = false;
		// Uses the same "1"-only rule as koreaSDKPushEnable.
		if("1".equals(pushEnb)){
			isEnable = true;
		}
			Log.d("PGMP2SDK", "游戏内设置中的是否接收夜间推送 koreaSDKNightPushEnable " + isEnable );
			IGAWroksPlugin.getInstance().nightPushEnable(isEnable);
	}

	//@ 设置AdBrix在推送中使用的图标和角标的功能
	public void koreaSDKSetPushIcon(String small_icon,String iconBadges)
	{
			IGAWroksPlugin.getInstance().setPushIcon(small_icon,iconBadges);
	}

	//@ 是否使用 谷歌成就, 没有谷歌服务时返回false
	public boolean koreaSDKIsUseGoogleAchievements(){
		boolean b = false;
		// Returns false when PgpLink has no Google service, so callers need no null check.
		if(PgpLink.getGoogleService()!=null){
			b = PgpLink.getGoogleService().isUseGoogleAchievements();
		}
		return b;
	}

	//@ 永远解锁谷歌成就的方法
	public void koreaSDKGoogleAchievementsUnlock(String[] achievementIds)
	{
		// Does nothing when no Google service is available.
		if(PgpLink.getGoogleService()!=null){
			PgpLink.getGoogleService().googleAchievementsUnlock(achievementIds);
		}
	}

	//@ 打开谷歌成就画面
	public void koreaSDKOpenGoogleAchievements(){
		// Also a no-op without the Google service.
		if(PgpLink.getGoogleService()!=null){
			PgpLink.getGoogleService().openGoogleAchievements();
		}
	}

	//@ 显示Naver Café PLUG画面的函数
	public void koreaSDKOpenNaverCafeApp()
	{
			Log.d("PGMP2SDK", "显示Naver Café PLUG画面的函数");
			PgpNaver.getInstance().openNaverCafeApp();
	}

	//@ 显示Naver Café PLUG浮动按钮的函数
	public void koreaSDKShowNaverCafePlugWidget()
	{
			Log.d("PGMP2SDK", "显示Naver Café PLUG浮动按钮的函数");
			PgpNaver.getInstance().showNaverCafePlugWidget();
	}




	/** ---------------- @ 韩国新功能 ---------------- **/

	//@ 游戏评分活动
	public void koreaSDKOpenGameGradeActivity(String gameVersion, String logLevel)
	{
		GameGradePlugin.getInstance().openGameGradeActivity(gameVersion, logLevel);
	}

	/** ---------------- @安卓生命周期 ---------------- **/

	@Override protected void onResume()
	{
		isAfter=false;
		System.out.println("onResume : onResume");
		super.onResume();
		// Resumes the player after super.onResume; before startUnity has run there is no player to
		// resume.
		if (mUnityPlayer != null)mUnityPlayer.resume();
		IGAWroksPlugin.getInstance().onResume(this);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart ();
	}

	@Override
	protected void onStart(){
		super.onStart();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The player is paused after super.onPause, and the analytics plugin is told about the
		// pause too.
		if (mUnityPlayer != null)mUnityPlayer.pause();
		IGAWroksPlugin.getInstance().onPause();

		Log.d("PGMP2SDK", ">>>>>>>>>>>onPause<<<<<<<<<<<<");
	}
	@Override protected void onStop()
	{
		isAfter=true;
		super.onStop();

	}

	@Override protected void onDestroy()
	{
			// Quits the player before the activity is destroyed.
			if (mUnityPlayer != null) mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(PgpLink.getGoogleService()!=null){
			// Passes the activity result to the Google service so its sign-in or achievement
			// screens can finish their flow.
			PgpLink.getGoogleService().onActivityResultFunction(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (mUnityPlayer != null)mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (mUnityPlayer != null)mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE key events go straight to the player; other events take normal
		// dispatch, which reaches onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE && mUnityPlayer != null)return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (mUnityPlayer != null)return mUnityPlayer.injectEvent(event);
		return false;
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// On the back key, session tracking is protected and an exit confirmation dialog is shown
		// in Korean. "Yes" kills the process and "No" just closes the dialog. The key event is
		// still injected into Unity afterwards.
		if (keyCode == (KeyEvent.KEYCODE_BACK))
		{
			IGAWroksPlugin.getInstance().protectSessionTracking(pgmp2SdkCurAct);

				new AlertDialog.Builder(this).setTitle("종료확인").setMessage("종료하겠습니까?").setPositiveButton("예", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						android.os.Process.killProcess(android.os.Process.myPid() );

					}
				}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();

		}

		if (mUnityPlayer != null)
		{

			return mUnityPlayer.injectEvent(event);
		}
		return false;
	}

	@Override public boolean onTouchEvent(MotionEvent event)
	{
		// Touch events go to the player once it exists; before that they are reported as
		// unhandled.
		if (mUnityPlayer != null)return mUnityPlayer.injectEvent(event);
		return false;
	}

	@Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		if (mUnityPlayer != null)return mUnityPlayer.injectEvent(event);
		return false;
	}

	public String getGameBg() {
		return "";
	}

	public String getGameLogo() {
		return "";
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

	}
	
}
