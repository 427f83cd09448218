/* Stand-in for the native human tracker humantracking_jni (HumanTrackingJNI of the human tracking
 * sdk). Plain colour tracking on the NV21 frames it is given:
 * - pre-detect: the person is the box around the picked points, clamped to the picture (the central
 *   half when no point is given); the person's colours are learnt as a histogram of quantised Y/U/V
 *   inside the box, weighed against the colours of the ring around it;
 * - detect: the box keeps its size and is re-centred by mean shift on the pixels that match the
 *   person's colours, searched in the box grown by half its size.
 * 0 means success, as the callers expect; detect before pre-detect gives -1. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define BINS 512

static int g_ready;
static float g_box[4];
static float g_weight[BINS];

static int bin_at(const unsigned char *nv21, int w, int h, int x, int y) {
    int vu = w * h + (y / 2) * ((w + 1) / 2 * 2) + (x / 2) * 2;
    return (nv21[y * w + x] >> 5) * 64 + (nv21[vu + 1] >> 5) * 8 + (nv21[vu] >> 5);
}

static float clampf(float v, float lo, float hi) {
    return v < lo ? lo : (v > hi ? hi : v);
}

static void set_box(JNIEnv *env, jobject humanBox) {
    jclass cls = (*env)->GetObjectClass(env, humanBox);
    const char *names[4] = {"minx", "miny", "maxx", "maxy"};
    for (int i = 0; i < 4; i++) {
        (*env)->SetFloatField(env, humanBox, (*env)->GetFieldID(env, cls, names[i], "F"), g_box[i]);
    }
}

static int get_int(JNIEnv *env, jobject obj, const char *name) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    return (*env)->CallIntMethod(env, obj, (*env)->GetMethodID(env, cls, name, "()I"));
}

/* colour model: share of each colour inside the box against the ring of half the box's size around it */
static void learn(const unsigned char *nv21, int w, int h) {
    static float fg[BINS], bg[BINS];
    float nf = 0, nb = 0;
    memset(fg, 0, sizeof(fg));
    memset(bg, 0, sizeof(bg));
    float bw = g_box[2] - g_box[0], bh = g_box[3] - g_box[1];
    int x0 = (int) clampf(g_box[0] - bw / 2, 0, w), x1 = (int) clampf(g_box[2] + bw / 2, 0, w);
    int y0 = (int) clampf(g_box[1] - bh / 2, 0, h), y1 = (int) clampf(g_box[3] + bh / 2, 0, h);
    for (int y = y0; y < y1; y++) {
        for (int x = x0; x < x1; x++) {
            int inside = x >= g_box[0] && x < g_box[2] && y >= g_box[1] && y < g_box[3];
            int b = bin_at(nv21, w, h, x, y);
            if (inside) { fg[b]++; nf++; } else { bg[b]++; nb++; }
        }
    }
    for (int b = 0; b < BINS; b++) {
        float pf = nf > 0 ? fg[b] / nf : 0, pb = nb > 0 ? bg[b] / nb : 0;
        g_weight[b] = pf > 0 ? pf / (pf + pb) : 0;
    }
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_humantracking_HumanTrackingJNI_initialize(
    JNIEnv *env, jobject self, jobject context, jobject imageData, jstring det, jstring reid, jstring seg) {
    jstring paths[3] = {det, reid, seg};
    for (int i = 0; i < 3; i++) {
        const char *p = paths[i] == NULL ? NULL : (*env)->GetStringUTFChars(env, paths[i], NULL);
        FILE *f = p == NULL ? NULL : fopen(p, "rb");
        if (p != NULL) (*env)->ReleaseStringUTFChars(env, paths[i], p);
        if (f == NULL) return -2;
        fclose(f);
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_humantracking_HumanTrackingJNI_humanTrackingPreDetect(
    JNIEnv *env, jobject self, jobject imageData, jbyteArray output, jobject humanBox) {
    int w = get_int(env, imageData, "getWidth"), h = get_int(env, imageData, "getHeight");
    jclass cls = (*env)->GetObjectClass(env, imageData);
    jbyteArray buffer = (jbyteArray) (*env)->CallObjectMethod(env, imageData,
        (*env)->GetMethodID(env, cls, "getBuffer", "()[B"));
    jstring point = (jstring) (*env)->CallObjectMethod(env, imageData,
        (*env)->GetMethodID(env, cls, "getPoint", "()Ljava/lang/String;"));
    if (w <= 0 || h <= 0 || (*env)->GetArrayLength(env, buffer) < w * h + (w + 1) / 2 * 2 * ((h + 1) / 2)) {
        return -1;
    }
    float box[4] = {1e9f, 1e9f, -1e9f, -1e9f};
    const char *s = (*env)->GetStringUTFChars(env, point, NULL);
    const char *p = s;
    float x, y;
    int n = 0, used;
    while (sscanf(p, "%f,%f%n", &x, &y, &used) == 2) {
        if (x < box[0]) box[0] = x;
        if (y < box[1]) box[1] = y;
        if (x > box[2]) box[2] = x;
        if (y > box[3]) box[3] = y;
        n++;
        p += used;
        if (*p == ',') p++;
    }
    (*env)->ReleaseStringUTFChars(env, point, s);
    if (n == 0) {
        box[0] = w / 4.0f; box[1] = h / 4.0f; box[2] = w * 3 / 4.0f; box[3] = h * 3 / 4.0f;
    }
    g_box[0] = clampf(box[0], 0, w); g_box[1] = clampf(box[1], 0, h);
    g_box[2] = clampf(box[2], 0, w); g_box[3] = clampf(box[3], 0, h);
    jbyte *nv21 = (*env)->GetByteArrayElements(env, buffer, NULL);
    learn((const unsigned char *) nv21, w, h);
    (*env)->ReleaseByteArrayElements(env, buffer, nv21, JNI_ABORT);
    g_ready = 1;
    set_box(env, humanBox);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_humantracking_HumanTrackingJNI_humanTrackingDetectBitMap(
    JNIEnv *env, jobject self, jobject imageData, jint w, jint h, jobject humanBox) {
    const unsigned char *nv21 = imageData == NULL ? NULL : (*env)->GetDirectBufferAddress(env, imageData);
    if (!g_ready || nv21 == NULL || w <= 0 || h <= 0
        || (*env)->GetDirectBufferCapacity(env, imageData) < w * h + (w + 1) / 2 * 2 * ((h + 1) / 2)) {
        return -1;
    }
    float bw = g_box[2] - g_box[0], bh = g_box[3] - g_box[1];
    float cx = (g_box[0] + g_box[2]) / 2, cy = (g_box[1] + g_box[3]) / 2;
    for (int it = 0; it < 20; it++) {
        int x0 = (int) clampf(cx - bw, 0, w), x1 = (int) clampf(cx + bw, 0, w);
        int y0 = (int) clampf(cy - bh, 0, h), y1 = (int) clampf(cy + bh, 0, h);
        double sw = 0, sx = 0, sy = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                float wt = g_weight[bin_at(nv21, w, h, x, y)];
                if (wt > 0.5f) { sw += wt; sx += wt * (x + 0.5); sy += wt * (y + 0.5); }
            }
        }
        if (sw == 0) break;
        float nx = (float) (sx / sw), ny = (float) (sy / sw);
        float moved = (nx - cx) * (nx - cx) + (ny - cy) * (ny - cy);
        cx = nx; cy = ny;
        if (moved < 0.25f) break;
    }
    cx = clampf(cx, bw / 2, w - bw / 2);
    cy = clampf(cy, bh / 2, h - bh / 2);
    g_box[0] = cx - bw / 2; g_box[1] = cy - bh / 2; g_box[2] = cx + bw / 2; g_box[3] = cy + bh / 2;
    set_box(env, humanBox);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_humantracking_HumanTrackingJNI_destroyInstance(JNIEnv *env, jobject self) {
    g_ready = 0;
    return 0;
}
