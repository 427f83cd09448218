/*
 * Marker type with no members, passed to the image edit facade's constructor.
 */
package com.huawei.hms.mlsdk.imageedit.remote;

class EngineTag {
}
