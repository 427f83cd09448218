/*
 * Declares an empty type that AIDownloadModel's constructor takes as its tag.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing;

class ModelTag {
}
