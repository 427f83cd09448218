package com.huawei.hms.videoeditor.ai.download;

import com.huawei.hms.videoeditor.ai.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelFileManagerStrategy;

/**
 * A model the server provides, with the strategies that say how to ask for it, where it is kept
 * and what is recorded about it.
 */
public abstract class AIRemoteModel {
    public abstract String getModelName();

    public abstract ModelDownloadStrategy getDownloadStrategy();

    public abstract ModelConfigManagerStrategy getConfigStrategy();

    public abstract ModelFileManagerStrategy getFileStrategy();
}
