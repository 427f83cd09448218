/* Stand-in for the native colour filter engine colorfilter (ImageEditJNI of the image edit sdk).
 * No model runs; filters are plain colour statistics of the pictures (ARGB ints), kept in filter
 * bytes: [mode][level: float][coefficient count: int][coefficients: floats], little endian.
 * - generate (mode 0): the picture's colour cast, each channel's mean over the grey mean; applying
 *   it multiplies each channel by 1 + level * (cast - 1);
 * - imitate (mode 1): each channel's mean in the reference over the one in the input; applying it
 *   multiplies each channel by that;
 * - art (mode 2): the picture's palette, the mean colour of each of its 8 colour octants; applying
 *   it paints each pixel in the nearest palette colour;
 * - regulate: blends the filtered picture into the original by the level (0..1). */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define CH(p, k) (((p) >> (16 - 8 * (k))) & 255)

static jbyteArray make_filter(JNIEnv *env, int mode, float level, const float *coef, int n) {
    int len = 9 + 4 * n;
    unsigned char *buf = malloc(len);
    buf[0] = (unsigned char) mode;
    memcpy(buf + 1, &level, 4);
    memcpy(buf + 5, &n, 4);
    memcpy(buf + 9, coef, 4 * n);
    jbyteArray out = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, out, 0, len, (jbyte *) buf);
    free(buf);
    return out;
}

/* Filter bytes in a buffer of their own; NULL unless they are whole. */
static unsigned char *read_filter(JNIEnv *env, jbyteArray bytes, int *n) {
    int len = bytes == NULL ? 0 : (*env)->GetArrayLength(env, bytes);
    if (len < 9) {
        return NULL;
    }
    unsigned char *buf = malloc(len);
    (*env)->GetByteArrayRegion(env, bytes, 0, len, (jbyte *) buf);
    memcpy(n, buf + 5, 4);
    if (*n < 0 || 9 + 4 * *n > len) {
        free(buf);
        return NULL;
    }
    return buf;
}

static void channel_means(JNIEnv *env, jintArray pixels, int count, double *mean) {
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    double sum[3] = {0, 0, 0};
    for (int i = 0; i < count; i++) {
        for (int k = 0; k < 3; k++) sum[k] += CH(px[i], k);
    }
    for (int k = 0; k < 3; k++) mean[k] = count > 0 ? sum[k] / count : 0;
    (*env)->ReleaseIntArrayElements(env, pixels, px, JNI_ABORT);
}

static int clamp(double v) {
    return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5);
}

/* Each channel of each pixel times its gain. */
static jintArray scale_channels(JNIEnv *env, jintArray pixels, int count, const double *gain) {
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    jintArray out = (*env)->NewIntArray(env, count);
    jint *res = malloc(sizeof(jint) * (count > 0 ? count : 1));
    for (int i = 0; i < count; i++) {
        res[i] = (px[i] & 0xff000000) | clamp(CH(px[i], 0) * gain[0]) << 16 | clamp(CH(px[i], 1) * gain[1]) << 8
            | clamp(CH(px[i], 2) * gain[2]);
    }
    (*env)->SetIntArrayRegion(env, out, 0, count, res);
    free(res);
    (*env)->ReleaseIntArrayElements(env, pixels, px, JNI_ABORT);
    return out;
}

#define FN(name) Java_com_huawei_hms_mlkit_imageedit_ImageEditJNI_##name

JNIEXPORT void JNICALL FN(setModel)(JNIEnv *env, jclass c, jbyteArray model, jint len, jint id) {}
JNIEXPORT void JNICALL FN(loadArtFilterModel)(JNIEnv *env, jclass c, jbyteArray model, jint len) {}
JNIEXPORT void JNICALL FN(deleteModel)(JNIEnv *env, jclass c) {}
JNIEXPORT void JNICALL FN(deleteArtFilterModel)(JNIEnv *env, jclass c) {}
JNIEXPORT void JNICALL FN(releaseOpengl)(JNIEnv *env, jclass c) {}

/* No GLES here: the CPU variants are used. */
JNIEXPORT jint JNICALL FN(glesPipeBuild)(JNIEnv *env, jclass c) {
    return 0;
}

JNIEXPORT jbyteArray JNICALL FN(generate)(JNIEnv *env, jclass c, jintArray pixels, jint w, jint h) {
    double mean[3];
    channel_means(env, pixels, w * h, mean);
    double grey = (mean[0] + mean[1] + mean[2]) / 3;
    float cast[3];
    for (int k = 0; k < 3; k++) cast[k] = grey > 0 ? (float) (mean[k] / grey) : 1;
    return make_filter(env, 0, 1.0f, cast, 3);
}

JNIEXPORT jbyteArray JNICALL FN(imitate)(JNIEnv *env, jclass c, jintArray input, jint w, jint h, jintArray ref,
    jint rw, jint rh, jbyteArray base) {
    double in[3], want[3];
    channel_means(env, input, w * h, in);
    channel_means(env, ref, rw * rh, want);
    float gain[3];
    for (int k = 0; k < 3; k++) gain[k] = in[k] > 0 ? (float) (want[k] / in[k]) : 1;
    return make_filter(env, 1, 1.0f, gain, 3);
}

