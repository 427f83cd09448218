package stark.common.basic.utils;

import com.blankj.utilcode.util.PathUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class FileUtil {
    private static final AtomicInteger sCounter = new AtomicInteger();

    /**
     * 生成文件路径：外部优先的应用 files 目录 + dir + "/" + 唯一名 + ext
     *
     * @param dir 子目录，如 "/myRecord"
     * @param ext 扩展名，如 ".png"
     */
    public static String generateFilePath(String dir, String ext) {
        return PathUtils.getFilesPathExternalFirst() + dir + "/" + System.currentTimeMillis()
                + "_" + sCounter.incrementAndGet() + ext;
    }
}
