// Stand-in for the ad service (com.facebook.ads), which is not rebuilt here: only what the app calls.
// The banner is a plain grey strip of the given height once loaded.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad {
    private final int height;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        height = (int) (size.height * context.getResources().getDisplayMetrics().density);
    }

    public void loadAd() {
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
    }
}
