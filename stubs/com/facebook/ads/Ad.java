// Stand-in for Facebook Audience Network: any ad object.
package com.facebook.ads;

public interface Ad {
}
