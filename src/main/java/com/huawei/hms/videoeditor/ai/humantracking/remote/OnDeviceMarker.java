package com.huawei.hms.videoeditor.ai.humantracking.remote;

/**
 * This class is a marker class for On-Device -specific.
 *
 */
class OnDeviceMarker {
}
