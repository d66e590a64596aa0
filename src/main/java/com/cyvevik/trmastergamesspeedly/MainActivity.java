/*
 * Home screen that starts the ad SDKs and leads to ListScreen. onCreate initializes Audience
 * Network, StartApp with the saved "startApp" key (splash disabled, errors ignored) and Mobile
 * Ads. It also reads ad keys from "App_Data" and requests native ads. The start button asks
 * AdsManager for an FB interstitial. Its callbacks fall back to AdMob and then StartApp, and a
 * closed ad or the last failure opens ListScreen. Other buttons open the store page, or the
 * privacy policy in MyWebView.
 */
package com.cyvevik.trmastergamesspeedly;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class MainActivity extends AppCompatActivity implements MyAdsListner{
    private final String TAG = MainActivity.class.getSimpleName();
    String privacyLink;

    //Ads Initilization
    TextView txtAd;
    private static final String SIMPLE_TEMPLATE_ID = "10104090";
    private static final String AD_MANAGER_AD_UNIT_ID = "/6499/example/native";
    /**
     * Static and separate from ListScreen's field of the same name; it holds the
     * HomePageNativeAdmob key.
     */
    private static String AdmobNativeAds;

    private TextView videoStatus;

    //Ads initialise
    String fbNative;
    String fbIntersitial2;
    String admobInterstialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //For FB Ads
        AudienceNetworkAds.initialize(this);

        //initialize object
        txtAd=findViewById(R.id.txt_ad);
        videoStatus=findViewById(R.id.tv_video_status);

        //FindKeys from sharedPrefrences
        SharedPreferences prfs = getSharedPreferences("App_Data", MODE_PRIVATE);
        // The FB native key and both interstitial keys come from the Page2 entries, the same ones
        // ListScreen reads; only the AdMob native key uses the HomePage entry.
        fbNative = prfs.getString("Page2NativeFB", "");
        AdmobNativeAds = prfs.getString("HomePageNativeAdmob", "");
        admobInterstialAd=prfs.getString("Page2InterstitialAdmob","");
        fbIntersitial2 = prfs.getString("Page2InterstitialFB","");
        String startApp =prfs.getString("startApp","");

        //PrivacyPolicy
        privacyLink=prfs.getString("privacyPolicy","");
        //Init StarApp Ad
        try{
            // Any exception from StartApp setup is caught and ignored, so the home screen still
            // opens.
            StartAppSDK.init(this, startApp, true);
            StartAppAd.disableSplash();
        }
        catch (Exception ex){

        }

        //Fn call
        refreshAd(true);
        //Call Initial Google AS
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

    }
    /**
     * With shouldAdmob true, both FB and AdMob native ads are requested. onFBNativeAddError also
     * calls this with true, so each FB native failure requests both again.
     */
    private void refreshAd(boolean shouldAdmob) {
        AdsManager.getInstance().loadNativeAd(this,fbNative,this);
        if (shouldAdmob){
            AdsManager.getInstance().LoadAdmobNativeAd(this,AdmobNativeAds,this);
        }


        videoStatus.setText("");
    }

    @Override
    protected void onDestroy() {
        // Only the native ad is destroyed here; this screen requests no banner.
        AdsManager.getInstance().destroyNativeAd();
        super.onDestroy();
    }

    public void btn_start(View view) {
        // ListScreen opens only from the ad callbacks, onInterstitialClosed or onStartAppError,
        // not from this handler directly.
        AdsManager.getInstance().showFBInterstitial(this,fbIntersitial2,this);
    }

    private void rateApp() {
        try {
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }
    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getApplicationContext().getPackageName())));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }

    public void btn_rate(View view) {
        rateApp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens the same store page as btn_rate.
     */
    public void moreApps(View view) {
        rateApp();
    }

    public void btnPeivacy(View view) {
        Intent intent=new Intent(this,MyWebView.class);
        intent.putExtra("privacyLink",privacyLink);
        startActivity(intent);
    }

    //When FB Native Ads Failed in Background
    @Override
    public void onFBNativeAddError() {
        refreshAd(true);
    }

    //If fbInterstial Ads Call Closed then
    @Override
    public void onInterstitialClosed() {
        Intent intent=new Intent(this,ListScreen.class);
        startActivity(intent);
    }

    //If FB Interstitial Failed then
    @Override
    public void onFBInterstitialError() {
        // An FB interstitial failure falls back to AdMob, using the Page2 AdMob interstitial key.
        AdsManager.getInstance().loadAdmobInterstitial(this,admobInterstialAd,this);
    }

    //If AdmobInterstitial Failed them
    @Override
    public void onAdmobInterstitialError() {
        AdsManager.getInstance().showStartAppInterstitial(this,"",this);
    }

    //Startapp Interstit failed
    @Override
    public void onStartAppError() {
        // Last fallback: when no interstitial was shown, the list still opens.
        Intent intent=new Intent(this,ListScreen.class);
        startActivity(intent);
    }
}
