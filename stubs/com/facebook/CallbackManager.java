// Stand-in for the Facebook SDK callback manager: the stand-in opens no Facebook screens, so no activity result is its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Claims no result at all, unlike the SDK's manager.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
