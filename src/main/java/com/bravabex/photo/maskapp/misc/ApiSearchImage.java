/*
 * Searches a web image-search page for a keyword and pulls each result's full-size link and
 * thumbnail link out of the returned HTML text. search builds the query URL, and the success
 * handler walks the response with a shared Pos cursor. getDato reads the text between two markers
 * starting at the cursor and moves the cursor to the end marker, so each read resumes where the
 * previous one stopped. The collected results, minus the last one, go to onSuccessSearchImage with
 * the key. HTTP failures and request setup errors go to onErrorSearchImage.
 */
package com.bravabex.photo.maskapp.misc;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * API per la ricerca di immagini sul web
 */
public class ApiSearchImage {
    private Context mContext;
    private ApiSearchImageListener mApiSearchImageListener;
    private AsyncHttpClient mClientHttp;

    private String SERVER_WEB_IMAGE    = "https://it.images.search.yahoo.com/search/images";

    /**
     * Constructor
     *
     * @param cntx                     Context
     * @param apiSearchImageListener    Listener
     */
    public ApiSearchImage(final Context cntx, final ApiSearchImageListener apiSearchImageListener) {
        mContext = cntx;
        mApiSearchImageListener = apiSearchImageListener;
        mClientHttp = new AsyncHttpClient();
    }

    /**
     * Cerca le immagini per la chiave indicata
     */
    public void search(final String key) {
        try {
            // The key is URL-encoded as UTF-8 and sent as the p query parameter; an encoding
            // exception is reported through onErrorSearchImage.
            String encodedUrl = URLEncoder.encode(key, "utf-8");

            mClientHttp.get(mContext, SERVER_WEB_IMAGE+"?p="+encodedUrl, null, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    List<ImageInfo> images = new ArrayList<>();
                    // p is the reading cursor and op holds the start of the previous result block;
                    // each block begins at the next result-item marker.
                    Pos p = new Pos(0);
                    Pos op=  new Pos(0);
                    p.setPos(responseString.indexOf("li class=\"ld \""));
                    // Stops when no further marker is found or when the cursor fails to move
                    // forward, which keeps the loop from rereading the same block.
                    while (p.getPos() != -1 && p.getPos()>op.getPos()) {
                        op.setPos(p.getPos());
                        ImageInfo mi = new ImageInfo();
                        // Reads the value after the iurl key in the page text and leaves p at its
                        // closing quote.
                        String imageUrl = getDato(responseString, "iurl\":\"", "\"", p);
                        try {
                            // The raw link is URL-decoded, its spaces are re-encoded as %20,
                            // Java-style escapes are undone and any backslashes left are removed.
                            imageUrl = URLDecoder.decode(imageUrl, "UTF-8");
                            imageUrl = imageUrl.replace(" ", "%20");

                            imageUrl = StringEscapeUtils.unescapeJava(imageUrl);
                            imageUrl = imageUrl.replace("\\", "");
                            String[] arrayUrl = imageUrl.split("/");
                            String iName = arrayUrl[arrayUrl.length-1];
                            if (!iName.contains("%")) iName = URLEncoder.encode(iName);
                            String baseName = "";
                            for (int c = 0; c < arrayUrl.length-1; c++) {
                                if (c>0)
                                    baseName += "/"+arrayUrl[c];
                                else
                                    baseName = arrayUrl[c];
                            }
                            mi.setLink(baseName+"/"+iName);
                            // The thumbnail is read after the link, from the data-src attribute up
                            // to the alt attribute, so it must follow the link within the same
                            // block.
                            String thumbLink = getDato(responseString, " data-src='", "' alt", p);
                            thumbLink = URLDecoder.decode(thumbLink, "UTF-8");
                            mi.setThumbLink(thumbLink);
                            images.add(mi);
                        } catch (Exception ee) {}
                        // The next block is searched for from where the thumbnail read left the
                        // cursor.
                        p.setPos(responseString.indexOf("li class=\"ld \"", p.getPos()));
                    }
                    // When any results were collected, the last one is dropped, so a page yielding
                    // a single result reports an empty list.
                    if (images.size() > 0)
                        images.remove(images.size()-1);
                    if (mApiSearchImageListener != null) mApiSearchImageListener.onSuccessSearchImage(key, images);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (mApiSearchImageListener != null) mApiSearchImageListener.onErrorSearchImage();
                }
            });
        } catch (Exception ee) {
            if (mApiSearchImageListener != null) mApiSearchImageListener.onErrorSearchImage();
        }
    }

    /**
     * Returns the trimmed text between the first start marker at or after the cursor and the next
     * end marker after it, then moves the cursor to that end marker.
     */
    private static String getDato(String risultato, String start, String end, Pos p) {
        int i = risultato.indexOf(start, p.getPos());
        int y = i + start.length();
        int z = risultato.indexOf(end, y);
        String searchKey = risultato.substring(y, z);
        p.setPos(z);
        return searchKey.trim();
    }

    // interface usata per le call back di questa API.
    public interface ApiSearchImageListener {
        public void onSuccessSearchImage(String key, List<ImageInfo> images);
        public void onErrorSearchImage();
    }

    // classe per il numero di posizione
    private class Pos {
        private int pos;

        public Pos (int pos) {
            this.pos = pos;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }
    }

    // Link e miniatura di un'immagine trovata
    public class ImageInfo {
        String link;
        String thumbLink;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getThumbLink() {
            return thumbLink;
        }

        public void setThumbLink(String thumbLink) {
            this.thumbLink = thumbLink;
        }
    }
}