JNIEXPORT jbyteArray JNICALL FN(artFilterGenerate)(JNIEnv *env, jclass c, jintArray pixels, jint w, jint h) {
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    double sum[8][3] = {{0}};
    long cnt[8] = {0};
    for (int i = 0; i < w * h; i++) {
        int o = (CH(px[i], 0) >> 7) << 2 | (CH(px[i], 1) >> 7) << 1 | CH(px[i], 2) >> 7;
        for (int k = 0; k < 3; k++) sum[o][k] += CH(px[i], k);
        cnt[o]++;
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, JNI_ABORT);
    float palette[24];
    int n = 0;
    for (int o = 0; o < 8; o++) {
        if (cnt[o] > 0) {
            for (int k = 0; k < 3; k++) palette[n++] = (float) (sum[o][k] / cnt[o]);
        }
    }
    return make_filter(env, 2, 1.0f, palette, n);
}

JNIEXPORT jint JNICALL FN(getFilterMode)(JNIEnv *env, jclass c, jbyteArray bytes) {
    int n;
    unsigned char *buf = read_filter(env, bytes, &n);
    int mode = buf == NULL ? -1 : buf[0];
    free(buf);
    return mode;
}

JNIEXPORT jfloat JNICALL FN(getFilterLevel)(JNIEnv *env, jclass c, jbyteArray bytes) {
    int n;
    float level = 0;
    unsigned char *buf = read_filter(env, bytes, &n);
    if (buf != NULL) memcpy(&level, buf + 1, 4);
    free(buf);
    return level;
}

JNIEXPORT jfloatArray JNICALL FN(getFilterCoefficients)(JNIEnv *env, jclass c, jbyteArray bytes) {
    int n = 0;
    unsigned char *buf = read_filter(env, bytes, &n);
    jfloatArray out = (*env)->NewFloatArray(env, buf == NULL ? 0 : n);
    if (buf != NULL) (*env)->SetFloatArrayRegion(env, out, 0, n, (jfloat *) (buf + 9));
    free(buf);
    return out;
}

static void gains(JNIEnv *env, jfloatArray coef, float level, double *gain) {
    int n = coef == NULL ? 0 : (*env)->GetArrayLength(env, coef);
    float c[3] = {1, 1, 1};
    if (n >= 3) (*env)->GetFloatArrayRegion(env, coef, 0, 3, c);
    for (int k = 0; k < 3; k++) gain[k] = 1 + level * (c[k] - 1);
}

JNIEXPORT jintArray JNICALL FN(applyGenerateFilters)(JNIEnv *env, jclass c, jintArray pixels, jfloatArray coef, jint w,
    jint h, jfloat level) {
    double gain[3];
    gains(env, coef, level, gain);
    return scale_channels(env, pixels, w * h, gain);
}

JNIEXPORT jintArray JNICALL FN(applyImitateFilters)(JNIEnv *env, jclass c, jintArray pixels, jfloatArray coef, jint w,
    jint h) {
    double gain[3];
    gains(env, coef, 1, gain);
    return scale_channels(env, pixels, w * h, gain);
}

JNIEXPORT jintArray JNICALL FN(applyArtFilters)(JNIEnv *env, jclass c, jintArray pixels, jbyteArray bytes, jint w, jint h) {
    int n = 0;
    unsigned char *buf = read_filter(env, bytes, &n);
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    jint *res = malloc(sizeof(jint) * (w * h > 0 ? w * h : 1));
    float pal[24];
    n = buf == NULL ? 0 : n > 24 ? 24 : n;
    memcpy(pal, buf == NULL ? (unsigned char *) pal : buf + 9, 4 * n);
    for (int i = 0; i < w * h; i++) {
        res[i] = px[i];
        double best = 1e9;
        for (int j = 0; j + 2 < n; j += 3) {
            double d = fabs(CH(px[i], 0) - pal[j]) + fabs(CH(px[i], 1) - pal[j + 1]) + fabs(CH(px[i], 2) - pal[j + 2]);
            if (d < best) {
                best = d;
                res[i] = (px[i] & 0xff000000) | clamp(pal[j]) << 16 | clamp(pal[j + 1]) << 8 | clamp(pal[j + 2]);
            }
        }
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, JNI_ABORT);
    jintArray out = (*env)->NewIntArray(env, w * h);
    (*env)->SetIntArrayRegion(env, out, 0, w * h, res);
    free(res);
    free(buf);
    return out;
}

JNIEXPORT jintArray JNICALL FN(regulate)(JNIEnv *env, jclass c, jintArray pixels, jintArray filtered, jint w, jint h,
    jfloat level, jint mode) {
    double a = level < 0 ? 0 : level > 1 ? 1 : level;
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    jint *fx = (*env)->GetIntArrayElements(env, filtered, NULL);
    jint *res = malloc(sizeof(jint) * (w * h > 0 ? w * h : 1));
    for (int i = 0; i < w * h; i++) {
        res[i] = px[i] & 0xff000000;
        for (int k = 0; k < 3; k++) res[i] |= clamp(CH(px[i], k) * (1 - a) + CH(fx[i], k) * a) << (16 - 8 * k);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, filtered, fx, JNI_ABORT);
    jintArray out = (*env)->NewIntArray(env, w * h);
    (*env)->SetIntArrayRegion(env, out, 0, w * h, res);
    free(res);
    return out;
}

/* No GL context here: the filter is only checked; success when it is whole and the size is real. */
JNIEXPORT jboolean JNICALL FN(applyFilterByTextureID)(JNIEnv *env, jclass c, jint texture, jbyteArray bytes, jint w,
    jint h, jfloat level) {
    int n;
    unsigned char *buf = read_filter(env, bytes, &n);
    jboolean ok = buf != NULL && w > 0 && h > 0;
    free(buf);
    return ok;
}
