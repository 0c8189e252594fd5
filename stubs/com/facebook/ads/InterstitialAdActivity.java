// Stand-in for Facebook Audience Network: the activity that hosts a full-screen ad (the app checks it is declared).
package com.facebook.ads;

import android.app.Activity;

public class InterstitialAdActivity extends Activity {
}
