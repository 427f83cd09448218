/* Stand-in for the native face engine face_story_jni (FaceStoryJNI of the face privacy sdk).
 * Plain image arithmetic on the RGBA frame it is given:
 * - faces: connected regions that differ from the background (the mean of the frame's border),
 *   confidence 0.5 + 0.5 * how much of its box a region fills;
 * - feature: normalised 256-bin colour histogram of the box; similarity: their dot product;
 * - angles (degrees): yaw/pitch from where the face's detail (its pixels unlike its mean colour)
 *   lies against its centre, roll from the region's orientation;
 * - tracking: each face's colour is searched for near its last box.
 * Channels are read as four bytes per pixel, whatever their order. */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define MAX_FACES 32
#define DIFF 60
#define BINS 256

static int g_models;
static int g_track_n;
static int g_track_ids[MAX_FACES];
static float g_track_box[MAX_FACES][4];
static float g_track_col[MAX_FACES][4];

typedef struct { int w, h; unsigned char *px; jbyteArray arr; } Img;

static double cfg_num(JNIEnv *env, jobject cfg, const char *key, double def) {
    jclass cls = (*env)->GetObjectClass(env, cfg);
    jmethodID get = (*env)->GetMethodID(env, cls, "get", "(Ljava/lang/Object;)Ljava/lang/Object;");
    jstring k = (*env)->NewStringUTF(env, key);
    jstring v = (jstring) (*env)->CallObjectMethod(env, cfg, get, k);
    double r = def;
    if (v != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, v, NULL);
        r = atof(s);
        (*env)->ReleaseStringUTFChars(env, v, s);
    }
    return r;
}

static int open_img(JNIEnv *env, jobject cfg, jbyteArray arr, Img *img) {
    img->w = (int) cfg_num(env, cfg, "width", 0);
    img->h = (int) cfg_num(env, cfg, "height", 0);
    img->arr = arr;
    if (arr == NULL || img->w <= 0 || img->h <= 0
        || (*env)->GetArrayLength(env, arr) < img->w * img->h * 4) {
        return -1;
    }
    img->px = (unsigned char *) (*env)->GetByteArrayElements(env, arr, NULL);
    return 0;
}

static void close_img(JNIEnv *env, Img *img) {
    (*env)->ReleaseByteArrayElements(env, img->arr, (jbyte *) img->px, JNI_ABORT);
}

static int dist(const unsigned char *p, const float *c) {
    float d = 0;
    for (int k = 0; k < 4; k++) d += fabsf(p[k] - c[k]);
    return (int) d;
}

static void background(const Img *img, float *bg) {
    double s[4] = {0, 0, 0, 0};
    long n = 0;
    for (int y = 0; y < img->h; y++) {
        for (int x = 0; x < img->w; x++) {
            if (y != 0 && y != img->h - 1 && x != 0 && x != img->w - 1) continue;
            for (int k = 0; k < 4; k++) s[k] += img->px[(y * img->w + x) * 4 + k];
            n++;
        }
    }
    for (int k = 0; k < 4; k++) bg[k] = (float) (s[k] / n);
}

/* box fractions -> pixel rectangle [x0,x1) x [y0,y1), kept inside the image */
static void rect(const Img *img, const float *b, int *r) {
    r[0] = (int) (b[0] * img->w); r[1] = (int) (b[1] * img->h);
    r[2] = (int) ceilf(b[2] * img->w); r[3] = (int) ceilf(b[3] * img->h);
    if (r[0] < 0) r[0] = 0;
    if (r[1] < 0) r[1] = 0;
    if (r[2] > img->w) r[2] = img->w;
    if (r[3] > img->h) r[3] = img->h;
}

static void add_box(JNIEnv *env, jobject out, int id, float conf, const float *b) {
    jclass cls = (*env)->GetObjectClass(env, out);
    jmethodID m = (*env)->GetMethodID(env, cls, "addFaceBox", "(IFFFFF)V");
    (*env)->CallVoidMethod(env, out, m, id, conf, b[0], b[1], b[2], b[3]);
}

