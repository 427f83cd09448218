/*
 * An empty package-private type whose only use here is as the ignored second parameter of the
 * AIDownloadModel constructor.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

class AnalyzerPlaceholder {
    AnalyzerPlaceholder() {
    }
}
