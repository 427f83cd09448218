package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.remote;

// Parameter type of the RemoteImageTimeLapseInitializer singleton constructor
class DefaultCtorMarker {
}
