package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.remote;

// Parameter type of the RemoteOnDeviceImageTimeLapse singleton constructor
class PrivateCtorMarker {
}
