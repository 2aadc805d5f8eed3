// Replacement, written for this project, of the mail extension layer's hook registry
// (com.cn21.android.k9ext.core.ExtensionRegistry). The k9 replacement asks it for providers.
package com.cn21.android.k9ext.core;

import java.util.ArrayList;
import java.util.List;

public class ExtensionRegistry {
    private static final ExtensionRegistry INSTANCE = new ExtensionRegistry();
    private final List<Object> extensions = new ArrayList<>();

    public static ExtensionRegistry getInstance() { return INSTANCE; }

    public synchronized void register(Object extension) { extensions.add(extension); }

    /** The most recently registered extension of the given type, or null. */
    public synchronized <T> T find(Class<T> type) {
        for (int i = extensions.size() - 1; i >= 0; i--)
            if (type.isInstance(extensions.get(i))) return type.cast(extensions.get(i));
        return null;
    }
}
