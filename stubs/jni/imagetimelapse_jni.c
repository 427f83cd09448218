/* Stand-in for the native image time-lapse engine (segmentation and optical-flow models) behind
 * ImageTimeLapseJNI. Plain pixel arithmetic on the ARGB arrays it is given:
 * - models: both model files must be readable;
 * - sky (mask 1): the blue-dominant or bright pixels joined to the top row; horizon: the lowest row
 *   that is at least half sky; water (mask 2): blue-dominant pixels below the horizon;
 * - each rendered frame moves the pixels of each moving region by frame * speed along its angle,
 *   wrapping round inside the region's bounding box; other pixels stay. */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define PKG(name) Java_com_huawei_hms_videoeditor_ai_imagetimelapse_ImageTimeLapseJNI_##name

static int g_loaded, g_w, g_h, g_frame, g_type, g_circle;
static unsigned char *g_mask;
static int g_box[3][4]; /* per region: x0, y0, x1, y1 (exclusive); empty when x1 <= x0 */
static float g_speed[3], g_angle[3];

static int blueish(int c) {
    int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
    return b > r + 15 && b + 10 >= g;
}

static int bright(int c) {
    return ((c >> 16) & 0xff) > 200 && ((c >> 8) & 0xff) > 200 && (c & 0xff) > 200;
}

JNIEXPORT jint JNICALL PKG(loadModels)(JNIEnv *env, jobject self, jstring seg, jstring flow) {
    jstring paths[2] = {seg, flow};
    for (int i = 0; i < 2; i++) {
        const char *p = paths[i] == NULL ? NULL : (*env)->GetStringUTFChars(env, paths[i], NULL);
        FILE *f = p == NULL ? NULL : fopen(p, "rb");
        if (p != NULL) (*env)->ReleaseStringUTFChars(env, paths[i], p);
        if (f == NULL) return -1;
        fclose(f);
    }
    g_loaded = 1;
    return 0;
}

JNIEXPORT jint JNICALL PKG(segment)(JNIEnv *env, jobject self, jintArray argb, jint w, jint h, jintArray mask,
    jintArray sizes) {
    if (!g_loaded || w <= 0 || h <= 0) return -1;
    jint *px = (*env)->GetIntArrayElements(env, argb, NULL);
    free(g_mask);
    g_mask = calloc((size_t) w * h, 1);
    g_w = w;
    g_h = h;
    int *stack = malloc(sizeof(int) * w * h), top = 0;
    for (int x = 0; x < w; x++) {
        if (blueish(px[x]) || bright(px[x])) { g_mask[x] = 1; stack[top++] = x; }
    }
    while (top > 0) {
        int i = stack[--top], x = i % w, y = i / w;
        int next[4] = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
        for (int k = 0; k < 4; k++) {
            int j = next[k];
            if (j >= 0 && !g_mask[j] && (blueish(px[j]) || bright(px[j]))) { g_mask[j] = 1; stack[top++] = j; }
        }
    }
    free(stack);
    int horizon = -1;
    for (int y = 0; y < h; y++) {
        int n = 0;
        for (int x = 0; x < w; x++) n += g_mask[y * w + x] == 1;
        if (n * 2 >= w) horizon = y;
    }
    for (int y = horizon + 1; y < h; y++) {
        for (int x = 0; x < w; x++) {
            if (!g_mask[y * w + x] && blueish(px[y * w + x])) g_mask[y * w + x] = 2;
        }
    }
    (*env)->ReleaseIntArrayElements(env, argb, px, JNI_ABORT);
    for (int r = 1; r <= 2; r++) {
        g_box[r][0] = w; g_box[r][1] = h; g_box[r][2] = 0; g_box[r][3] = 0;
    }
    jint *out = (*env)->GetIntArrayElements(env, mask, NULL);
    for (int i = 0; i < w * h; i++) {
        int r = g_mask[i], x = i % w, y = i / w;
        out[i] = r;
        if (r == 0) continue;
        if (x < g_box[r][0]) g_box[r][0] = x;
        if (y < g_box[r][1]) g_box[r][1] = y;
        if (x + 1 > g_box[r][2]) g_box[r][2] = x + 1;
        if (y + 1 > g_box[r][3]) g_box[r][3] = y + 1;
    }
    (*env)->ReleaseIntArrayElements(env, mask, out, 0);
    int sky = g_box[1][2] > g_box[1][0], water = g_box[2][2] > g_box[2][0];
    jint s[5] = {(sky ? 1 : 0) | (water ? 2 : 0), sky ? g_box[1][2] - g_box[1][0] : 0,
        sky ? g_box[1][3] - g_box[1][1] : 0, water ? g_box[2][2] - g_box[2][0] : 0, water ? g_box[2][3] - g_box[2][1] : 0};
    (*env)->SetIntArrayRegion(env, sizes, 0, 5, s);
    /* default motion until the user sets one: both regions, one pixel per frame to the right */
    g_type = 0; g_circle = 0; g_frame = 0;
    g_speed[1] = g_speed[2] = 1; g_angle[1] = g_angle[2] = 0;
    return 0;
}

