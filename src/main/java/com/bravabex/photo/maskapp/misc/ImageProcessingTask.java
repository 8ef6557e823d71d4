/*
 * Uploads an image file as a multipart PNG form field named "file" to a fixed HTTP endpoint on a
 * background thread, then decodes the response body into a Bitmap. onPostExecute runs on the UI
 * thread and passes the result to the listener: success with the bitmap, or failure whenever the
 * background step yielded null.
 */
package com.bravabex.photo.maskapp.misc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ImageProcessingTask extends AsyncTask<Void, Void, Bitmap> {
    private File imageFile;
    private OnImageProcessingListener listener;

    /**
     * Both callbacks are invoked from onPostExecute, so they run on the main thread.
     */
    public interface OnImageProcessingListener {
        void onImageProcessingSuccess(Bitmap resultBitmap);
        void onImageProcessingFailure();
    }

    public ImageProcessingTask(File imageFile, OnImageProcessingListener listener) {
        this.imageFile = imageFile;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // Any exception, such as a network or file I/O failure, is caught and ends in null, which
        // is reported as failure.
        try {
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", "temp.png",
                            RequestBody.create(MediaType.parse("image/png"), imageFile))
                    .build();

            Request request = new Request.Builder()
                    .url("http://imageservice.example:5000")
                    .post(requestBody)
                    .build();

            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(request).execute();

            if (response.isSuccessful()) {
                // decodeByteArray yields null when the bytes are not a decodable image, and that
                // also reaches the failure callback.
                byte[] byteArray = Objects.requireNonNull(response.body()).bytes();
                return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Bitmap resultBitmap) {
        // With a null listener, the result is dropped without any callback.
        if (listener != null) {
            if (resultBitmap != null) {
                listener.onImageProcessingSuccess(resultBitmap);
            } else {
                listener.onImageProcessingFailure();
            }
        }
    }
}
