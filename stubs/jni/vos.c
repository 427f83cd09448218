/* Stand-in for the native video object segmentation engine vos (VosJNI). memorize keeps the
 * object's mask and mean colour; segment finds it in a later frame (RGBA or RGB bytes): the
 * remembered cells still near its colour, or else every such cell, grown over similar colour
 * (see seg_common.h). Each segmented mask is remembered for the next frame. */
#include "seg_common.h"

static jbyte g_mask[SEG * SEG];
static int g_mean = -1;

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_interactiveseg_VosJNI_init(JNIEnv *env, jobject self, jstring folder) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_interactiveseg_VosJNI_memorize(JNIEnv *env, jobject self, jobject bitmap, jbyteArray maskArr) {
    if (bitmap == NULL || maskArr == NULL || (*env)->GetArrayLength(env, maskArr) < SEG * SEG) {
        return -1;
    }
    int *grid = malloc(sizeof(int) * SEG * SEG);
    (*env)->GetByteArrayRegion(env, maskArr, 0, SEG * SEG, g_mask);
    g_mean = read_bitmap(env, bitmap, grid) == 0 ? mean_colour(grid, g_mask) : -1;
    free(grid);
    return g_mean >= 0 ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_interactiveseg_VosJNI_segment(JNIEnv *env, jobject self, jbyteArray imageArr, jbyteArray maskArr, jint w, jint h) {
    int len = imageArr == NULL ? 0 : (*env)->GetArrayLength(env, imageArr);
    if (g_mean < 0 || w <= 0 || h <= 0 || len < w * h * 3 || (*env)->GetArrayLength(env, maskArr) < SEG * SEG) {
        return -1;
    }
    int bpp = len >= w * h * 4 ? 4 : 3;
    jbyte *img = (*env)->GetByteArrayElements(env, imageArr, NULL);
    int *grid = malloc(sizeof(int) * SEG * SEG);
    for (int y = 0; y < SEG; y++) {
        for (int x = 0; x < SEG; x++) {
            unsigned char *p = (unsigned char *) img + ((long) y * h / SEG * w + (long) x * w / SEG) * bpp;
            grid[y * SEG + x] = p[0] << 16 | p[1] << 8 | p[2];
        }
    }
    (*env)->ReleaseByteArrayElements(env, imageArr, img, JNI_ABORT);
    int found = 0;
    for (int i = 0; i < SEG * SEG && !found; i++) {
        found = g_mask[i] && colour_dist(grid[i], g_mean) < NEAR;
    }
    if (!found) {
        memset(g_mask, 1, sizeof(g_mask));
    }
    jbyte *mask = malloc(SEG * SEG);
    grow(grid, g_mask, mask, g_mean);
    memcpy(g_mask, mask, SEG * SEG);
    free(grid);
    (*env)->SetByteArrayRegion(env, maskArr, 0, SEG * SEG, mask);
    free(mask);
    return 0;
}

JNIEXPORT void JNICALL Java_com_huawei_hms_videoeditor_ai_interactiveseg_VosJNI_free(JNIEnv *env, jobject self) {
    g_mean = -1;
}
