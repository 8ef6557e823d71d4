/*
 * Builds the emoji catalogue from two JSON files fetched one after the other with AsyncHttpClient:
 * first the category list, then the full emoji list. Gson parses the emoji list, and the emoji are
 * grouped under the categories. The second request starts only from the first request's success
 * handler, so loadEmoji receives the category array already parsed. Any request failure, parse
 * error or exception thrown while grouping ends in onErrorEmojiImage; only a completed grouping
 * reaches onSuccessEmojiImage. With a null listener, results are silently dropped.
 */
package com.bravabex.photo.maskapp.misc;

import android.content.Context;

import com.bravabex.photo.maskapp.entity.EmojiInfo;
import com.bravabex.photo.maskapp.entity.Emojicategory;
import com.bravabex.photo.maskapp.entity.Emojione;
import com.bravabex.photo.maskapp.entity.EmojioneCategory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * API per le immagini delle emoji presenti sul server, suddivise per categoria
 */
public class ApiEmojiImage {
    private Context mContext;
    private ApiEmojiImageListener mApiEmojiImageListener;
    private AsyncHttpClient mClientHttp;

    /**
     * Category file, emoji file, and the base prefix put before every file name read from them.
     */
    private String SERVER_EMOJI_CATEGORY = "https://www.sample-host.example/emoji/emojicategory.json";
    private String SERVER_EMOJI_IMAGE    = "https://www.sample-host.example/emoji/emojione.json";
    private String SERVER_BASE_EMOJI    = "https://www.sample-host.example/emoji/";

    /**
     * Constructor
     *
     * @param cntx                     Context
     * @param apiEmojiImageListener    Listener
     */
    public ApiEmojiImage(final Context cntx, final ApiEmojiImageListener apiEmojiImageListener) {
        mContext = cntx;
        mApiEmojiImageListener = apiEmojiImageListener;
        mClientHttp = new AsyncHttpClient();
    }

    /**
     * Carica le emoji
     */
    public void load() {
        // Starts the first request; an exception thrown while starting it is reported the same way
        // as an HTTP failure.
        try {
            mClientHttp.get(mContext, SERVER_EMOJI_CATEGORY, null, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        // A body that does not fit the Emojicategory array shape throws here and
                        // is reported as an error instead of reaching loadEmoji.
                        Emojicategory[] emojis = gson.fromJson(responseString, Emojicategory[].class);
                        ApiEmojiImage.this.loadEmoji(emojis);
                    } catch (Exception ee) {
                        if (mApiEmojiImageListener != null) mApiEmojiImageListener.onErrorEmojiImage();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (mApiEmojiImageListener != null) mApiEmojiImageListener.onErrorEmojiImage();
                }
            });
        } catch (Exception ee) {
            if (mApiEmojiImageListener != null) mApiEmojiImageListener.onErrorEmojiImage();
        }
    }

    /**
     * Runs only after the category list has been parsed; the response handler captures
     * arrayCategory and uses it when the emoji list arrives.
     */
    private void loadEmoji(Emojicategory[] arrayCategory) {
        try {
            mClientHttp.get(mContext, SERVER_EMOJI_IMAGE, null, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        Emojione[] emojis = gson.fromJson(responseString, Emojione[].class);

                        // One EmojioneCategory per category, in the order of the category file. An
                        // emoji whose category matches none is dropped, and one whose category
                        // equals two entries is copied into both.
                        List<EmojioneCategory> catEmojis = new ArrayList<>();
                        for (Emojicategory ec : arrayCategory) {
                            EmojioneCategory emEc = new EmojioneCategory();
                            // Added before it is filled; the list holds the reference, so the
                            // later setters still show up in it.
                            catEmojis.add(emEc);
                            emEc.setCategory(ec.category);
                            // A category's thumbnail is the base plus its own filename, with no
                            // thumb folder.
                            emEc.setFilenameThumb(SERVER_BASE_EMOJI+ec.filename);
                            emEc.setImagesLinks(new ArrayList<EmojiInfo>());
                            for (Emojione em : emojis) {
                                // Categories are compared ignoring case; an emoji with a null
                                // category throws here and turns the whole load into
                                // onErrorEmojiImage.
                                if (em.getCategory().equalsIgnoreCase(ec.category)) {
                                    EmojiInfo ei = new EmojiInfo();
                                    // For an emoji file name a.png, the full image is base + a.png
                                    // and the thumbnail is base + thumb/a.png.
                                    ei.setLink(SERVER_BASE_EMOJI+em.getFilename());
                                    ei.setThumbLink(SERVER_BASE_EMOJI+"thumb/"+em.getFilename());

                                    emEc.getImagesLinks().add(ei);
                                }
                            }
                        }

                        // Categories with no matching emoji are still passed, each with an empty
                        // image list.
                        if (mApiEmojiImageListener != null) mApiEmojiImageListener.onSuccessEmojiImage(catEmojis);
                    } catch (Exception ee) {
                        if (mApiEmojiImageListener != null) mApiEmojiImageListener.onErrorEmojiImage();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (mApiEmojiImageListener != null) mApiEmojiImageListener.onErrorEmojiImage();
                }
            });
        } catch (Exception ee) {
            if (mApiEmojiImageListener != null) mApiEmojiImageListener.onErrorEmojiImage();
        }
    }

    // interface usata per le call back di questa API.
    public interface ApiEmojiImageListener {
        public void onSuccessEmojiImage(List<EmojioneCategory> catEmojis);
        public void onErrorEmojiImage();
    }
}
