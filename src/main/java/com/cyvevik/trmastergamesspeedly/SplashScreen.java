/*
 * Launch screen that fetches the ad configuration and then opens MainActivity. Each onStart sends
 * one GET for a JSON object at the adsjson URL. Its fields are copied into the "App_Data"
 * preferences under the page-specific keys that MainActivity and ListScreen read. Success, a parse
 * error and a network error all schedule the same MainActivity launch 2000 ms later on the
 * handler. onStop cancels the request, the queue and the pending launch, and onCreate shows the
 * app name a previous run saved.
 */
package com.cyvevik.trmastergamesspeedly;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AudienceNetworkAds;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {
    SharedPreferences sharedpreferences;
    RequestQueue requestQueue;
    TextView txtApp;
    String appname="";
    /**
     * Created on the main thread, so it posts to the main looper. Every delayed launch goes
     * through it, which lets onStop remove them all with one call.
     */
    Handler handler = new Handler();

    @Override
    protected void onStart() {
        super.onStart();

        sharedpreferences = getSharedPreferences("App_Data", MODE_PRIVATE);

        //Send request For Ads
        requestQueue = Volley.newRequestQueue(this);

        // Edits are staged on this editor and written only by the commit on the success path.
        final SharedPreferences.Editor editor = sharedpreferences.edit();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, getApplicationContext().getResources().getString(R.string.adsjson), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Every getString must succeed. A missing field throws JSONException
                        // before commit, so none of this response's values are saved, yet the
                        // launch is still scheduled.
                        try {

                            editor.putString("appName", response.getString("appName"));

                            editor.putString("startApp", response.getString("startApp"));

                            //Page2
                            editor.putString("Page2BannerFB", response.getString("bannerFB_2"));
                            // JSON keys map by suffix: _1 to HomePage, _2 to Page2 and _3 to
                            // Page3. For example, "nativeFB_2" is stored as "Page2NativeFB".
                            editor.putString("Page2NativeFB", response.getString("nativeFB_2"));

                            //Page3
                            editor.putString("Page3BannerFB", response.getString("bannerFB_3"));
                            editor.putString("Page3NativeFB", response.getString("nativeFB_3"));

                            //Home
                            editor.putString("HomePageNativeFB", response.getString("nativeFB_1"));

                            //Page2
                            editor.putString("Page2BannerAdmob", response.getString("bannerAd_2"));
                            editor.putString("Page2NativeAdmob", response.getString("nativeAd_2"));

                            //Page3
                            editor.putString("Page3BannerAdmob", response.getString("bannerAd_3"));
                            editor.putString("Page3NativeAdmob", response.getString("nativeAd_3"));

                            //Home
                            editor.putString("HomePageNativeAdmob", response.getString("nativeAd_1"));

                            //Page 2
                            editor.putString("Page2InterstitialFB", response.getString("interstitialFB_2"));
                            //Page 3
                            editor.putString("Page3InterstitialFB", response.getString("interstitialFB_3"));
                            //Page 2
                            editor.putString("Page2InterstitialAdmob", response.getString("interstitialAd_2"));
                            //Page 3
                            editor.putString("Page3InterstitialAdmob", response.getString("interstitialAd_3"));
                            //Privacy policy link, opened from MainActivity
                            editor.putString("privacyPolicy", response.getString("privacyPolicy"));

                            // Written before the launch is scheduled, so MainActivity reads the
                            // new keys.
                            editor.commit();
                            editor.apply();

                            // Keeps the splash on screen for 2000 ms after the response. finish
                            // removes it from the back stack, so pressing back in MainActivity
                            // does not return here.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 2000);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed response still leads to MainActivity, which then reads
                            // keys saved by an earlier successful run, or its defaults.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 2000);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure takes the same delayed route, so the app starts
                // without fresh configuration.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 2000);
            }
        });

        // Tagging with this activity lets cancelAll(this) in onStop drop exactly this request.
        jsonObjReq.setTag(this);
        requestQueue.add(jsonObjReq);
    }

    /**
     * Leaving the splash screen drops its fetch, its queue's threads and the pending launch, so
     * MainActivity does not open behind the user; onStart fetches and schedules them again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        requestQueue.cancelAll(this);
        requestQueue.stop();
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        //For FB Ads
        AudienceNetworkAds.initialize(this);

        //Show the saved app name
        txtApp = findViewById(R.id.txt_appName);
        SharedPreferences sharedpreferences = getSharedPreferences("App_Data", MODE_PRIVATE);
        // Read in onCreate, before onStart's fetch, so a newly fetched appName appears only on a
        // later launch.
        appname = sharedpreferences.getString("appName", "");

        if (appname.equals("")) {
            txtApp.setText("");
        } else {
            txtApp.setText(appname);
        }
    }
}
