/* Stand-in for the native video selection engine libAive (VideoSelectionJNI). It reads uncompressed
 * YUV4MPEG2 (.y4m) videos itself and works on their luma:
 * - a frame's change is the mean absolute luma difference from the frame before it;
 * - trim-in (ms): the start of the clip of elementDuration ms whose frames change most, the earliest
 *   on a tie; 0 when the video can't be read or is no longer than the clip;
 * - features: an 8-bin luma histogram per key, averaged over the frames given for it (bitmaps read
 *   through Bitmap.getPixels, or a video's frames under its path). */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define PKG(name) Java_com_huawei_hms_videoeditor_ai_videoselection_VideoSelectionJNI_##name
#define DIM 8
#define MAX_KEYS 64

typedef struct { char key[512]; double hist[DIM]; int frames; } Feature;

static Feature g_features[MAX_KEYS];
static int g_num;
static char g_path[512];
static float *g_scores;
static int g_frames, g_fps_num = 25, g_fps_den = 1;

static Feature *feature(const char *key) {
    for (int i = 0; i < g_num; i++) {
        if (strcmp(g_features[i].key, key) == 0) return &g_features[i];
    }
    if (g_num == MAX_KEYS) return NULL;
    Feature *f = &g_features[g_num++];
    memset(f, 0, sizeof(*f));
    snprintf(f->key, sizeof(f->key), "%s", key);
    return f;
}

static void add_luma(Feature *f, const unsigned char *y, int n) {
    double h[DIM] = {0};
    for (int i = 0; i < n; i++) h[y[i] * DIM / 256] += 1.0 / n;
    for (int k = 0; k < DIM; k++) f->hist[k] += h[k];
    f->frames++;
}

/* reads the video's frame changes into g_scores; with a feature, adds each frame's histogram to it */
static int read_video(const char *path, Feature *f) {
    FILE *in = fopen(path, "rb");
    char header[256];
    if (in == NULL || fgets(header, sizeof(header), in) == NULL || strncmp(header, "YUV4MPEG2 ", 10) != 0) {
        if (in != NULL) fclose(in);
        return -1;
    }
    int w = 0, h = 0, num = 25, den = 1;
    long size = 0;
    char chroma[32] = "420";
    for (char *t = strtok(header + 10, " \n"); t != NULL; t = strtok(NULL, " \n")) {
        if (*t == 'W') w = atoi(t + 1);
        else if (*t == 'H') h = atoi(t + 1);
        else if (*t == 'F') sscanf(t + 1, "%d:%d", &num, &den);
        else if (*t == 'C') snprintf(chroma, sizeof(chroma), "%s", t + 1);
    }
    if (w <= 0 || h <= 0 || num <= 0 || den <= 0) { fclose(in); return -1; }
    long luma = (long) w * h, c = (long) ((w + 1) / 2) * ((h + 1) / 2);
    size = strncmp(chroma, "mono", 4) == 0 ? luma : strncmp(chroma, "444", 3) == 0 ? luma * 3
        : strncmp(chroma, "422", 3) == 0 ? luma + 2L * ((w + 1) / 2) * h : luma + 2 * c;
    unsigned char *prev = malloc(luma), *cur = malloc(size);
    float *scores = NULL;
    int n = 0;
    char line[128];
    while (fgets(line, sizeof(line), in) != NULL && strncmp(line, "FRAME", 5) == 0
           && fread(cur, 1, size, in) == (size_t) size) {
        scores = realloc(scores, sizeof(float) * (n + 1));
        double d = 0;
        for (long i = 0; n > 0 && i < luma; i++) d += abs(cur[i] - prev[i]);
        scores[n++] = (float) (d / luma);
        memcpy(prev, cur, luma);
        if (f != NULL) add_luma(f, cur, (int) luma);
    }
    fclose(in);
    free(prev);
    free(cur);
    free(g_scores);
    g_scores = scores;
    g_frames = n;
    g_fps_num = num;
    g_fps_den = den;
    snprintf(g_path, sizeof(g_path), "%s", path);
    return n > 0 ? 0 : -1;
}

