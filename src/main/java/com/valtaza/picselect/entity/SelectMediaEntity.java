/*
 * Holds one media item's store data, set once through the constructor; the getters here cover the
 * uri, data path and type.
 */
package com.valtaza.picselect.entity;

import com.valtaza.picselect.constants.MediaType;

public class SelectMediaEntity {
    private String uri;
    private String path;
    private String dataPath;
    private String mimeType;
    private long duration;
    private String name;
    private long size;
    private int width;
    private int height;
    private int date;
    /**
     * No constructor argument sets this, so it stays null until setType is called, and the picker
     * then files the item under images.
     */
    private MediaType.Type type;

    public SelectMediaEntity(String uri, String path, String dataPath, String mimeType, long duration, String name,
                             long size, int width, int height, int date) {
        this.uri = uri;
        this.path = path;
        this.dataPath = dataPath;
        this.mimeType = mimeType;
        this.duration = duration;
        this.name = name;
        this.size = size;
        this.width = width;
        this.height = height;
        this.date = date;
    }

    public String getUri() {
        return uri;
    }

    //文件的完整路径（Android Q 及以上 path 为相对目录）
    public String getDataPath() {
        return dataPath;
    }

    public MediaType.Type getType() {
        return type;
    }

    public void setType(MediaType.Type type) {
        this.type = type;
    }
}
