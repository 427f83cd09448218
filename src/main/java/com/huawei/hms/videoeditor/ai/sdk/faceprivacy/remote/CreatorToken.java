/*
 * Empty package-private marker type, the RemoteFacePrivacyInitializer constructor parameter.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy.remote;

class CreatorToken {
}
