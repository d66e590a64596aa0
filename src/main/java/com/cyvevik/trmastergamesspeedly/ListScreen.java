/*
 * Shows a list of entries, each with a title and detail text. The entries come as a JSON array
 * from the URL in the contantjson string resource, or from the bundled raw data resource when that
 * request fails. Ad unit keys are read from the "App_Data" preferences that SplashScreen fills,
 * and native and banner ads are requested through the AdsManager singleton. Tapping a row makes
 * RecyclerViewList store its text in selectedDesc and request an FB interstitial. The callbacks
 * then fall back from FB to AdMob to StartApp, and a closed ad or the last failure opens
 * DetailScreen with selectedDesc.
 */
package com.cyvevik.trmastergamesspeedly;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListScreen extends AppCompatActivity implements MyAdsListner {
    private final String TAG = ListScreen.class.getSimpleName();
    TextView txtAppTitle;
    String appname;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    List<ListModel> listModels;

    private RecyclerViewList mAdapter;
    public static List<String> mTitle;
    public static List<String> mDetail;


    /**
     * Detail text of the row tapped last, written by RecyclerViewList just before the interstitial
     * is requested. onInterstitialClosed and onStartAppError pass it to DetailScreen as "details".
     * It is null until a row is tapped.
     */
    String selectedDesc;
    //Banner
    private FrameLayout adContainerView;
    TextView txtAd;
    String fbBannerAd2;
    private TextView videoStatus;

    //Ads initialise
    String admobInterstialAd;
    String fbInterstitialAd2;

    /**
     * Static, so it is shared across ListScreen instances and each onCreate overwrites it;
     * MainActivity has its own field with this name.
     */
    private static String AdmobNativeAds;
    String fbNative2;

    /**
     * Re-reads the saved app name on every start, giving an empty title when "appName" was never
     * stored.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //ActionBar get Ready
        txtAppTitle=findViewById(R.id.txt_appTitle);
        SharedPreferences prfs = getSharedPreferences("App_Data", MODE_PRIVATE);
        appname=prfs.getString("appName","");
        txtAppTitle.setText(appname);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_screen);

        //initialize recyclerview
        recyclerView = findViewById(R.id.recyclerView);
        // Lets RecyclerView skip re-measuring itself when items change, since row changes do not
        // alter its own size.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Stays empty until one of get_json's callbacks fills it; the adapter is handed this same
        // list object.
        listModels = new ArrayList<>();

        //initialize xml on Pgae
        txtAd=findViewById(R.id.txt_ad);
        videoStatus=findViewById(R.id.tv_video_status);

        // A failure in the ad setup is logged, and the list still loads after it.
        try {

            //Find Ads Keys from sharedPrefrences
            SharedPreferences prfs = getSharedPreferences("App_Data", MODE_PRIVATE);
            //Banner Ads
            fbBannerAd2= prfs.getString("Page2BannerAdmob","");
            fbInterstitialAd2=prfs.getString("Page2InterstitialFB","");
            AdmobNativeAds=prfs.getString("Page2NativeAdmob","");

            admobInterstialAd=prfs.getString("Page2InterstitialAdmob","");

            fbNative2=prfs.getString("Page2NativeFB","");
            fbBannerAd2=prfs.getString("Page2BannerFB","");

            adContainerView = findViewById(R.id.ad_view_container);
            //Calll Methods
            refreshAd(true);
        }
        catch (Exception e){
            Log.e(TAG, e.toString());
        }
        // Passed in but not used inside get_json; the adapter gets fbInterstitialAd2 instead.
        get_json(admobInterstialAd);
    }
    /**
     * Queues one GET for the JSON array at the contantjson URL. Volley runs both callbacks on the
     * main thread, so they can touch the RecyclerView directly. Each element needs string fields
     * "name" and "detail", which become the title and description of one ListModel.
     */
    public void get_json(String admobInterstialAd) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(getApplicationContext().getResources().getString(R.string.contantjson),

                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // A JSONException stops the loop midway. For example, with three
                            // elements where index 1 lacks "detail", index 0 stays in listModels
                            // but the catch skips the adapter lines, so no list is attached.
                            for (int i = 0; i < response.length(); i++) {
                                ListModel listModel = new ListModel();
                                final JSONObject jsonObject = response.getJSONObject(i);
                                listModel.setTitle(jsonObject.getString("name"));
                                listModel.setDesc(jsonObject.getString("detail"));
                                listModels.add(listModel);

                            }
                            // The adapter receives the FB interstitial key, so every tap starts
                            // the ad chain with FB.
                            mAdapter = new RecyclerViewList(ListScreen.this, listModels,fbInterstitialAd2);
                            recyclerView.setAdapter(mAdapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("responsed", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("responsed", error.toString());
                        //Load data from local
                        String jsonFileString = loadJSONFromAsset();

                        JSONArray response = null;
                        try {
                            response = new JSONArray(jsonFileString);
                            for (int i = 0; i < response.length(); i++) {
                                ListModel listModel = new ListModel();

                                final JSONObject jsonObject = response.getJSONObject(i);
                                listModel.setTitle(jsonObject.getString("name"));
                                listModel.setDesc(jsonObject.getString("detail"));
                                listModels.add(listModel);

                            }
                            mAdapter = new RecyclerViewList(ListScreen.this, listModels,fbInterstitialAd2);
                            recyclerView.setAdapter(mAdapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("responsed", e.toString());
                        }
                    }
                });


        // A new queue is built on each call; get_json runs once per onCreate.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonArrayRequest);
    }
    /**
     * Reads the whole raw data resource into a buffer sized by available() and decodes it as
     * UTF-8; on IOException it returns null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getResources().openRawResource(R.raw.data);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
/*
    Call Ads Files Methods
 */
    private void refreshAd(boolean shouldAdmob) {
        //InitFB Native and Banner Ads
        AdsManager.getInstance().loadNativeAd(this,fbNative2,this);
        // This activity is passed in as listener, so an FB native failure can come back through
        // onFBNativeAddError, which then requests an AdMob native ad.
        AdsManager.getInstance().showBannerAd(this,fbBannerAd2);
        // This AdLoader is a second AdMob native request, made directly rather than through
        // AdsManager, with default video options; its listener ignores load failures.
        AdLoader.Builder builder = new AdLoader.Builder(this, AdmobNativeAds);
        // refreshAd is only called from onCreate with true, so this branch runs every time.
        if (shouldAdmob){
            AdsManager.getInstance().LoadAdmobNativeAd(this,AdmobNativeAds,this);
        }
        //Video Options
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build();
        adLoader.loadAd(new PublisherAdRequest.Builder().build());
        videoStatus.setText("");
    }


    //How to destroy BannerAd
    @Override
    protected void onDestroy() {
        // Tells the shared AdsManager singleton to destroy its native and banner ads before the
        // activity is torn down.
        AdsManager.getInstance().destroyNativeAd();
        AdsManager.getInstance().destroyBannerAd();
        super.onDestroy();
    }

    //POP-UP Menu on Create
    public void showPopUp(View view) {
        // Inflates popup_menu anchored on the tapped view. The listener returns true for every
        // item, which marks the click handled even for ids the switch does not match.
        PopupMenu popupMenu = new PopupMenu(this, view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.rate_app:
                        rateApp();
                        break;
                    case R.id.share_app:
                        shareApp();
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }
    private void rateApp() {
        try {
            // The market: URI targets an installed store app. When no activity can handle it,
            // ActivityNotFoundException sends the same store page to the web URL instead.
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
    public void shareApp() {
        StringBuilder builder = new StringBuilder();
        // Shares this app's own store page, as rateApp opens it.
        builder.append("https://play.google.com/store/apps/details?id=").append(getApplicationContext().getPackageName());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    // BackButton Set
    public void btnBack(View view) {
        this.finish();
    }

    //when FB Native Ads Failed in Background
    @Override
    public void onFBNativeAddError() {
        AdsManager.getInstance().LoadAdmobNativeAd(this,AdmobNativeAds,this);
    }

    //If fbInterstial Ads Call Closed then
    @Override
    public void onInterstitialClosed() {
        // Drops the banner before leaving; DetailScreen receives selectedDesc under the "details"
        // extra.
        AdsManager.getInstance().destroyBannerAd();
        Intent intent=new Intent(this,DetailScreen.class);
        intent.putExtra("details",selectedDesc);
        startActivity(intent);
    }

    //If FB Interstitial Failed then
    @Override
    public void onFBInterstitialError() {
        // Second link of the chain: an FB interstitial failure tries AdMob with the Page2 AdMob
        // key.
        AdsManager.getInstance().loadAdmobInterstitial(this,admobInterstialAd,this);
    }
    //If AdmobInterstitial Failed them
    @Override
    public void onAdmobInterstitialError() {
        // Third link: an AdMob failure tries a StartApp interstitial.
        AdsManager.getInstance().showStartAppInterstitial(this,fbNative2,this);
    }
    //Startapp Interstit failed
    @Override
    public void onStartAppError() {
        // Final link: when no interstitial was shown, the detail page still opens, with the same
        // "details" extra as after a closed ad.
        Intent intent=new Intent(this,DetailScreen.class);
        intent.putExtra("details",selectedDesc);
        startActivity(intent);
    }
}
