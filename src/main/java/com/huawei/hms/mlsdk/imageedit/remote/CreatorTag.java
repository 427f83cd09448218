/*
 * Marker type with no members, passed to the initializer's constructor.
 */
package com.huawei.hms.mlsdk.imageedit.remote;

class CreatorTag {
}
