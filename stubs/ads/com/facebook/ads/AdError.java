// Stand-in for the Audience Network SDK's error: the only answer here is no-fill.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
