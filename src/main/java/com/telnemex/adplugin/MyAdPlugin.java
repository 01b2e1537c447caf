/*
 * Exposes ad and device-utility actions to a Cordova web app: execute routes each action name to a
 * private handler, and most handlers answer later from ad SDK listeners or from Runnables posted
 * to the main thread. A status kept in Gdata acts as a busy gate: every action except getAppInfo
 * and initADsdk is turned away with "busing" while an earlier one is "doing". localResult,
 * onActivityResult and the reward-video callbacks set the status back to "finish". Full-screen
 * video and splash run in separate activities whose results return through onActivityResult.
 * Banner and splash views are added to the window's decor view and found again later by their
 * string tags.
 */
package com.telnemex.adplugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.v4.content.ContextCompat;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class MyAdPlugin extends CordovaPlugin {
    /**
     * Overwritten by each call that passes the busy gate and by each initADsdk, so late answers
     * from localResult and onActivityResult go to the most recent such call.
     */
    private CallbackContext context;

    /**
     * Set in onRewardVideoAdLoad and set to null right after the ad is shown in
     * onRewardVideoCached, so each loaded reward ad is shown once.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Holds the view of the last banner that rendered successfully.
     */
    private View currentBannerView=null;

    /**
     * Shared by the banner flow and the chaping flow: it holds whichever ad loaded last, and
     * finishChaping destroys whatever it holds at that moment.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Becomes true on the first download progress report from any of the listeners below; only the
     * reward video's onIdle sets it back to false.
     */
    private boolean mHasShowDownloadActive = false;



    private boolean mForceGoMain;
    /**
     * Passed to loadSplashAd as the time limit for the splash request.
     */
    private static final int AD_TIME_OUT = 3500;


    /**
     * Placement chosen by the last showBanner call: "top", "bottom" or "otherheight";
     * addBannerView and displayBannerView read it to place the view.
     */
    private String postype;
    /**
     * Pixel offset worked out by showBanner as pixel ratio times height; stays 0 for "top" or any
     * other type.
     */
    private int posheight;

    /**
     * Time in milliseconds when the last chaping ad finished loading.
     */
    private long startTime = 0;

    /**
     * True once a reward video reports it is cached; reset to false when the next reward ad loads.
     */
    private boolean mIsLoaded = false;


    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Gdata.adlog();


        // Gdata.packagename is filled from the application info only while it still equals "--";
        // after that it is left as it is.
        if(Gdata.packagename.equals("--"))
        {
            ApplicationInfo appInfo = cordova.getActivity().getApplicationInfo();
            Gdata.packagename=appInfo.packageName;
        }

        // getAppInfo and initADsdk are checked before the busy gate, so they run even while
        // another action is still waiting for its result.
        if (action.equals("getAppInfo")) {
            this.getAppInfo(args, callbackContext);
            return true;

        }

        // The answer "initsdkok" comes later, from localResult inside the Runnable that initADsdk
        // posts.
        if (action.equals("initADsdk")) {

            Gdata.setStatus("doing");
            context = callbackContext;

            this.initADsdk(args, callbackContext);

            return true;

        }



        // While an earlier action waits, the call is answered at once with "busing" as a success
        // and not as an error, so the JavaScript side has to check the text.
        if(Gdata.getStatus().equals("doing"))
        {
            callbackContext.success("busing");
            return true;
        }
        // The gate is closed before dispatch; each handler below must end in a path that sets the
        // status back to "finish", or later actions get "busing".
        Gdata.setStatus("doing");
        // Only the call that passed the gate (and initADsdk's) is held: localResult and
        // onActivityResult answer it, while showRewardVideo answers the callbackContext it was given.
        context = callbackContext; // Keeping a reference since results arrive asynchronously


        //======广告
        if (action.equals("hideBanner")) {
            this.hideBanner(args, callbackContext);

            return true;

        }
        if (action.equals("showBanner")) {
            this.showBanner(args, callbackContext);

            return true;

        }

        if (action.equals("showRewardVideo")) {
            this.showRewardVideo(args, callbackContext);

            return true;

        }


        if (action.equals("showFullScreenVideo")) {
            this.showFullScreenVideo(args, callbackContext);

            return true;

        }


        if (action.equals("showsplashad")) {
            this.showsplashad(args, callbackContext);
            return true;

        }


        if (action.equals("showInterstView")) {
            this.showInterstView(args, callbackContext);
            return true;

        }

        if (action.equals("xinxiliu")) {
            this.xinxiliu(args, callbackContext);
            return true;
        }

        // Unknown action: the gate opens again, and returning false lets Cordova report the action
        // as invalid.
        Gdata.setStatus("finish");
        return false;
    }




    /**
     * Both launched activities use request code 0, so only resultCode separates the outcomes.
     * RESULT_OK passes the activity's "msg" extra through; any other code yields "error:" plus the
     * number, for example "error:0" for RESULT_CANCELED.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 处理返回值
        Gdata.setStatus("finish");
        if (resultCode == Activity.RESULT_OK) {
            String msg = intent.getStringExtra("msg");
            context.success(msg);
        } else {
            context.success("error:"+resultCode);
        }
    }
    /**
     * Clears the busy gate and answers the held call (see execute).
     */
    private void localResult(String msg)
    {

        Gdata.setStatus("finish");
        context.success(msg);

    }


    /**
     * Answers synchronously with a single string chosen by the sub-command in args[0]. It neither
     * touches the busy status nor the held context. Every path ends in success: unknown or empty
     * sub-commands answer "empty", and exceptions answer "exception error" followed by their
     * message.
     */
    private void getAppInfo(JSONArray data, CallbackContext callbackContext) throws JSONException {
        try {



            String message=data.getString(0);

            if(message==null || message.length() <= 0)
            {
                callbackContext.success("Expected one non-empty string argument.");
                return;
            }


            String result="empty";
            // Answers the version name, "--", and the display height in pixels, for example
            // "1.2.0--1920"; a missing version name gives "empty--1920".
            if(message.equals("version"))
            {

                PackageManager pm = cordova.getActivity().getPackageManager();
                PackageInfo p1 = pm.getPackageInfo(cordova.getActivity().getPackageName(), 0);
                String versionName =p1.versionName;
                int height = cordova.getActivity().getWindowManager().getDefaultDisplay().getHeight();
                String rh =  String.valueOf(height);


                if(!TextUtils.isEmpty(versionName)&& versionName.length()>0 )
                {
                    result=versionName+"--"+rh;
                }
                else
                {
                    result="empty"+"--"+rh;
                }

            }
            else if(message.equals("buildversion"))
            {
            }
            else if(message.equals("bundleid"))
            {
                ApplicationInfo appInfo = cordova.getActivity().getApplicationInfo();

                result=appInfo.packageName;
            }else if(message.equals("projectname"))
            {
            }else if(message.equals("appname"))
            {
                PackageManager pm = cordova.getActivity().getPackageManager();
                ApplicationInfo appInfo = cordova.getActivity().getApplicationInfo();
                result= pm.getApplicationLabel(appInfo).toString();
            }
            else if(message.equals("addlog"))
            {


                // args[1] is written to the error log; the answer stays "empty".
                String content=data.getString(1);


                Log.e("========debug====","==========="+content);
            }
            else if(message.equals("canopenApp"))
            {

                String localUrl=data.getString(1);
                String needopen=data.getString(2);



                // args[1] is treated as a package name only when it has no colon; a value with a
                // colon leaves the answer "empty".
                if(!(localUrl.indexOf(":")!= -1)){
                    try {
                        // getApplicationInfo throws when no such package is known, which sends
                        // control to the catch below and turns the answer into "no".
                        cordova.getActivity().getPackageManager().getApplicationInfo(localUrl,
                                PackageManager.GET_UNINSTALLED_PACKAGES);

                        result="yes";


                        // Only when args[2] is "need" is the app launched as well as checked.
                        if(needopen.equals("need"))
                        {

                            Intent intent = new Intent();
                            // The launch target is taken to be the package name plus
                            // ".MainActivity", so package "a.b" opens "a.b.MainActivity".
                            ComponentName cn = new ComponentName(localUrl, localUrl+".MainActivity");
                            intent.setComponent(cn);

                            cordova.getActivity().startActivity(intent);

                        }

                    } catch (Exception e) {
                        // A failure of startActivity also lands here, so "no" can follow a package
                        // that was found.
                        result="no";
                    }
                }
            }
            else if(message.equals("isExistApp"))
            {
                //暂无需求

            }
            else if(message.equals("copyText"))
            {

                String content=data.getString(1);

                // This is the ClipboardManager from android.text, whose setText stores plain text.
                ClipboardManager cm = (ClipboardManager) cordova.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                cm.setText(content);

                result="ok";

            }
            else if(message.equals("getbottomdaohangheight"))
            {


                // Both branches give the height as a decimal string, "0" when MyUtil reports none.
                int dheight=MyUtil.getNavigationBarHeight(cordova.getActivity());
                if(dheight==0)
                    result="0";
                else
                    result=String.valueOf(dheight);

            }
            else if(message.equals("getZhuangtaiHeight"))
            {

                int dheight=MyUtil.getStatusBarHeight(cordova.getActivity());
                if(dheight==0)
                    result="0";
                else
                    result=String.valueOf(dheight);

            }
            else if(message.equals("callphone"))
            {


                String mobile=data.getString(1);

                // The intent is built here but started on the main thread; the answer "ok" is sent
                // before the activity actually starts.
                final Intent  intent  = AndroidSetting.dialPhoneNumber(mobile,cordova.getActivity());

                Handler handler = new Handler(cordova.getActivity().getMainLooper());

                handler.post(new Runnable() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void run() {

                        cordova.getActivity().startActivity(intent);


                    }
                });


                result="ok";
            }
            else if(message.equals("callphonesettings"))
            {

                String opttype=data.getString(1);


                // args[1] selects which settings screen AndroidSetting builds an intent for; it is
                // started on the main thread like the dial intent.
                final Intent  intent  = AndroidSetting.optSetting(cordova.getActivity(),opttype);



                Handler handler = new Handler(cordova.getActivity().getMainLooper());

                handler.post(new Runnable() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void run() {

                        cordova.getActivity().startActivity(intent);


                    }
                });

                result="ok";
            }
            else if(message.equals("filefolderlist"))
            {

                String folder=data.getString(1);
                // args[1] names the folder that AndroidSetting.openFolder is asked to open.
                AndroidSetting.openFolder(folder,cordova.getActivity());
                result="ok";
            }
            else if(message.equals("checkNeedNoticeOpenWrite"))
            {
                result=needOPenWrite();
            }
            else if(message.equals("build_v_sdkint"))
            {
                // The API level as a decimal string, for example "28".
                result=""+Build.VERSION.SDK_INT;
            }
            else if(message.equals("hideBarStatusandTitle"))
            {
                // A Cordova activity already holds its web view and has no title, and the window
                // may only be changed on the main thread.
                Handler handler = new Handler(cordova.getActivity().getMainLooper());

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        cordova.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏

                    }
                });
            }



            // The single success point for every sub-command that did not throw.
            callbackContext.success(result);





        } catch (Exception e) {
            // Failures are still reported through success, with the exception message appended.
            callbackContext.success("exception error"+e.getMessage());
        }
    }


    /**
     * Answers "yes" only on API levels 23 to 28 when WRITE_EXTERNAL_STORAGE is not granted. Above
     * 28 (P) it answers "no", and below 23 (M) it answers "no" because runtime permission grants
     * start at M.
     */
    private String needOPenWrite()
    {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "no";

        }
        String [] permissions={ "android.permission.WRITE_EXTERNAL_STORAGE"};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int i = ContextCompat.checkSelfPermission(cordova.getActivity(), permissions[0]);
            if (i != PackageManager.PERMISSION_GRANTED) {

                return "yes";


            }
        }
        return "no";
    }

    /**
     * Only checks that args[0] exists: a missing argument throws and answers "exception",
     * otherwise "showOK!!". Either way localResult opens the gate again.
     */
    private void xinxiliu(JSONArray data, CallbackContext callbackContext) throws JSONException{

        try{


            data.getString(0);


            localResult("showOK!!");

        }catch(Exception e){



            localResult("exception");

        }

    }


    /**
     * Reads the app id from args[0], stores args[1] in Gdata.uuid and takes a mode flag from
     * args[2]. The label of the host app is read here and passed along. The SDK setup runs on the
     * main thread, and "initsdkok" is sent from the same Runnable after it returns.
     */
    private void initADsdk(JSONArray data, CallbackContext callbackContext) throws JSONException {

        try{

            final String appId=data.getString(0);

            PackageManager pm = cordova.getActivity().getPackageManager();
            ApplicationInfo appInfo = cordova.getActivity().getApplicationInfo();

            final String appname= pm.getApplicationLabel(appInfo).toString();

            Gdata.uuid=data.getString(1);


            final String downloadqueren=data.getString(2);

            Handler handler = new Handler(cordova.getActivity().getMainLooper());
            handler.post(new Runnable() {
                @SuppressLint("RestrictedApi")
                @Override
                public void run() {

                    // "downloadqueren" selects Initsdk.init2; any other value selects
                    // Initsdk.init.
                    if(downloadqueren.equals("downloadqueren"))
                        Initsdk.init2(appId,appname,cordova.getActivity().getApplicationContext());
                    else
                        Initsdk.init(appId,appname,cordova.getActivity().getApplicationContext());


                    localResult("initsdkok");
                }
            });

        }catch(Exception e){



            // Reached when args are missing, before anything is posted, so the answer comes at
            // once.
            localResult("exception");

        }

    }

    /**
     * Hides the banner on the main thread, then answers "hideBannerOK~". Neither argument is read,
     * which is why the banner click listener can call it with two nulls.
     */
    private void hideBanner(JSONArray data, CallbackContext callbackContext) throws JSONException {
        try{




            Handler handler = new Handler(cordova.getActivity().getMainLooper());

            handler.post(new Runnable() {
                @SuppressLint("RestrictedApi")
                @Override
                public void run() {

                    deleBannerView();

                    localResult("hideBannerOK~");


                }
            });

        }catch(Exception e){


            localResult("Exceptionee: "+e.getMessage());

        }
    }
    /**
     * Args are [0] code id, [1] placement type, [2] height and [3] pixel ratio. For "otherheight"
     * and "bottom", posheight is ratio times height cut down to an int: ratio "2.75" and height
     * "700" give 1925. Other types leave posheight at 0 and never read args[2] or args[3].
     */
    private void showBanner(JSONArray data, CallbackContext callbackContext) throws JSONException {
        try{

            String android_banner_id=data.getString(0);
            postype=data.getString(1);

            posheight=0;
            if(postype.equals("otherheight"))
            {
                String android_pixel_ratio=data.getString(3);

                String android_banner_height=data.getString(2);
                float getheight=Float.parseFloat(android_pixel_ratio)*Float.parseFloat(android_banner_height);
                posheight=(int)getheight;

            }else if(postype.equals("bottom"))
            {
                String android_pixel_ratio=data.getString(3);

                String android_screen_height=data.getString(2);
                float getheight=Float.parseFloat(android_pixel_ratio)*Float.parseFloat(android_screen_height);
                posheight=(int)getheight;

            }


            // Counted on every call, including ones that only re-show an existing banner; the
            // click log reports this total.
            Gdata.bannershowtimes=Gdata.bannershowtimes+1;


            // Once a banner has rendered, later calls only make that view visible again at the new
            // position instead of loading another ad.
            if(Gdata.hasbanner==true)
            {
                Handler handler = new Handler(cordova.getActivity().getMainLooper());

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        displayBannerView();

                        localResult("showBannerOK2");

                    }
                });
                return;
            }
            if(android_banner_id != null && android_banner_id.length() > 0)
            {


                // The ad is asked for at 300 by 75; addBannerView and displayBannerView use the
                // same 300 and 75 through dip2px to center and offset the view.
                TTAdNative mTTAdNative  =TTAdSdk.getAdManager().createAdNative(cordova.getActivity()) ;

                int  expressViewWidth = 300;
                int expressViewHeight = 75;

                AdSlot     adSlot=new AdSlot.Builder().setCodeId(android_banner_id).setSupportDeepLink(true)

                        .setAdCount(1)

                        .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
                        .build();
                // A load error answers "showBannerFail"; a successful load answers later from the
                // listeners set in bindAdListener.
                mTTAdNative.loadBannerExpressAd(adSlot,new TTAdNative.NativeExpressAdListener(){
                    @Override
                    public  void onError(int code,String message){
                        localResult("showBannerFail");
                    }

                    @Override

                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

                        if(list ==null || list.size() ==0)

                        {


                            return;

                        }



                        // Only the first ad of the list is used, and it replaces whatever mTTAd
                        // held before.
                        mTTAd = list.get(0) ;

                        mTTAd.setSlideIntervalTime(30*1000);

                        // Listeners are bound before render, since render reports its outcome
                        // through onRenderSuccess or onRenderFail.
                        bindAdListener(mTTAd);




                        mTTAd.render();

                    }

                });



            }
            else
            {

                localResult("Expected one non-empty string argument.");
            }


        }catch(JSONException e){


            // Only JSON errors are caught here.
            localResult("Expected :"+e.getMessage());

        }
    }

    /**
     * Wires the banner ad: the interaction callbacks answer the held call with marker strings, the
     * dislike callback hides the view, and a download listener is added only for ads whose
     * interaction type is download.
     */
    private void bindAdListener(TTNativeExpressAd ad) {




        try {

            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override

                public void onAdClicked(View view, int type) {




                    // The log entry carries the running count of showBanner calls at the moment of
                    // the click.
                    Gdata.registerLog("android:bannerclick:totalshow:"+Gdata.bannershowtimes);



                    try {

                        // The catch is needed because hideBanner declares JSONException;
                        // hideBanner then posts its own answer to the main thread.
                        hideBanner(null,null);
                    }
                    catch (Exception e)
                    {

                    }

                    localResult("----------1111----");

                }

                @Override

                public void onAdShow(View view, int type) {



                    localResult("----------222222222222----");

                }

                @Override

                public void onRenderFail(View view, String msg, int code) {

                    localResult("----------333333333----"+msg);

                }

                @Override

                public void onRenderSuccess(View view, float width, float height) {

                    // The first successful render adds the view and sets Gdata.hasbanner, so later
                    // showBanner calls reuse this view instead of loading again.
                    currentBannerView=view;


                    addBannerView(view);
                    Gdata.hasbanner=true;
                    localResult("showBannerOk");


                }

            });


        }catch(Exception e)
        {
            localResult(e.getMessage());
        }




        // false selects the SDK's own dislike dialog with a callback, not the custom-style path.
        bindDislike(ad, false);

        // Ads of other interaction types get no download listener.
        if(ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){

            return;

        }

        ad.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onIdle() {

            }

            @Override

            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress report changes the flag; later reports leave it true.
                if (!mHasShowDownloadActive) {

                    mHasShowDownloadActive = true;



                }

            }


            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });
    }





    /**
     * With customStyle true it only looks at the filter words and returns without setting any
     * callback. With false, as the only caller here passes, picking a dislike reason hides the
     * banner.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {

        if (customStyle){

            List<FilterWord> words = ad.getFilterWords();

            if (ad.getPersonalizationPrompt()!=null){

            }



            if (words==null||words.isEmpty()){

                return ;
            }

            return;
        }

        ad.setDislikeCallback(cordova.getActivity(), new TTAdDislike.DislikeInteractionCallback() {

            @Override

            public void onSelected(int position, String value) {

                deleBannerView();

            }



            @Override

            public void onCancel() {

            }

            @Override

            public void onRefuse() {



            }

        });
    }
    /**
     * Re-shows the view tagged "com.telnemex.banner" using the placement from the latest
     * showBanner. "top" keeps topMargin 0, "bottom" puts the view's top at posheight minus
     * dip2px(75), and "otherheight" uses posheight directly. If posheight is 1925 and dip2px(75)
     * returns 206, a bottom banner gets topMargin 1719.
     */
    public void displayBannerView()
    {
        cordova.getActivity().getWindow().getDecorView();

        List<View> list=MyUtil.getActivityViews(cordova.getActivity(),false);


        // These params must match the ones in addBannerView, so a reused banner lands where a new
        // one would.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity=Gravity.TOP|Gravity.LEFT;

        if(postype.equals("top"))
        {

        }
        else if(postype.equals("bottom"))
        {
            params.topMargin=(posheight-MyUtil.dip2px(cordova.getActivity().getApplicationContext(),75));

        }
        else if(postype.equals("otherheight"))
        {

            params.topMargin=posheight;

        }

        // This centers the 300-unit banner. If dip2px gives 825 on a 1080-pixel-wide display,
        // (1080 - 825) / 2 is 127, since integer division drops the half.
        params.leftMargin=(cordova.getActivity().getWindowManager().getDefaultDisplay().getWidth()-MyUtil.dip2px(cordova.getActivity().getApplicationContext(),300))/2;


        for(int i=0;i<list.size();i++)
        {

            View v=list.get(i);
            String st=(String)v.getTag();
            // Only the first view with the banner tag is changed; the loop stops there.
            if(st!=null && st.equals("com.telnemex.banner"))
            {

                v.setVisibility(View.VISIBLE);



                v.setLayoutParams(params);

                break;
            }

        }

    }
    /**
     * Adds the view to the decor view, cast to FrameLayout so the FrameLayout params with their
     * gravity and margins apply. The margins follow the same rules as in displayBannerView.
     */
    public void addBannerView(View view)
    {

        FrameLayout bigview =(FrameLayout)cordova.getActivity().getWindow().getDecorView();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity=Gravity.TOP|Gravity.LEFT;

         if(postype.equals("top"))
        {

        }
        else if(postype.equals("bottom"))
        {
            params.topMargin=(posheight-MyUtil.dip2px(cordova.getActivity().getApplicationContext(),75));

        }
        else if(postype.equals("otherheight"))
        {

            params.topMargin=posheight;

        }

        params.leftMargin=(cordova.getActivity().getWindowManager().getDefaultDisplay().getWidth()-MyUtil.dip2px(cordova.getActivity().getApplicationContext(),300))/2;



        // The tag is what displayBannerView and deleBannerView search for, so it has to be set
        // before the view is added.
        view.setTag("com.telnemex.banner");
        bigview.addView(view,params);




    }
    /**
     * Hides the first tagged banner with GONE but keeps it attached, which is what lets
     * displayBannerView bring it back later.
     */
    public void deleBannerView()
    {


        List<View> list=MyUtil.getActivityViews(cordova.getActivity(),false);
        for(int i=0;i<list.size();i++)
        {

            View v=list.get(i);
            String st=(String)v.getTag();
            if(st!=null && st.equals("com.telnemex.banner"))
            {

                v.setVisibility(View.GONE);

                break;
            }

        }

    }


    /**
     * Loads and shows a reward video, answering the callbackContext of this call directly rather
     * than through localResult. The load callback stores the ad and attaches its listeners, and
     * the cache callback then shows it on the main thread. onRewardVideoCached reads
     * mttRewardVideoAd, so it depends on onRewardVideoAdLoad having stored the ad first.
     */
    private void showRewardVideo(JSONArray data, final CallbackContext callbackContext)throws JSONException {
        try{
            // Reset for each new video so a completion from an earlier one cannot count toward
            // this one.
            revideostatus="nothing";

            final TTAdNative mTTAdNative  =TTAdSdk.getAdManager().createAdNative(cordova.getActivity()) ;




            final String codeId=data.getString(0);

            AdSlot adSlot  = new AdSlot.Builder().setCodeId(codeId).build();

            mTTAdNative.loadRewardVideoAd(adSlot,new TTAdNative.RewardVideoAdListener(){

                @Override

                public  void onError(int code,String message){

                    // A load error opens the gate again and answers with the SDK's message, for
                    // example "exception=" followed by that text.
                    Gdata.setStatus("finish");

                    callbackContext.success("exception="+message);

                }



                @Override
                public void onRewardVideoCached() {

                    // 视频缓存成功回调，播放广告
                    mIsLoaded = true;



                    Handler handler = new Handler(cordova.getActivity().getMainLooper());

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Must run on the main thread, which is why it is posted instead of
                            // being called inside the cache callback.
                            mttRewardVideoAd.showRewardVideoAd(cordova.getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                            // 避免重复使用，广告只能展示一次



                            mttRewardVideoAd = null;







                        }
                    });

                }



                @Override

                public void onRewardVideoAdLoad(TTRewardVideoAd ad){


                    // A new ad starts as not cached; onRewardVideoCached sets the flag again.
                    mIsLoaded = false;


                    mttRewardVideoAd=ad;



                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {


                        }

                        @Override

                        public void onAdVideoBarClick() {

                        }



                        @Override
                        public void onAdClose() {

                            // Closing the ad opens the gate again before the outcome is sent.
                            Gdata.setStatus("finish");


                            // revideostatus is "nothing" as each reward video starts and becomes
                            // "finish" only in onVideoComplete. A closed ad reports "jiangliVerify="
                            // only after the video played to its end, and "nofinish" otherwise.
                            if(revideostatus.equals("finish")) {

                                Log.e("=="   ,      "============4444499bbbb====================");

                                callbackContext.success("jiangliVerify=");
                            }
                            else{

                                Log.e("=="   ,      "============4444499ccc====================");

                                callbackContext.success("nofinish");
                            }


                        }

                        @Override

                        public void onVideoComplete() {

                            Log.e("=="   ,      "============55555====================");

                            // The only place that marks the video as played to its end; onAdClose
                            // reads this.
                            revideostatus="finish";
                        }

                        @Override

                        public void onVideoError() {

                        }

                        @Override

                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {

                            //奖励校验回调,rewardVerify是否有效,rewardAmount奖励梳理,rewardName奖励名称,errorCode错误码,errorMsg错误信息
                            Log.e("=="   ,      "============777777====================");
                        }



                        @Override

                        public void onSkippedVideo() {



                            Log.e("=="   ,      "============88888====================");
                        }

                    });

                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {

                        @Override

                        public void onIdle() {

                            // Idle is the only event that sets the shared download flag back to
                            // false.
                            mHasShowDownloadActive = false;



                        }

                        @Override

                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                            if (!mHasShowDownloadActive) {

                                mHasShowDownloadActive = true;

                            }

                        }

                        @Override

                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override

                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override

                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override

                        public void onInstalled(String fileName, String appName) {

                        }

                    });



                }



            });

        }catch(JSONException e){


            // Only JSON errors reach here; they answer through the held context and open the gate
            // again.
            localResult("Expected ");

        }
    }

    /**
     * Starts FullScreenVideoActivity with the code id under "codeId". Passing this plugin to
     * startActivityForResult routes the outcome to onActivityResult, which opens the gate again.
     */
    private void showFullScreenVideo(JSONArray data, final CallbackContext callbackContext)throws JSONException {
        try{

            final String codeId=data.getString(0);

            Intent intent = new Intent(cordova.getActivity(), FullScreenVideoActivity.class);
            intent.putExtra("codeId",codeId);

            cordova.startActivityForResult(this, intent, 0);



        }catch(JSONException e){
            localResult("Expected ");

        }
    }

    private String revideostatus="nothing";


    /**
     * Stores args[1] in Gdata.uuid, then starts SplashActivity with the id under "splashId". Its
     * result returns through onActivityResult like the full-screen video.
     */
    private void showsplashad(JSONArray data, final CallbackContext callbackContext)throws JSONException {
        try{

            final String splashId=data.getString(0);

            Gdata.uuid=data.getString(1);

            Intent intent = new Intent(cordova.getActivity(), SplashActivity.class);
            intent.putExtra("splashId",splashId);
            cordova.startActivityForResult(this, intent, 0);



        }catch(JSONException e){
            localResult("Expected ");

        }
    }

    /**
     * Adds the splash view over the decor view with default layout params and tags it
     * "com.telnemex.splash" for splashdeleteSplashView.
     */
    private void splashaddSplashView(View view)
    {



        FrameLayout bigview =(FrameLayout)cordova.getActivity().getWindow().getDecorView();


        view.setTag("com.telnemex.splash");
        bigview.addView(view);


    }

    /**
     * Unlike deleBannerView, it removes every view with the splash tag instead of hiding just the
     * first one.
     */
    private void splashdeleteSplashView()
    {
        FrameLayout bigview =(FrameLayout)cordova.getActivity().getWindow().getDecorView();


        List<View> list=MyUtil.getActivityViews(cordova.getActivity(),false);
        for(int i=0;i<list.size();i++)
        {

            View v=list.get(i);
            String st=(String)v.getTag();
            if(st!=null && st.equals("com.telnemex.splash"))
            {

                bigview.removeView(v);

            }

        }
    }


    /**
     * Requests a splash ad at 1080 by 1920 and ends each outcome in finishSplash with its own
     * message: "error2", "timeout3", "null4", "skip5" or "timeout6". mIsExpress is a local false,
     * so the image-size branch is the one taken.
     */
    private void splashloadSplashAd(String mCodeId) {
         //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative =  TTAdSdk.getAdManager().createAdNative(cordova.getActivity());
        //设置广告请求参数
        boolean mIsExpress=false;
        AdSlot adSlot;
        if (mIsExpress) {
            adSlot = new AdSlot.Builder().setCodeId(mCodeId)
                    .setExpressViewAcceptedSize(1080, 1920)
                    .build();
        } else {
            adSlot = new AdSlot.Builder().setCodeId(mCodeId)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener(){

            @Override

            @MainThread

            public void onError(int code, String message) {





                finishSplash("error2");

            }

            @Override
            @MainThread
            public void onTimeout() {

                finishSplash("timeout3");

            }



            @Override

            @MainThread

            public void onSplashAdLoad(TTSplashAd ad) {

                if (ad == null) {

                    return;

                }

                // A loaded ad with a view is shown by adding that view over the decor view; a
                // missing view ends the splash at once.
                View view = ad.getSplashView();
                if (view != null) {

                    splashaddSplashView(view);


                } else {

                    finishSplash("null4");

                }



                // Skipping and the end of the display time both close the splash through
                // finishSplash.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                    @Override

                    public void onAdClicked(View view, int type) {



                    }

                    @Override

                    public void onAdShow(View view, int type) {


                    }

                    @Override

                    public void onAdSkip() {

                        finishSplash("skip5");

                    }

                    @Override

                    public void onAdTimeOver() {

                        finishSplash("timeout6");

                    }

                });

                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {

                    ad.setDownloadListener(new TTAppDownloadListener() {

                        // This flag belongs to this one listener, unlike the shared
                        // mHasShowDownloadActive used by the banner and reward ads.
                        boolean hasShow = false;

                        @Override

                        public void onIdle() {




                        }

                        @Override

                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {



                            if (!hasShow) {

                                hasShow = true;



                            }

                        }

                        @Override

                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override

                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override

                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override

                        public void onInstalled(String fileName, String appName) {

                        }

                    });

                }

            }

        },AD_TIME_OUT);

    }


    /**
     * Sets mForceGoMain, removes all splash views, then answers the held call and opens the gate
     * again.
     */
    private void finishSplash(String  msg) {

        mForceGoMain = true;

        splashdeleteSplashView();
        localResult(msg);


    }




    /**
     * Requests a chaping ad of 300 by 300 with the code id from args[0]; the answer comes from the
     * load error or from the listeners in chapingbindAdListener.
     */
    private void showInterstView(JSONArray data, final CallbackContext callbackContext)throws JSONException {
        try{

            final String chapingId=data.getString(0);
            chapingloadExpressAd(chapingId,300,300);


        }catch(JSONException e){
            localResult("Expected ");




        }
    }






    /**
     * On load, the first ad goes into the shared mTTAd, its listeners are bound, startTime is
     * recorded and the ad is rendered. A successful render shows it; a dismiss or a failed render
     * destroys it through finishChaping.
     */
    private void chapingloadExpressAd(String codeId, int expressViewWidth,int expressViewHeight) {
        final TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(cordova.getActivity());
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adslot = new AdSlot.Builder()
          .setCodeId(codeId)
        //模板广告需要设置期望个性化模板广告的大小,单位dp,插全屏广告（仅模板广告支持此类型）
        .setAdCount(1)
        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
        .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadInteractionExpressAd(adslot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

                // Not finishChaping: mTTAd may hold the banner here.
                localResult("error");

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0){
                    return;
                }
                // This replaces a banner ad that mTTAd may have held.
                mTTAd = ads.get(0);
                chapingbindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                chapingshowAd();
            }
        });


    }

    /**
     * Renders whatever mTTAd holds; nothing happens when it is null.
     */
    private void chapingshowAd() {
        if (mTTAd != null) {
            mTTAd.render();
        }
    }


    /**
     * Binds the chaping callbacks: a dismiss answers "close", a failed render answers "error", and
     * a successful render shows the ad on the activity. Clicks and shows only update the counters
     * in Gdata.
     */
    private void chapingbindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {

                finishChaping("close");

            }

            @Override
            public void onAdClicked(View view, int type) {

                Gdata.registerLog("android:chapingclick:totalshow:"+Gdata.chapingshowtimes);

            }

            @Override
            public void onAdShow(View view, int type) {

                // Counted on each show; the click log reports this running total.
                Gdata.chapingshowtimes=Gdata.chapingshowtimes+1;


            }

            @Override
            public void onRenderFail(View view, String msg, int code) {



                finishChaping("error");
            }

            // Shows mTTAd rather than the view passed in, so it relies on mTTAd still holding this
            // ad.
            @Override
            public void onRenderSuccess(View view, float width, float height) {

                // 返回view的宽高 单位 dp

                // 展示广告，必须使用Activity类型的context

                mTTAd.showInteractionExpressAd(cordova.getActivity());

            }
        });

        // false installs the SDK's dislike dialog; for chaping ads choosing a reason has no effect
        // here.
        chapingbindDislike(ad, false);

        // Only download-type ads get the download listener.
        if(ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){

            return;

        }

        ad.setDownloadListener(new TTAppDownloadListener() {

            @Override

            public void onIdle() {

            }

            @Override

            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {

                    mHasShowDownloadActive = true;



                }

            }

            @Override

            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override

            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override

            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override

            public void onInstalled(String fileName, String appName) {

            }

        });


    }


    /**
     * Built the same way as bindDislike, but here the selected reason is ignored instead of hiding
     * a view.
     */
    private void chapingbindDislike(TTNativeExpressAd ad, boolean customStyle) {

        if (customStyle){

            List<FilterWord> words = ad.getFilterWords();

            if (ad.getPersonalizationPrompt()!=null){

            }



            if (words==null||words.isEmpty()){

                return ;
            }

            return;
        }

        ad.setDislikeCallback(cordova.getActivity(), new TTAdDislike.DislikeInteractionCallback() {

            @Override

            public void onSelected(int position, String value) {



            }



            @Override

            public void onCancel() {

            }

            @Override

            public void onRefuse() {



            }

        });
    }
    /**
     * Destroys the ad held in mTTAd, then answers the held call and opens the gate again.
     */
    private void finishChaping(String  msg) {

        if (mTTAd != null) {
            mTTAd.destroy();
        }

        localResult(msg);


    }
}
