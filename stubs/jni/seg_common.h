/* Shared by the interactive segmentation stand-ins (interactivate_seg.c, vos.c): a picture sampled
 * on the 512x512 mask grid, and a mask grown over the grid cells whose colour is near the object's
 * mean colour. Mask cells are 1 for the object, 0 elsewhere. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define SEG 512
#define NEAR 60

static int colour_dist(int a, int b) {
    return abs(((a >> 16) & 255) - ((b >> 16) & 255)) + abs(((a >> 8) & 255) - ((b >> 8) & 255))
        + abs((a & 255) - (b & 255));
}

/* An android.graphics.Bitmap, read through its Java methods, sampled onto the grid. */
static int read_bitmap(JNIEnv *env, jobject bitmap, int *grid) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    int w = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
    int h = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
    if (w <= 0 || h <= 0) {
        return -1;
    }
    jintArray arr = (*env)->NewIntArray(env, w * h);
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V"), arr, 0, w, 0, 0, w, h);
    jint *px = (*env)->GetIntArrayElements(env, arr, NULL);
    for (int y = 0; y < SEG; y++) {
        for (int x = 0; x < SEG; x++) {
            grid[y * SEG + x] = px[(long) y * h / SEG * w + (long) x * w / SEG] & 0xffffff;
        }
    }
    (*env)->ReleaseIntArrayElements(env, arr, px, JNI_ABORT);
    (*env)->DeleteLocalRef(env, arr);
    return 0;
}

/* Mean colour of the marked cells; -1 when none is marked. */
static int mean_colour(const int *grid, const jbyte *mask) {
    long sum[3] = {0, 0, 0}, n = 0;
    for (int i = 0; i < SEG * SEG; i++) {
        if (mask[i]) {
            sum[0] += (grid[i] >> 16) & 255;
            sum[1] += (grid[i] >> 8) & 255;
            sum[2] += grid[i] & 255;
            n++;
        }
    }
    return n == 0 ? -1 : (int) ((sum[0] / n) << 16 | (sum[1] / n) << 8 | (sum[2] / n));
}

/* The seeds near the mean colour, grown to their 4-neighbours near it, replace the mask. */
static long grow(const int *grid, const jbyte *seeds, jbyte *mask, int mean) {
    int *queue = malloc(sizeof(int) * SEG * SEG);
    unsigned char *seen = calloc(SEG * SEG, 1);
    int head = 0, tail = 0;
    for (int i = 0; i < SEG * SEG; i++) {
        if (seeds[i] && colour_dist(grid[i], mean) < NEAR) {
            seen[i] = 1;
            queue[tail++] = i;
        }
    }
    while (head < tail) {
        int i = queue[head++], x = i % SEG, y = i / SEG;
        int next[4] = {x > 0 ? i - 1 : -1, x < SEG - 1 ? i + 1 : -1, y > 0 ? i - SEG : -1, y < SEG - 1 ? i + SEG : -1};
        for (int k = 0; k < 4; k++) {
            if (next[k] >= 0 && !seen[next[k]] && colour_dist(grid[next[k]], mean) < NEAR) {
                seen[next[k]] = 1;
                queue[tail++] = next[k];
            }
        }
    }
    for (int i = 0; i < SEG * SEG; i++) {
        mask[i] = seen[i];
    }
    free(queue);
    free(seen);
    return tail;
}
