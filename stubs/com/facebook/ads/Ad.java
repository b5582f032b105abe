// Stand-in for the ad service (com.facebook.ads), which is not rebuilt here: only what the app calls.
package com.facebook.ads;

public interface Ad {
}
