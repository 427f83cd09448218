// Stand-in for the video-editor engine's lane (a track that holds assets).
package com.huawei.hms.videoeditor.sdk.lane;

public class HVELane {
}
