/*
 * Static, process-wide lists for all, video, image and already-selected media entities. Each list
 * is created empty once and is shared by any code that reads or writes it.
 */
package com.valtaza.picselect.utils;

import com.valtaza.picselect.entity.SelectMediaEntity;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectDataUtils {
    public static List<SelectMediaEntity> allSelectMediaEntityList = new ArrayList<>();
    public static List<SelectMediaEntity> videoSelectMediaEntityList = new ArrayList<>();
    public static List<SelectMediaEntity> imageSelectMediaEntityList = new ArrayList<>();
    public static List<SelectMediaEntity> alreadySelectMediaEntityList = new ArrayList<>();
}
