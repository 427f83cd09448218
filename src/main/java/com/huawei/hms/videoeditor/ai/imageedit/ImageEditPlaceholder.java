/*
 * Package-private class with no fields, constructors or methods declared.
 */
package com.huawei.hms.videoeditor.ai.imageedit;

class ImageEditPlaceholder {
}
