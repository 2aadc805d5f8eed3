/*
 * Stand-in for the cloud-drive SDK (com.cn21.ecloud): uploads local files to and downloads files
 * from the drive of the current EcloudSession, one at a time, telling its listeners. A task's state
 * and status: 1 queued, 2 running, 3 cancelled, 4 done, 5 failed.
 */
package com.cn21.ecloud.transfer;

import com.cn21.android.download.DownloadTask;
import com.cn21.android.transfer.TransferInfo;
import com.cn21.android.transfer.TransferTask;
import com.cn21.ecloud.netapi.ECloudService;
import com.cn21.ecloud.netapi.ECloudServiceFactory;
import com.cn21.ecloud.session.EcloudSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class TransferManager {
    private final List<TransferListener> listeners = new CopyOnWriteArrayList<TransferListener>();
    private final Map<Long, Job> jobs = new ConcurrentHashMap<Long, Job>();
    private final AtomicLong ids = new AtomicLong();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static final class Info extends TransferInfo {
        Info(int type, long size) {
            super(type);
            setTotalBytes(size);
            setCreateTime(System.currentTimeMillis());
        }
    }

    /** One transfer: a cloud file id and a local path; upload when folderId is set. */
    private final class Job implements TransferTask, Runnable {
        final DownloadTask task;
        final long fileId;
        final Long folderId;
        final String path;
        volatile ECloudService service;

        Job(long fileId, Long folderId, String path, String name, long size) {
            this.fileId = fileId;
            this.folderId = folderId;
            this.path = path;
            task = new DownloadTask(ids.incrementAndGet(), 0, name, new Info(folderId == null ? 0 : 1, size), this);
        }

        @Override
        public void run() {
            if (task.state != 1) {
                return;
            }
            setState(2);
            for (TransferListener l : listeners) {
                l.onTaskStarted(this);
            }
            try {
                service = ECloudServiceFactory.getInstance().createService(EcloudSession.getInstance().getApi());
                if (folderId != null) {
                    service.uploadFile(folderId, new File(path), task.fileName);
                    progress(task.info.getTotalBytes());
                } else {
                    new File(path).getParentFile().mkdirs();
                    try (InputStream in = service.download(service.getDownloadUrl(fileId));
                         OutputStream out = new FileOutputStream(path)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            progress(done += n);
                        }
                    }
                }
                setState(4);
            } catch (Exception e) {
                setState(task.state == 3 ? 3 : 5);
            }
        }

        void progress(long done) {
            task.info.setCompletedBytes(done);
            for (TransferListener l : listeners) {
                l.onProgress(this, done);
                l.onProcessed(this, done);
                l.onProcessUpdated(this, done);
            }
        }

        void setState(int state) {
            task.state = state;
            task.status = state;
            for (TransferListener l : listeners) {
                l.onStateChanged(this, task);
                l.onTaskUpdated(this, task);
            }
        }
    }

    public void register(TransferListener listener) {
        listeners.add(listener);
    }

    public void unregister(TransferListener listener) {
        listeners.remove(listener);
    }

    /** Adds a download of a cloud file to a local path; start it with startDownload. */
    public long addDownload(long fileId, long size, String md5, String path) {
        Job job = new Job(fileId, null, path, new File(path).getName(), size);
        jobs.put(job.task.id, job);
        return job.task.id;
    }

    /** Like addDownload, but first makes the folder the file goes to. */
    public long createDownloadTask(long fileId, long size, String md5, String path) throws IOException {
        File dir = new File(path).getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        return addDownload(fileId, size, md5, path);
    }

    public long addUploadTask(long folderId, String path, String name) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("no file " + path);
        }
        Job job = new Job(0, folderId, path, name, file.length());
        jobs.put(job.task.id, job);
        return job.task.id;
    }

    public void enqueue(long id) {
        Job job = jobs.get(id);
        if (job != null && job.task.state != 1 && job.task.state != 2) {
            job.setState(1);
            executor.execute(job);
        }
    }

    public void startDownload(long id) {
        enqueue(id);
    }

    public void startDownloadTask(long id) {
        enqueue(id);
    }

    public DownloadTask getTask(long id) {
        Job job = jobs.get(id);
        return job == null ? null : job.task;
    }

    public DownloadTask getDownloadTask(long id) {
        return getTask(id);
    }

    /** All tasks; each is a com.cn21.android.download.DownloadTask. */
    @SuppressWarnings("unchecked")
    public <T extends com.cn21.android.transfer.DownloadTask> List<T> getTasks() {
        List<T> tasks = new ArrayList<T>();
        for (Job job : jobs.values()) {
            tasks.add((T) job.task);
        }
        return tasks;
    }

    public void cancelTask(long id) {
        Job job = jobs.get(id);
        if (job != null && (job.task.state == 1 || job.task.state == 2)) {
            job.setState(3);
            if (job.service != null) {
                job.service.abort();
            }
        }
    }

    public void removeTask(long id) {
        cancelTask(id);
        jobs.remove(id);
    }

    public void deleteTask(long id) {
        removeTask(id);
    }

    public void deleteDownloadTask(long id) {
        removeTask(id);
    }
}
