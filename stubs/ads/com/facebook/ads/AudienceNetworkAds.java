// Stand-in for the Audience Network SDK (not served here; no ad service is rebuilt).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** Does nothing: there is no ad service to set up. */
    public static void initialize(Context context) {
    }
}
