/*
 * Empty type whose only role here is as the parameter of the package-private
 * AIHumanTrackingAnalyzerSetting constructor, to which Factory passes null.
 */
package com.huawei.hms.videoeditor.ai.humantracking;

class SettingConstructorMarker{ }
