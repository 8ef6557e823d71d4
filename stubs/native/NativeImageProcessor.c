/*
 * Part of the stand-in for the photofilters library (com.zomato.photofilters, not served by any
 * registry here): libNativeImageProcessor, which MenuFilterImageFragment loads. It does the pixel
 * work of com.zomato.photofilters.imageprocessors.NativeImageProcessor on arrays of ARGB ints, in
 * place; alpha is kept and every colour channel is clamped to 0-255.
 */
#include <jni.h>

static int clamp(int v) {
    return v < 0 ? 0 : (v > 255 ? 255 : v);
}

static jint argb(jint a, int r, int g, int b) {
    return (jint) (((unsigned) a & 0xff000000u) | ((unsigned) clamp(r) << 16)
                   | ((unsigned) clamp(g) << 8) | (unsigned) clamp(b));
}

#define R(p) (((p) >> 16) & 0xff)
#define G(p) (((p) >> 8) & 0xff)
#define B(p) ((p) & 0xff)

JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_brightness(
        JNIEnv *env, jclass cls, jintArray array, jint value) {
    jsize n = (*env)->GetArrayLength(env, array);
    jint *p = (*env)->GetIntArrayElements(env, array, NULL);
    for (jsize i = 0; i < n; i++)
        p[i] = argb(p[i], R(p[i]) + value, G(p[i]) + value, B(p[i]) + value);
    (*env)->ReleaseIntArrayElements(env, array, p, 0);
}

JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_saturation(
        JNIEnv *env, jclass cls, jintArray array, jfloat level) {
    jsize n = (*env)->GetArrayLength(env, array);
    jint *p = (*env)->GetIntArrayElements(env, array, NULL);
    for (jsize i = 0; i < n; i++) {
        int r = R(p[i]), g = G(p[i]), b = B(p[i]);
        float grey = 0.299f * r + 0.587f * g + 0.114f * b;
        p[i] = argb(p[i], (int) (grey + (r - grey) * level + 0.5f),
                    (int) (grey + (g - grey) * level + 0.5f), (int) (grey + (b - grey) * level + 0.5f));
    }
    (*env)->ReleaseIntArrayElements(env, array, p, 0);
}

JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_colorOverlay(
        JNIEnv *env, jclass cls, jintArray array, jint depth, jfloat red, jfloat green, jfloat blue) {
    int dr = (int) (depth * red), dg = (int) (depth * green), db = (int) (depth * blue);
    jsize n = (*env)->GetArrayLength(env, array);
    jint *p = (*env)->GetIntArrayElements(env, array, NULL);
    for (jsize i = 0; i < n; i++)
        p[i] = argb(p[i], R(p[i]) + dr, G(p[i]) + dg, B(p[i]) + db);
    (*env)->ReleaseIntArrayElements(env, array, p, 0);
}

JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_vignette(
        JNIEnv *env, jclass cls, jintArray array, jint width, jint height, jint strength) {
    /* Each pixel keeps 1 - strength/255 * (distance from the centre / half diagonal)^2 of its colour. */
    float cx = (width - 1) / 2.0f, cy = (height - 1) / 2.0f;
    float max = cx * cx + cy * cy;
    float k = clamp(strength) / 255.0f;
    jint *p = (*env)->GetIntArrayElements(env, array, NULL);
    for (jint y = 0; y < height; y++) {
        for (jint x = 0; x < width; x++) {
            jint *q = p + (long) y * width + x;
            float d = max > 0 ? ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max : 0;
            float f = 1 - k * d;
            *q = argb(*q, (int) (R(*q) * f + 0.5f), (int) (G(*q) * f + 0.5f), (int) (B(*q) * f + 0.5f));
        }
    }
    (*env)->ReleaseIntArrayElements(env, array, p, 0);
}
