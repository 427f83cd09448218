// Stand-in for the video-editor UI kit's home view model (com.huawei.hms.videoeditor.viewmodel.MainViewModel),
// which no registry serves: the drafts as LiveData, reloaded from HVEProjectManager on request.
package com.huawei.hms.videoeditor.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.huawei.hms.videoeditor.sdk.HVEProjectManager;

import java.util.List;

public class MainViewModel extends AndroidViewModel {
    private final MutableLiveData<List<HVEProject>> draftProjects = new MutableLiveData<>();

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<HVEProject>> getDraftProjects() {
        return draftProjects;
    }

    public void initDraftProjects() {
        draftProjects.setValue(HVEProjectManager.getDraftProjects());
    }
}
