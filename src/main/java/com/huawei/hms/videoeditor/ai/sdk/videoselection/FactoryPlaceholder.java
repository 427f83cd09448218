/*
 * An empty package-private type whose only member is a no-argument constructor.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

class FactoryPlaceholder {
    FactoryPlaceholder() {
    }
}
