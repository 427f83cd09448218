/*
 * Empty package-private class with no fields or methods.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing;

class HairDyeStub {
}
