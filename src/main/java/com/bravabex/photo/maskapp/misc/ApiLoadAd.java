/*
 * Fetches the ad list JSON once per load call with AsyncHttpClient and parses it with Gson into an
 * AdListJsonItem array for the listener. HTTP failures, parse errors and exceptions from starting
 * the request all go to onErrorGetAdList.
 */
package com.bravabex.photo.maskapp.misc;

import android.content.Context;

import com.bravabex.photo.maskapp.entity.AdListJsonItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * API per la lista degli annunci
 */
public class ApiLoadAd {
    private Context mContext;
    private ApiGetAdListListener mApiGetAdListListener;
    private AsyncHttpClient mClientHttp;

    /**
     * Fixed endpoint; load takes no parameters, so every call asks for the same list.
     */
    private String SERVER_GET_ADS = "https://www.sample-host.example/config/getadlist.json";

    /**
     * Constructor
     *
     * @param cntx                     Context
     * @param apiGetAdListListener    Listener
     */
    public ApiLoadAd(final Context cntx, final ApiGetAdListListener apiGetAdListListener) {
        mContext = cntx;
        mApiGetAdListListener = apiGetAdListListener;
        mClientHttp = new AsyncHttpClient();
    }

    /**
     * Carica la lista degli annunci
     */
    public void load() {
        try {
            // The request runs asynchronously; the listener is called later from the response
            // handler, not before load returns.
            mClientHttp.get(mContext, SERVER_GET_ADS, null, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        AdListJsonItem[] adListItems = gson.fromJson(responseString, AdListJsonItem[].class);
                        // An empty array calls neither listener method, so the caller gets no
                        // callback at all. A body Gson reads as null, such as an empty response,
                        // throws on length and ends in onErrorGetAdList.
                        if (mApiGetAdListListener != null && adListItems.length > 0)
                            mApiGetAdListListener.onSuccessGetAdList(adListItems);
                    } catch (Exception ee) {
                        if (mApiGetAdListListener != null) mApiGetAdListListener.onErrorGetAdList();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (mApiGetAdListListener != null) mApiGetAdListListener.onErrorGetAdList();
                }
            });
        } catch (Exception ee) {
            // Covers exceptions thrown while starting the request, before any response handler
            // runs.
            if (mApiGetAdListListener != null) mApiGetAdListListener.onErrorGetAdList();
        }
    }

    // interface usato per le call back di questa API.
    public interface ApiGetAdListListener {
        /**
         * Receives only a non-empty array.
         */
        public void onSuccessGetAdList(AdListJsonItem[] adListItems);
        public void onErrorGetAdList();
    }
}
