// Stand-in for the obfuscated async HTTP client: a GET on a background thread with HttpURLConnection.
package com.c.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {

    /**
     * Calls handler back on the calling thread's looper when it has one, else on the worker.
     */
    public void a(final String url, final c handler) {
        final Handler callbackHandler = Looper.myLooper() != null ? new Handler(Looper.myLooper()) : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Throwable error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    try {
                        int code = conn.getResponseCode();
                        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        if (in != null) {
                            byte[] buf = new byte[4096];
                            for (int n; (n = in.read(buf)) > 0; ) {
                                out.write(buf, 0, n);
                            }
                            in.close();
                        }
                        body = out.toString("UTF-8");
                        if (code < 200 || code >= 300) {
                            error = new IOException("HTTP " + code + " for " + url);
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Throwable e) {
                    error = e;
                }
                final String response = body;
                final Throwable failure = error;
                Runnable callback = new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            handler.a(response);
                        } else {
                            handler.a(failure, response);
                        }
                    }
                };
                if (callbackHandler != null) {
                    callbackHandler.post(callback);
                } else {
                    callback.run();
                }
            }
        }).start();
    }
}
