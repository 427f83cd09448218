package com.huawei.hms.videoeditor.ai.humantracking.remote;

/**
 * This class is a marker class for Object-specific initialization.
 *
 */
class InitializerMarker {}
