/*
 * Captures a snapshot of one BitmapLevel's state in a form that Java object serialization can
 * write and read back. The constructor reads every value from the level once. The three bitmaps
 * are wrapped in SerializableBitmap, which stores only the reference and encodes pixels at write
 * time. The transform matrix is copied value by value into a SerializableMatrix. After
 * construction only the color parameter can be replaced, and the getters return the stored values
 * for rebuilding a level.
 */
package com.bravabex.photo.maskapp.customserializableclass;

import android.graphics.Matrix;

import com.bravabex.photo.maskapp.entity.BitmapLevel;
import com.bravabex.photo.maskapp.entity.ColorParameter;
import com.bravabex.photo.maskapp.entity.TextAttribute;

import java.io.Serializable;

public class BitmapLevelSerializable implements Serializable {
    private boolean isText;
    /**
     * Kept by reference, as is mColorParameter; serializing this object fails with
     * NotSerializableException unless these objects are Serializable as well.
     */
    private TextAttribute mTextAttribute;
    private SerializableBitmap sourceBitmap;
    private SerializableBitmap mergedBitmap;
    private SerializableBitmap maskBitmap;
    private ColorParameter mColorParameter;
    private boolean locked;
    private float currentPenRadius;
    private SerializableMatrix currentMatrix;
    private float currentDegreeRotation;
    private float lastDegreeRotation;
    private float mPosX;
    private float mPosY;

    /**
     * A fixed value, so streams written earlier stay readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    public BitmapLevelSerializable(BitmapLevel bitmapLevel) {
        isText = bitmapLevel.isText();
        mTextAttribute = bitmapLevel.getTextAttribute();
        sourceBitmap = new SerializableBitmap(bitmapLevel.getCurrentBitmap());
        mergedBitmap = new SerializableBitmap(bitmapLevel.getColorCorrectionBitmap());
        maskBitmap = new SerializableBitmap(bitmapLevel.getMaskBitmap());
        locked = bitmapLevel.isLocked();
        setColorParameter(bitmapLevel.getColorParameter());
        currentPenRadius = bitmapLevel.getPenRadius();

        // The nine matrix values are copied out, so later changes to the level's own matrix do not
        // alter this snapshot.
        Matrix matrix = bitmapLevel.getCurrentMatrix();
        float[] values = new float[9];
        matrix.getValues(values);
        currentMatrix = new SerializableMatrix();
        currentMatrix.setValues(values);


        currentDegreeRotation = bitmapLevel.getCurrentDegreeRotation();
        lastDegreeRotation = bitmapLevel.getLastDegreeRotation();
        mPosX = bitmapLevel.getPosX();
        mPosY = bitmapLevel.getPosY();
    }

    public boolean isText() {
        return isText;
    }

    public TextAttribute getmTextAttribute() {
        return mTextAttribute;
    }

    public SerializableBitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public SerializableBitmap getMergedBitmap() {
        return mergedBitmap;
    }

    public SerializableBitmap getMaskBitmap() {
        return maskBitmap;
    }

    public boolean isLocked() {
        return locked;
    }

    public float getCurrentPenRadius() {
        return currentPenRadius;
    }

    public Matrix getCurrentMatrix() {
        return currentMatrix;
    }

    public float getCurrentDegreeRotation() {
        return currentDegreeRotation;
    }

    public float getLastDegreeRotation() {
        return lastDegreeRotation;
    }

    public float getmPosX() {
        return mPosX;
    }

    public float getmPosY() {
        return mPosY;
    }

    public ColorParameter getColorParameter() {
        return mColorParameter;
    }

    public void setColorParameter(ColorParameter mColorParameter) {
        this.mColorParameter = mColorParameter;
    }
}