static void set_values(JNIEnv *env, jobject out, const char *name, int id, const float *v, int n) {
    jclass cls = (*env)->GetObjectClass(env, out);
    jmethodID m = (*env)->GetMethodID(env, cls, name, "(I[F)V");
    jfloatArray arr = (*env)->NewFloatArray(env, n);
    (*env)->SetFloatArrayRegion(env, arr, 0, n, v);
    (*env)->CallVoidMethod(env, out, m, id, arr);
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_faceprivacy_FaceStoryJNI_createInstance(
    JNIEnv *env, jobject self, jobject det, jobject feat, jobject angle) {
    if (det == NULL || feat == NULL || angle == NULL || (*env)->GetDirectBufferCapacity(env, det) <= 0
        || (*env)->GetDirectBufferCapacity(env, feat) <= 0 || (*env)->GetDirectBufferCapacity(env, angle) <= 0) {
        return -1;
    }
    g_models = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_faceprivacy_FaceStoryJNI_createInstanceFromAsset(
    JNIEnv *env, jobject self, jobject assets, jstring a, jstring b, jstring c) {
    return -1;
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_faceprivacy_FaceStoryJNI_destroyInstance(
    JNIEnv *env, jobject self) {
    g_models = 0;
    g_track_n = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_faceprivacy_FaceStoryJNI_getFaceBoxes(
    JNIEnv *env, jobject self, jobject cfg, jbyteArray rgba, jobject out) {
    Img img;
    if (!g_models || open_img(env, cfg, rgba, &img) != 0) return -1;
    float threshold = (float) cfg_num(env, cfg, "ConfidenceThreshold", 0.65);
    int w = img.w, h = img.h, n = w * h, found = 0;
    float bg[4];
    background(&img, bg);
    unsigned char *seen = calloc(n, 1);
    int *stack = malloc(sizeof(int) * n);
    int min_area = n / 1000 > 16 ? n / 1000 : 16;
    for (int start = 0; start < n && found < MAX_FACES; start++) {
        if (seen[start] || dist(img.px + start * 4, bg) <= DIFF) continue;
        int top = 0, area = 0, x0 = w, y0 = h, x1 = -1, y1 = -1;
        stack[top++] = start;
        seen[start] = 1;
        while (top > 0) {
            int p = stack[--top], x = p % w, y = p / w;
            area++;
            if (x < x0) x0 = x;
            if (x > x1) x1 = x;
            if (y < y0) y0 = y;
            if (y > y1) y1 = y;
            int nb[4] = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
            for (int k = 0; k < 4; k++) {
                if (nb[k] >= 0 && !seen[nb[k]] && dist(img.px + nb[k] * 4, bg) > DIFF) {
                    seen[nb[k]] = 1;
                    stack[top++] = nb[k];
                }
            }
        }
        float conf = 0.5f + 0.5f * area / (float) ((x1 - x0 + 1) * (y1 - y0 + 1));
        if (area < min_area || x1 - x0 < 2 || y1 - y0 < 2 || conf < threshold) continue;
        float box[4] = {x0 / (float) w, y0 / (float) h, (x1 + 1) / (float) w, (y1 + 1) / (float) h};
        add_box(env, out, ++found, conf, box);
    }
    free(seen);
    free(stack);
    close_img(env, &img);
    return found;
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_faceprivacy_FaceStoryJNI_getFaceFeature(
    JNIEnv *env, jobject self, jobject cfg, jbyteArray rgba, jintArray ids, jfloatArray boxes, jobject out) {
    Img img;
    if (!g_models || ids == NULL || boxes == NULL || open_img(env, cfg, rgba, &img) != 0) return -1;
    int count = (*env)->GetArrayLength(env, ids);
    jint *id = (*env)->GetIntArrayElements(env, ids, NULL);
    jfloat *b = (*env)->GetFloatArrayElements(env, boxes, NULL);
    for (int i = 0; i < count; i++) {
        float hist[BINS] = {0}, norm = 0;
        int r[4];
        rect(&img, b + i * 4, r);
        for (int y = r[1]; y < r[3]; y++) {
            for (int x = r[0]; x < r[2]; x++) {
                const unsigned char *p = img.px + (y * img.w + x) * 4;
                hist[(p[0] >> 6) << 6 | (p[1] >> 6) << 4 | (p[2] >> 6) << 2 | (p[3] >> 6)] += 1;
            }
        }
        for (int k = 0; k < BINS; k++) norm += hist[k] * hist[k];
        norm = norm > 0 ? sqrtf(norm) : 1;
        for (int k = 0; k < BINS; k++) hist[k] /= norm;
        set_values(env, out, "setFaceFeature", id[i], hist, BINS);
    }
    (*env)->ReleaseIntArrayElements(env, ids, id, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, boxes, b, JNI_ABORT);
    close_img(env, &img);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_faceprivacy_FaceStoryJNI_getFaceAngle(
    JNIEnv *env, jobject self, jobject cfg, jbyteArray rgba, jintArray ids, jfloatArray boxes, jobject out) {
    Img img;
    if (!g_models || ids == NULL || boxes == NULL || open_img(env, cfg, rgba, &img) != 0) return -1;
    int count = (*env)->GetArrayLength(env, ids);
    jint *id = (*env)->GetIntArrayElements(env, ids, NULL);
    jfloat *b = (*env)->GetFloatArrayElements(env, boxes, NULL);
    float bg[4];
    background(&img, bg);
    for (int i = 0; i < count; i++) {
        int r[4];
        rect(&img, b + i * 4, r);
        double mean[4] = {0, 0, 0, 0}, fa = 0, fx = 0, fy = 0, fxx = 0, fyy = 0, fxy = 0;
        for (int y = r[1]; y < r[3]; y++) {
            for (int x = r[0]; x < r[2]; x++) {
                const unsigned char *p = img.px + (y * img.w + x) * 4;
                if (dist(p, bg) <= DIFF) continue;
                for (int k = 0; k < 4; k++) mean[k] += p[k];
                fa += 1; fx += x; fy += y; fxx += (double) x * x; fyy += (double) y * y; fxy += (double) x * y;
            }
        }
        float angle[3] = {0, 0, 0};
        if (fa > 0) {
            float m[4];
            for (int k = 0; k < 4; k++) m[k] = (float) (mean[k] / fa);
            double mx = fx / fa, my = fy / fa, sw = 0, sx = 0, sy = 0;
            for (int y = r[1]; y < r[3]; y++) {
                for (int x = r[0]; x < r[2]; x++) {
                    const unsigned char *p = img.px + (y * img.w + x) * 4;
                    if (dist(p, bg) <= DIFF) continue;
                    double d = dist(p, m);
                    sw += d; sx += d * x; sy += d * y;
                }
            }
            float hw = (r[2] - r[0]) / 2.0f, hh = (r[3] - r[1]) / 2.0f;
            if (sw > 0) {
                angle[0] = fmaxf(-90, fminf(90, 90 * (float) ((sx / sw - mx) / hw)));
                angle[1] = fmaxf(-90, fminf(90, 90 * (float) ((sy / sw - my) / hh)));
            }
            double mu20 = fxx / fa - mx * mx, mu02 = fyy / fa - my * my, mu11 = fxy / fa - mx * my;
            angle[2] = (float) (0.5 * atan2(2 * mu11, mu20 - mu02) * 180 / M_PI);
        }
        set_values(env, out, "setFaceAngle", id[i], angle, 3);
    }
    (*env)->ReleaseIntArrayElements(env, ids, id, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, boxes, b, JNI_ABORT);
    close_img(env, &img);
    return 0;
}

JNIEXPORT jfloat JNICALL Java_com_huawei_hms_videoeditor_ai_faceprivacy_FaceStoryJNI_calculateSimilarity(
    JNIEnv *env, jobject self, jfloatArray a, jfloatArray b) {
    if (a == NULL || b == NULL) return 0;
    int n = (*env)->GetArrayLength(env, a), nb = (*env)->GetArrayLength(env, b);
    if (nb < n) n = nb;
    jfloat *x = (*env)->GetFloatArrayElements(env, a, NULL), *y = (*env)->GetFloatArrayElements(env, b, NULL);
    float dot = 0;
    for (int i = 0; i < n; i++) dot += x[i] * y[i];
    (*env)->ReleaseFloatArrayElements(env, a, x, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, b, y, JNI_ABORT);
    return dot;
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_faceprivacy_FaceStoryJNI_trackingInit(
    JNIEnv *env, jobject self, jobject cfg, jbyteArray rgba, jintArray ids, jfloatArray boxes) {
    Img img;
    if (!g_models || ids == NULL || boxes == NULL || open_img(env, cfg, rgba, &img) != 0) return -1;
    int count = (*env)->GetArrayLength(env, ids);
    jint *id = (*env)->GetIntArrayElements(env, ids, NULL);
    jfloat *b = (*env)->GetFloatArrayElements(env, boxes, NULL);
    float bg[4];
    background(&img, bg);
    g_track_n = 0;
    for (int i = 0; i < count && g_track_n < MAX_FACES; i++) {
        int r[4];
        double s[4] = {0, 0, 0, 0}, n = 0;
        rect(&img, b + i * 4, r);
        for (int y = r[1]; y < r[3]; y++) {
            for (int x = r[0]; x < r[2]; x++) {
                const unsigned char *p = img.px + (y * img.w + x) * 4;
                if (dist(p, bg) <= DIFF) continue;
                for (int k = 0; k < 4; k++) s[k] += p[k];
                n++;
            }
        }
        if (n == 0) continue;
        g_track_ids[g_track_n] = id[i];
        for (int k = 0; k < 4; k++) {
            g_track_box[g_track_n][k] = b[i * 4 + k];
            g_track_col[g_track_n][k] = (float) (s[k] / n);
        }
        g_track_n++;
    }
    (*env)->ReleaseIntArrayElements(env, ids, id, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, boxes, b, JNI_ABORT);
    close_img(env, &img);
    return g_track_n > 0 ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_faceprivacy_FaceStoryJNI_trackingUpdate(
    JNIEnv *env, jobject self, jobject cfg, jbyteArray rgba, jobject out) {
    Img img;
    if (!g_models || g_track_n == 0 || open_img(env, cfg, rgba, &img) != 0) return -1;
    int kept = 0;
    for (int i = 0; i < g_track_n; i++) {
        float *b = g_track_box[i], bw = b[2] - b[0], bh = b[3] - b[1];
        float search[4] = {b[0] - bw / 2, b[1] - bh / 2, b[2] + bw / 2, b[3] + bh / 2};
        int r[4], x0 = img.w, y0 = img.h, x1 = -1, y1 = -1;
        rect(&img, search, r);
        for (int y = r[1]; y < r[3]; y++) {
            for (int x = r[0]; x < r[2]; x++) {
                if (dist(img.px + (y * img.w + x) * 4, g_track_col[i]) > DIFF) continue;
                if (x < x0) x0 = x;
                if (x > x1) x1 = x;
                if (y < y0) y0 = y;
                if (y > y1) y1 = y;
            }
        }
        if (x1 - x0 < 2 || y1 - y0 < 2) continue;
        float box[4] = {x0 / (float) img.w, y0 / (float) img.h, (x1 + 1) / (float) img.w, (y1 + 1) / (float) img.h};
        memcpy(g_track_box[kept], box, sizeof(box));
        memcpy(g_track_col[kept], g_track_col[i], sizeof(g_track_col[i]));
        g_track_ids[kept] = g_track_ids[i];
        add_box(env, out, g_track_ids[kept], 1.0f, box);
        kept++;
    }
    g_track_n = kept;
    close_img(env, &img);
    return kept > 0 ? kept : -1;
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_faceprivacy_FaceStoryJNI_trackingStop(
    JNIEnv *env, jobject self) {
    g_track_n = 0;
    return 0;
}
