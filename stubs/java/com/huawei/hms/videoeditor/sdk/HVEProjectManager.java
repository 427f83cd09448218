// Stand-in for the video-editor SDK's draft store (com.huawei.hms.videoeditor.sdk.HVEProjectManager), which no
// registry serves. A draft is a folder <app files dir>/drafts/<projectId>/ holding draft.json
// ({"name":..., "createTime":<ms>}) and its cover image cover.png.
package com.huawei.hms.videoeditor.sdk;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class HVEProjectManager {
    private static final String DESCRIPTION = "draft.json";
    private static final String COVER = "cover.png";

    public static File getDraftsDir() {
        return new File(Utils.getApp().getFilesDir(), "drafts");
    }

    /** The drafts, newest first. */
    public static List<HVEProject> getDraftProjects() {
        List<HVEProject> list = new ArrayList<>();
        File[] dirs = getDraftsDir().listFiles(File::isDirectory);
        if (dirs == null) return list;
        for (File dir : dirs) {
            JsonObject json = read(dir);
            if (json == null) continue;
            File cover = new File(dir, COVER);
            list.add(new HVEProject(dir.getName(), json.get("name").getAsString(), json.get("createTime").getAsLong(),
                    cover.exists() ? cover.getPath() : null));
        }
        list.sort((a, b) -> Long.compare(b.getCreateTime(), a.getCreateTime()));
        return list;
    }

    public static HVEProject getProject(String projectId) {
        for (HVEProject project : getDraftProjects()) {
            if (project.getProjectId().equals(projectId)) return project;
        }
        return null;
    }

    /** Copies a draft to a new draft named newProjectId; false if the source is missing or the target exists. */
    public static boolean copyDraft(String projectId, String newProjectId) {
        File src = new File(getDraftsDir(), projectId);
        File dst = new File(getDraftsDir(), newProjectId);
        JsonObject json = read(src);
        if (json == null || dst.exists() || !FileUtils.copy(src, dst)) return false;
        json.addProperty("createTime", System.currentTimeMillis());
        return write(dst, json);
    }

    /** Deletes a draft; an unknown id does nothing. */
    public static boolean deleteProject(String projectId) {
        File dir = new File(getDraftsDir(), projectId);
        return !dir.exists() || FileUtils.delete(dir);
    }

    public static boolean updateProjectName(String projectId, String name) {
        File dir = new File(getDraftsDir(), projectId);
        JsonObject json = read(dir);
        if (json == null) return false;
        json.addProperty("name", name);
        return write(dir, json);
    }

    private static JsonObject read(File dir) {
        try (Reader reader = new FileReader(new File(dir, DESCRIPTION))) {
            return new Gson().fromJson(reader, JsonObject.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static boolean write(File dir, JsonObject json) {
        try (Writer writer = new FileWriter(new File(dir, DESCRIPTION))) {
            writer.write(json.toString());
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
