/*
 * Downloads a JSON list of Stickers from a URL the caller gives and hands the parsed array to the
 * listener. The two public URL constants point at the sticker and model category lists. Each load
 * call starts its own request and produces its own callback, either success or error.
 */
package com.bravabex.photo.maskapp.misc;

import android.content.Context;

import com.bravabex.photo.maskapp.entity.Stickers;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * API per le immagini di sticker e modelli
 */
public class ApiLoadImage {
    /**
     * Public so callers can choose which list load fetches; load itself only uses the URL it is
     * given.
     */
    public static String SERVER_STICKERS_IMAGE    = "https://www.sample-host.example/sito/category.php";
    public static String SERVER_MODELS_IMAGE    = "https://www.sample-host.example/models/category.php";

    private Context mContext;
    private ApiLoadImageListener mApiLoadImageListener;
    private AsyncHttpClient mClientHttp;

    /**
     * Constructor
     *
     * @param cntx                     Context
     * @param apiLoadImageListener    Listener
     */
    public ApiLoadImage(final Context cntx, final ApiLoadImageListener apiLoadImageListener) {
        mContext = cntx;
        mApiLoadImageListener = apiLoadImageListener;
        mClientHttp = new AsyncHttpClient();
    }

    /**
     * Carica le immagini dall'URL indicato
     */
    public void load(String apiURL) {
        // Errors from an unusable URL or from starting the request go to onErrorLoadImage, just
        // like HTTP failures.
        try {
            mClientHttp.get(mContext, apiURL, null, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // Declared outside the try so the success callback runs after parsing and
                    // outside the catch; an exception thrown by the listener is therefore not
                    // turned into onErrorLoadImage.
                    Stickers[] stickers = null;
                    try {
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        stickers = gson.fromJson(responseString, Stickers[].class);
                    } catch (Exception ee) {
                        if (mApiLoadImageListener != null) mApiLoadImageListener.onErrorLoadImage();
                        // Returning here makes a failed parse produce only the error callback,
                        // with no success call after it.
                        return;
                    }
                    // May pass null when Gson reads the body as null, for example an empty
                    // response.
                    if (mApiLoadImageListener != null) mApiLoadImageListener.onSuccessLoadImage(stickers);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (mApiLoadImageListener != null) mApiLoadImageListener.onErrorLoadImage();
                }
            });
        } catch (Exception ee) {
            if (mApiLoadImageListener != null) mApiLoadImageListener.onErrorLoadImage();
        }
    }

    // interface usata per le call back di questa API.
    public interface ApiLoadImageListener {
        public void onSuccessLoadImage(Stickers[] stickers);
        public void onErrorLoadImage();
    }
}
