// Stand-in for Facebook Audience Network: a banner view; a load answers loaded (with an "Ad" label) or NO_FILL on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!AdSettings.fill) {
                    if (listener != null) listener.onError(AdView.this, AdError.NO_FILL);
                    return;
                }
                // The label stands in for a served ad, and onLoggingImpression and onAdClicked
                // never fire here.
                if (getChildCount() == 0) {
                    TextView label = new TextView(getContext());
                    label.setText("Ad");
                    addView(label);
                }
                if (listener != null) listener.onAdLoaded(AdView.this);
            }
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
