/* Stand-in for the native hair dye engine hairdyeing (HMSNativateImageSegmentation of the hair dye
 * sdk). Plain pixel arithmetic: hair is taken to be the dark pixels (luma below 90) of the upper
 * half of the picture; dyeing blends them toward the mean colour of the colour picture by degree
 * percent. In video mode updateGrid keeps the colour, and each frame's hair is found on its small
 * copy. Bitmaps are read and written through Bitmap.getPixels/setPixels. */
#include <jni.h>
#include <stdlib.h>
#include <stdint.h>
#include <string.h>

typedef struct { int color[3]; int has_color; int degree; } Env;

static jint *read_pixels(JNIEnv *env, jobject bmp, int *w, int *h) {
    jclass cls = (*env)->GetObjectClass(env, bmp);
    *w = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
    *h = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
    jintArray arr = (*env)->NewIntArray(env, *w * *h);
    (*env)->CallVoidMethod(env, bmp, (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V"), arr, 0, *w, 0, 0, *w, *h);
    jint *px = malloc(sizeof(jint) * *w * *h);
    (*env)->GetIntArrayRegion(env, arr, 0, *w * *h, px);
    (*env)->DeleteLocalRef(env, arr);
    return px;
}

static void write_pixels(JNIEnv *env, jobject bmp, const jint *px, int w, int h) {
    jclass cls = (*env)->GetObjectClass(env, bmp);
    jintArray arr = (*env)->NewIntArray(env, w * h);
    (*env)->SetIntArrayRegion(env, arr, 0, w * h, px);
    (*env)->CallVoidMethod(env, bmp, (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V"), arr, 0, w, 0, 0, w, h);
    (*env)->DeleteLocalRef(env, arr);
}

static int mean_color(JNIEnv *env, jobject bmp, int *color) {
    if (bmp == NULL) return 0;
    int w, h;
    jint *px = read_pixels(env, bmp, &w, &h);
    long s[3] = {0, 0, 0};
    for (int i = 0; i < w * h; i++) {
        s[0] += (px[i] >> 16) & 0xff; s[1] += (px[i] >> 8) & 0xff; s[2] += px[i] & 0xff;
    }
    free(px);
    if (w * h == 0) return 0;
    for (int k = 0; k < 3; k++) color[k] = (int) (s[k] / (w * h));
    return 1;
}

static int is_hair(jint p, int y, int h) {
    int luma = (299 * ((p >> 16) & 0xff) + 587 * ((p >> 8) & 0xff) + 114 * (p & 0xff)) / 1000;
    return y < h / 2 && luma < 90;
}

/* dyes img into out; hair is looked up on mask (mw x mh), the same picture or its small copy */
static void dye(const jint *img, int w, int h, const jint *mask, int mw, int mh, const int *color, int degree, jint *out) {
    if (degree < 0) degree = 0;
    if (degree > 100) degree = 100;
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            jint p = img[y * w + x];
            int my = y * mh / h, mx = x * mw / w;
            if (!is_hair(mask[my * mw + mx], my, mh)) {
                out[y * w + x] = p;
                continue;
            }
            int c[3] = {(p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff};
            for (int k = 0; k < 3; k++) c[k] += (color[k] - c[k]) * degree / 100;
            out[y * w + x] = (p & 0xff000000) | (c[0] << 16) | (c[1] << 8) | c[2];
        }
    }
}

static jint run_image(JNIEnv *env, Env *e, jobject img, jobject colorBitmap, jint degree, jobject out) {
    if (e == NULL || img == NULL || out == NULL) return -1;
    if (mean_color(env, colorBitmap, e->color)) e->has_color = 1;
    e->degree = degree;
    int w, h;
    jint *px = read_pixels(env, img, &w, &h);
    jint *res = malloc(sizeof(jint) * w * h);
    if (e->has_color) {
        dye(px, w, h, px, w, h, e->color, degree, res);
    } else {
        memcpy(res, px, sizeof(jint) * w * h);
    }
    write_pixels(env, out, res, w, h);
    free(px);
    free(res);
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_huawei_hms_videoeditor_ai_hairdyeing_HMSNativateImageSegmentation_loadModel(
    JNIEnv *env, jobject self, jobject assets, jobject seg, jobject dyeing, jobject param, jobject source) {
    jobject bufs[4] = {seg, dyeing, param, source};
    for (int i = 0; i < 4; i++) {
        if (bufs[i] == NULL || (*env)->GetDirectBufferCapacity(env, bufs[i]) <= 0) return 0;
    }
    Env *e = calloc(1, sizeof(Env));
    e->degree = 100;
    return (jlong) (intptr_t) e;
}

JNIEXPORT jboolean JNICALL Java_com_huawei_hms_videoeditor_ai_hairdyeing_HMSNativateImageSegmentation_unloadModel(
    JNIEnv *env, jobject self, jlong handle) {
    free((Env *) (intptr_t) handle);
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_hairdyeing_HMSNativateImageSegmentation_runNet(
    JNIEnv *env, jobject self, jlong handle, jobject img, jobject colorBitmap, jint degree, jobject out) {
    return run_image(env, (Env *) (intptr_t) handle, img, colorBitmap, degree, out);
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_hairdyeing_HMSNativateImageSegmentation_setDegree(
    JNIEnv *env, jobject self, jlong handle, jobject img, jobject colorBitmap, jint degree, jobject out) {
    return run_image(env, (Env *) (intptr_t) handle, img, colorBitmap, degree, out);
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_hairdyeing_HMSNativateImageSegmentation_updateGrid(
    JNIEnv *env, jobject self, jlong handle, jobject small, jobject smallColor, jint width, jint height) {
    Env *e = (Env *) (intptr_t) handle;
    if (e == NULL || !mean_color(env, smallColor, e->color)) return -1;
    e->has_color = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_hairdyeing_HMSNativateImageSegmentation_runNetVideo(
    JNIEnv *env, jobject self, jlong handle, jobject img, jobject small, jobject out) {
    Env *e = (Env *) (intptr_t) handle;
    if (e == NULL || img == NULL || small == NULL || out == NULL) return -1;
    int w, h, sw, sh;
    jint *px = read_pixels(env, img, &w, &h);
    jint *mask = read_pixels(env, small, &sw, &sh);
    jint *res = malloc(sizeof(jint) * w * h);
    if (e->has_color) {
        dye(px, w, h, mask, sw, sh, e->color, e->degree, res);
    } else {
        memcpy(res, px, sizeof(jint) * w * h);
    }
    write_pixels(env, out, res, w, h);
    free(px);
    free(mask);
    free(res);
    return 0;
}
