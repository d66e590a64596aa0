/*
 * Shows one text, taken from the intent's "details" extra, in a TextView that scrolls.
 */
package com.cyvevik.trmastergamesspeedly;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the description of the title tapped on ListScreen, passed in extra "details".
 */
public class DetailScreen extends AppCompatActivity {
    TextView txtDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_screen);

        txtDetails = findViewById(R.id.txt_details);
        // ScrollingMovementMethod lets a long description scroll inside the TextView; a missing
        // extra gives null, which TextView shows as empty text.
        txtDetails.setMovementMethod(new ScrollingMovementMethod());
        txtDetails.setText(getIntent().getStringExtra("details"));
    }
}
