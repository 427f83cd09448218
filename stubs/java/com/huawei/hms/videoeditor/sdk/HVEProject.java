// Stand-in for the video-editor SDK's draft (com.huawei.hms.videoeditor.sdk.HVEProject), which no registry
// serves: one draft as HVEProjectManager reads it from its folder.
package com.huawei.hms.videoeditor.sdk;

public class HVEProject {
    private String projectId;
    private String name;
    private long createTime;
    private String coverPath;

    HVEProject(String projectId, String name, long createTime, String coverPath) {
        this.projectId = projectId;
        this.name = name;
        this.createTime = createTime;
        this.coverPath = coverPath;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
