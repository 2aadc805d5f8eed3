package com.cn21.android.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes counted traffic to the registered counters. */
public class StatRegistry {
    private static final StatRegistry INSTANCE = new StatRegistry();
    private final List<ChildClickListener> counters = new CopyOnWriteArrayList<ChildClickListener>();

    public static StatRegistry getInstance() {
        return INSTANCE;
    }

    public void register(ChildClickListener counter) {
        if (!counters.contains(counter)) {
            counters.add(counter);
        }
    }

    public boolean isRegistered(ChildClickListener counter) {
        return counters.contains(counter);
    }

    public void addUploadBytes(int bytes) {
        for (ChildClickListener c : counters) {
            c.addTxBytes(bytes);
        }
    }
}
