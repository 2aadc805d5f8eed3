/* Replacement, written for this project, of the maker's storage helper: reads an android.os.storage.StorageVolume by reflection. */
package com.cn21.android.storage;

public class StorageVolumeInfo {
    private final Object volume;

    public StorageVolumeInfo(Object volume) {
        this.volume = volume;
    }

    public String getPath() {
        return (String) call("getPath");
    }

    public boolean isPrimary() {
        return Boolean.TRUE.equals(call("isPrimary"));
    }

    private Object call(String method) {
        try {
            return volume.getClass().getMethod(method).invoke(volume);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
