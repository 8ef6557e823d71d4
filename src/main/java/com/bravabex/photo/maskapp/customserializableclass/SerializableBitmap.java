/*
 * Wraps an Android Bitmap so it can pass through Java object serialization. The bitmap field is
 * transient, and custom writeObject and readObject hooks replace the default handling. Writing
 * stores the width, the height and PNG-encoded bytes; reading consumes them in that order and
 * decodes the PNG into a new Bitmap.
 */
package com.bravabex.photo.maskapp.customserializableclass;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class SerializableBitmap implements Serializable {
    private static final long serialVersionUID = 1L;
    private transient Bitmap bitmap;

    public SerializableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private byte[] Convert(Bitmap bitmap) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.copyPixelsToBuffer(buffer);
        byte[] array = buffer.array();
        if (array != null)
            return array;
        return null;
    }

    private Bitmap DeConvert(byte[] bytes, int width, int height) {
        if (bytes.length > 0) {
            Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Buffer buffer = ByteBuffer.wrap(bytes);
            newBitmap.copyPixelsFromBuffer(buffer);
            return newBitmap;
        }
        return null;
    }

    /**
     * Must stay in step with readObject: two ints, then one byte array. PNG is lossless, so the
     * quality value 100 has no effect.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(bitmap.getWidth());
        out.writeInt(bitmap.getHeight());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        out.writeObject(stream.toByteArray());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            int width = in.readInt();
            int height = in.readInt();
            byte[] arr = (byte[]) in.readObject();
            // The decoded bitmap takes its size from the PNG data; width and height are read only
            // to advance the stream.
            bitmap = BitmapFactory.decodeByteArray(arr, 0, arr.length);
        } catch (OutOfMemoryError ex) {
            Log.d("outofmemory", "readObject failed. Outofmemory !!!");
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