JNIEXPORT jint JNICALL PKG(setMotion)(JNIEnv *env, jobject self, jint type, jint circle, jfloat skySpeed,
    jfloat skyAngle, jfloat waterSpeed, jfloat waterAngle) {
    if (g_mask == NULL || type < 0 || type > 2 || circle < 0) return -1;
    g_type = type; g_circle = circle; g_frame = 0;
    g_speed[1] = skySpeed; g_angle[1] = skyAngle; g_speed[2] = waterSpeed; g_angle[2] = waterAngle;
    return 0;
}

static int moves(int r) {
    return g_box[r][2] > g_box[r][0] && (g_type == 0 || g_type == r);
}

static void step(int r, float t, float *dx, float *dy) {
    double a = g_angle[r] * M_PI / 180;
    *dx = (float) (t * g_speed[r] * cos(a));
    *dy = (float) (-t * g_speed[r] * sin(a));
}

JNIEXPORT jfloatArray JNICALL PKG(motionPoints)(JNIEnv *env, jobject self) {
    if (g_mask == NULL) return NULL;
    float v[8];
    int n = 0;
    for (int r = 1; r <= 2; r++) {
        if (!moves(r)) continue;
        float cx = (g_box[r][0] + g_box[r][2]) / 2.0f, cy = (g_box[r][1] + g_box[r][3]) / 2.0f, dx, dy;
        step(r, 1, &dx, &dy);
        v[n++] = cx; v[n++] = cy; v[n++] = cx + dx; v[n++] = cy + dy;
    }
    jfloatArray out = (*env)->NewFloatArray(env, n);
    (*env)->SetFloatArrayRegion(env, out, 0, n, v);
    return out;
}

static int wrap(int v, int lo, int hi) {
    int n = hi - lo, m = (v - lo) % n;
    return lo + (m < 0 ? m + n : m);
}

JNIEXPORT jint JNICALL PKG(renderFrame)(JNIEnv *env, jobject self, jintArray source, jintArray out, jint w, jint h) {
    if (g_mask == NULL || w != g_w || h != g_h || (*env)->GetArrayLength(env, source) < w * h) return -1;
    g_frame++;
    if (g_circle > 0) g_frame %= g_circle;
    jint *src = (*env)->GetIntArrayElements(env, source, NULL);
    jint *dst = (*env)->GetIntArrayElements(env, out, NULL);
    float dx[3] = {0}, dy[3] = {0};
    for (int r = 1; r <= 2; r++) {
        if (moves(r)) step(r, (float) g_frame, &dx[r], &dy[r]);
    }
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            int i = y * w + x, r = g_mask[i];
            dst[i] = src[i];
            if (r == 0 || !moves(r)) continue;
            int sx = wrap((int) lroundf(x - dx[r]), g_box[r][0], g_box[r][2]);
            int sy = wrap((int) lroundf(y - dy[r]), g_box[r][1], g_box[r][3]);
            if (g_mask[sy * w + sx] == r) dst[i] = src[sy * w + sx];
        }
    }
    (*env)->ReleaseIntArrayElements(env, source, src, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, out, dst, 0);
    return 0;
}

JNIEXPORT void JNICALL PKG(unloadModels)(JNIEnv *env, jobject self) {
    free(g_mask);
    g_mask = NULL;
    g_loaded = 0;
}
