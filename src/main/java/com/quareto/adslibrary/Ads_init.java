/*
 * Fetches two ad payloads, the interstitial list and the more-apps list, with HTTP GET requests on
 * one shared Volley queue. The raw response strings go into static fields, so any code in the
 * process can read them later without holding an instance. isLoaded and isMoreAppsLoaded only
 * report whether a payload has arrived. For an interstitial to appear, loadInterstitialAds must
 * have finished before showInterstitialAd starts InterstitialAd, because that activity reads the
 * stored payload once when it begins loading.
 */
package com.quareto.adslibrary;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class Ads_init {
    /**
     * Both values are pasted into the request query strings as they are, apart from the space
     * replacement done in the constructor.
     */
    String packagename=null,dev_Name=null;
    Context mContext;
    /**
     * These stay null until a request succeeds. A failed request leaves whatever value was stored
     * before.
     */
    static String interstitial_response,moreapps_response;
    static RequestQueue requestQueue;

    public Ads_init(Context mContext, String packagename, String dev_Name) {
        this.mContext = mContext;
        this.packagename = packagename;
        // Spaces become '+' so the name can sit in a query string, for example "My Studio" becomes
        // "My+Studio". No other characters are changed.
        this.dev_Name = dev_Name.replaceAll(" ","+");
    }
    // One queue serves every ad request: each new queue starts dispatcher threads that never stop.
    static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
    /**
     * Returns at once. The payload is stored later by the response listener, so a caller must poll
     * isLoaded rather than read the result straight after this call.
     */
    public void loadInterstitialAds() {
        RequestQueue queue = getRequestQueue(mContext);
        String url = "https://ads.example/SEGAds/webservices/InHouseAds/Interstitial.php?Package_Name="+packagename+"&Account_Name="+dev_Name;

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Overwrites any earlier payload. The error path below leaves the old one
                        // in place.
                        setInterstitial_response(response);
                        Log.e("Interstitial Response", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Interstitial Response","Error While getting Interstitial Response: "+error.toString());
            }
        });
        queue.add(stringRequest);
    }
    public void loadMoreAppsAds() {
        RequestQueue queue = getRequestQueue(mContext);
        String url = "https://ads.example/SEGAds/webservices/InHouseAds/MoreApps.php?Package_Name="+packagename+"&Account_Name="+dev_Name;
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        setMoreapps_response(response);
                        Log.e("MoreApp Response", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("MoreApp Response","Error While getting MoreApp Response: "+error.toString());
            }
        });
        queue.add(stringRequest);
    }

    public static String getInterstitial_response() {
        return interstitial_response;
    }

    public static String getMoreapps_response() {
        return moreapps_response;
    }

    /**
     * True for any stored response, even an empty or non-JSON body.
     */
    public static boolean isLoaded() {
        if (interstitial_response==null){
            return false;
        }
        else {
            return true;
        }
    }
    public static boolean isMoreAppsLoaded() {
        if (moreapps_response==null){
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * This is an instance method but writes the static field, so a call through any instance
     * replaces the payload for all of them.
     */
    public void setInterstitial_response(String interstitial_response) {
        Ads_init.interstitial_response = interstitial_response;
    }

    public static void setMoreapps_response(String moreapps_response) {
        Ads_init.moreapps_response = moreapps_response;
    }

    /**
     * Uses none of the instance's fields. FLAG_ACTIVITY_NEW_TASK is needed so the activity can be
     * started from a context that is not an Activity, such as the application context.
     */
    public static void showInterstitialAd(Context context,String package_name,String dev_name){
        Intent mIntent = new Intent(context,InterstitialAd.class);
        // Only dev_name gets the space-to-'+' rewrite; package_name is passed unchanged.
        mIntent.putExtra("dev_name", dev_name.replaceAll(" ","+"));
        mIntent.putExtra("package_name", package_name);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }
}
