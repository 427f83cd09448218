package com.huawei.hms.videoeditor.sdk.core;

public abstract class StateReader extends BaseState {
    // Reads two leading values, the subclass payload, then the trailing value
    public void readFrom(StateStream reader) {
        StateInputStream inputStream = (StateInputStream) reader;
        leadingValue = inputStream.readNext();
        secondValue = inputStream.readNext();
        readExtra(inputStream);
        trailingValue = inputStream.readNext();
    }

    protected abstract void readExtra(StateStream reader);
}
