/* Stand-in for the cloud-drive SDK (com.cn21.ecloud): the path of folders from the root to the current one. */
package com.cn21.ecloud.navigation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderStack {
    private final List<Long> ids = new ArrayList<Long>();
    private final Map<Long, String> names = new HashMap<Long, String>();

    public void push(long id, String name) {
        ids.add(id);
        names.put(id, name);
    }

    public Long pop() {
        return ids.remove(ids.size() - 1);
    }

    public Long peek() {
        return ids.isEmpty() ? null : ids.get(ids.size() - 1);
    }

    public int size() {
        return ids.size();
    }

    public void clear() {
        ids.clear();
        names.clear();
    }

    public List<Long> getIds() {
        return new ArrayList<Long>(ids);
    }

    public String getName(Long id) {
        return names.get(id);
    }

    public Long getCurrentId() {
        return peek();
    }

    public long getCurrentFolderId() {
        return peek();
    }

    /** The folder names joined by "/", the root's own name only when withRoot is set. */
    public String getPath(boolean withRoot) {
        StringBuilder path = new StringBuilder();
        for (int i = withRoot ? 0 : 1; i < ids.size(); i++) {
            path.append('/').append(names.get(ids.get(i)));
        }
        return path.length() == 0 ? "/" : path.toString();
    }
}