static jlong trim(JNIEnv *env, jstring path, jlong duration, int useCached) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int ok = useCached && g_scores != NULL && strcmp(p, g_path) == 0 ? 0 : read_video(p, NULL);
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (ok != 0) return 0;
    int len = (int) llround((double) duration * g_fps_num / g_fps_den / 1000.0);
    if (len < 1) len = 1;
    if (len >= g_frames) return 0;
    double sum = 0, best = -1;
    int start = 0;
    for (int i = 0; i < g_frames; i++) {
        sum += g_scores[i];
        if (i >= len) sum -= g_scores[i - len];
        if (i >= len - 1 && sum > best + 1e-9) { best = sum; start = i - len + 1; }
    }
    return (jlong) start * 1000 * g_fps_den / g_fps_num;
}

JNIEXPORT void JNICALL PKG(initialize)(JNIEnv *env, jobject self, jobject assets) {
}

JNIEXPORT void JNICALL PKG(initializeKit)(JNIEnv *env, jobject self, jstring modelPath) {
}

JNIEXPORT void JNICALL PKG(unloadModels)(JNIEnv *env, jobject self) {
    g_num = 0;
    free(g_scores);
    g_scores = NULL;
    g_path[0] = 0;
}

JNIEXPORT void JNICALL PKG(analyzeVideo)(JNIEnv *env, jobject self, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    read_video(p, NULL);
    (*env)->ReleaseStringUTFChars(env, path, p);
}

JNIEXPORT jlong JNICALL PKG(analyzeVideoAndTrim)(JNIEnv *env, jobject self, jstring path, jlong duration) {
    return trim(env, path, duration, 0);
}

JNIEXPORT jlong JNICALL PKG(getTrimIn)(JNIEnv *env, jobject self, jstring path, jlong duration) {
    return trim(env, path, duration, 1);
}

JNIEXPORT void JNICALL PKG(extractFeature)(JNIEnv *env, jobject self, jobject bitmap, jstring key, jint offset) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    int w = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
    int h = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
    if (w <= 0 || h <= 0) return;
    jintArray argb = (*env)->NewIntArray(env, w * h);
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V"),
        argb, 0, w, 0, 0, w, h);
    jint *px = (*env)->GetIntArrayElements(env, argb, NULL);
    unsigned char *y = malloc((size_t) w * h);
    for (int i = 0; i < w * h; i++) {
        y[i] = (unsigned char) ((((px[i] >> 16) & 0xff) * 77 + ((px[i] >> 8) & 0xff) * 150 + (px[i] & 0xff) * 29) >> 8);
    }
    (*env)->ReleaseIntArrayElements(env, argb, px, JNI_ABORT);
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    Feature *f = feature(k);
    if (f != NULL) add_luma(f, y, w * h);
    (*env)->ReleaseStringUTFChars(env, key, k);
    free(y);
}

JNIEXPORT void JNICALL PKG(extractFeatureFromVideo)(JNIEnv *env, jobject self, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    Feature *f = feature(p);
    if (f != NULL) read_video(p, f);
    (*env)->ReleaseStringUTFChars(env, path, p);
}

JNIEXPORT jfloatArray JNICALL PKG(getFeature)(JNIEnv *env, jobject self, jobjectArray keys) {
    int n = keys == NULL ? 0 : (*env)->GetArrayLength(env, keys);
    jfloatArray out = (*env)->NewFloatArray(env, n * DIM);
    for (int i = 0; i < n; i++) {
        jstring key = (jstring) (*env)->GetObjectArrayElement(env, keys, i);
        const char *k = (*env)->GetStringUTFChars(env, key, NULL);
        float v[DIM] = {0};
        for (int j = 0; j < g_num; j++) {
            if (strcmp(g_features[j].key, k) != 0 || g_features[j].frames == 0) continue;
            for (int d = 0; d < DIM; d++) v[d] = (float) (g_features[j].hist[d] / g_features[j].frames);
        }
        (*env)->ReleaseStringUTFChars(env, key, k);
        (*env)->SetFloatArrayRegion(env, out, i * DIM, DIM, v);
    }
    return out;
}

JNIEXPORT jint JNICALL PKG(getFeatureDim)(JNIEnv *env, jobject self) {
    return DIM;
}

JNIEXPORT jint JNICALL PKG(getFeatureNum)(JNIEnv *env, jobject self) {
    return g_num;
}
