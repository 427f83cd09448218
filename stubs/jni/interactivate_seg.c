/* Stand-in for the native interactive segmentation engine interactivate_seg (InteractiveSegJNI).
 * No model runs: process grows the object from the marked cells of the 512x512 mask over the
 * picture's cells of similar colour (see seg_common.h) and writes the result into the mask. */
#include "seg_common.h"

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_interactiveseg_InteractiveSegJNI_create(JNIEnv *env, jobject self, jstring model) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_hms_videoeditor_ai_interactiveseg_InteractiveSegJNI_process(JNIEnv *env, jobject self, jobject bitmap, jbyteArray maskArr) {
    if (bitmap == NULL || maskArr == NULL || (*env)->GetArrayLength(env, maskArr) < SEG * SEG) {
        return -1;
    }
    int *grid = malloc(sizeof(int) * SEG * SEG);
    jbyte *mask = (*env)->GetByteArrayElements(env, maskArr, NULL);
    int ret = read_bitmap(env, bitmap, grid);
    int mean = ret == 0 ? mean_colour(grid, mask) : -1;
    if (mean >= 0) {
        jbyte *seeds = malloc(SEG * SEG);
        memcpy(seeds, mask, SEG * SEG);
        grow(grid, seeds, mask, mean);
        free(seeds);
    }
    (*env)->ReleaseByteArrayElements(env, maskArr, mask, 0);
    free(grid);
    return mean >= 0 ? 0 : -1;
}

JNIEXPORT void JNICALL Java_com_huawei_hms_videoeditor_ai_interactiveseg_InteractiveSegJNI_destroy(JNIEnv *env, jobject self) {
}
