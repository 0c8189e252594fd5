// Stand-in for Pollfish: survey callback.
package com.pollfish.interfaces;

public interface PollfishClosedListener {
    void onPollfishClosed();
}
