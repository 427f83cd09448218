/*
 * Empty package-private marker type, the RemoteOnDeviceFacePrivacy constructor parameter.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy.remote;

class FactoryToken {
}
