/*
 * Displays, in a WebView, the page whose URL arrives in the "privacyLink" intent extra.
 * MainActivity fills that extra from the saved privacy policy link.
 */
package com.cyvevik.trmastergamesspeedly;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class MyWebView extends AppCompatActivity {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view);

        //Retrive Data From activity
        String privacy=getIntent().getStringExtra("privacyLink");
        //initialise
        webView=findViewById(R.id.webview);
        //Load
        webView.loadUrl(privacy);
    }
}
