/*
 * Makes an android.graphics.Matrix serializable by writing its nine values as a float array and
 * setting them back on read; Matrix is not Serializable, so its no-argument constructor runs first
 * during deserialization.
 */
package com.bravabex.photo.maskapp.customserializableclass;

import android.graphics.Matrix;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableMatrix extends Matrix implements Serializable {
    private static final long serialVersionUID = 1L;

    private void writeObject(ObjectOutputStream out) throws IOException {
        float[] values = new float[9];
        this.getValues(values);
        out.writeObject(values);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        float[] values = (float[]) in.readObject();
        this.setValues(values);
    }
}
