/*
 * Checks connectivity and downloads a URL into a caller-supplied file stream, either on the
 * calling thread or on a new one. Once called, downloadFile owns the stream and closes it on every
 * path. Failures only reach the logs, so callers cannot tell success from failure from the return.
 */
package com.mimetra.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkUtil
{
    /**
     * Returns true only when an active network exists and reports itself connected; a
     * SecurityException, as thrown without the network-state permission, yields false.
     */
    public static boolean isNetworkAvailable(Context context){
        boolean result = false;

        try
        {
        	ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);		
            NetworkInfo ni = connMgr.getActiveNetworkInfo();
            
            if (null != ni && ni.isConnected()) {	             
                result = true;	   
            }       
        }
        catch (SecurityException e) {
        	e.printStackTrace();
        }
		
		return result;
	}
	
    public static void downloadFile(String url, FileOutputStream fos) {
    	int totalRead = 0;
    	InputStream is = null;
    	long start = System.currentTimeMillis();
    	try {
    		URL urlWeb = new URL(url);
    		HttpGet httpget = new HttpGet(urlWeb.toURI());
    		HttpClient httpClient = new DefaultHttpClient();
    		HttpResponse response = httpClient.execute(httpget);
    		HttpEntity entity = response.getEntity();
    		// BufferedHttpEntity reads the whole response body into memory before copying starts.
    		BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
    		is = bufHttpEntity.getContent();

    		byte[] buf = new byte[1024];
    		int numread = 0;
    		// Copies in 1024-byte chunks until read signals end of stream.
    		while ((numread = is.read(buf)) > 0) {
    			fos.write(buf, 0, numread);
    			totalRead += numread;
    		}
    	} catch (ConnectException e) {
    		long tm = System.currentTimeMillis() - start;
    		Logger.error("NetworkUtil", "downloadFile(), catch ConnectException, "  + e.getLocalizedMessage() +
    				", " + tm + " time passed.");
    		e.printStackTrace();
    	} catch (MalformedURLException e) {
    		long tm = System.currentTimeMillis() - start;
    		Logger.error("NetworkUtil", "downloadFile(), catch MalformedURLException, "  + e.getLocalizedMessage() +
    				", " + tm + " time passed.");
    		e.printStackTrace();
    	} catch (IOException e) {
    		long tm = System.currentTimeMillis() - start;
    		Logger.error("NetworkUtil", "downloadFile(), catch IOException, "  + e.getLocalizedMessage() +
    				", " + tm + " time passed.");
    		e.printStackTrace();
    	} catch (URISyntaxException e) {
    		long tm = System.currentTimeMillis() - start;
    		Logger.error("NetworkUtil", "downloadFile(), catch URISyntaxException, "  + e.getLocalizedMessage() +
    				", " + tm + " time passed.");
    		e.printStackTrace();
    	} finally {
    		try
    		{
    	        // The caller's stream is closed here even on failure, so it cannot be reused after
    	        // the call.
    	        if (fos != null)
    	        {
    	            fos.close();
    	        }
            if (is != null)
            {
                is.close();
            }
			} catch (IOException e)
			{
    			e.printStackTrace();
			}
    	}
    }

    /**
     * Starts a new thread for each call and returns at once; the caller gets no completion signal,
     * and downloadFile closes the stream.
     */
    public static void downloadFileAsync(final String url, final FileOutputStream fos) {
        try {
            Runnable runnable = new Runnable() {

                @Override
                public void run()
                {
                    downloadFile(url, fos);
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
