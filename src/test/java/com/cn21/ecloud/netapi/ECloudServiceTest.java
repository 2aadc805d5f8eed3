package com.cn21.ecloud.netapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubserver.LocalServer;

public class ECloudServiceTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
        server.users.add("alice@corp.example", "secret");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void logsInAndManagesFoldersAndFiles() throws Exception {
        try {
            ECloudServiceFactory.getInstance().createLoginService().login("alice", "wrong");
            fail();
        } catch (ECloudResponseException expected) {
        }
        String token = ECloudServiceFactory.getInstance().createLoginService().login("alice", "secret").accessToken;
        ECloudService service = ECloudServiceFactory.getInstance().createService(new EcloudApi("alice", token, AccountWriter.DEFAULT, 0));

        Folder docs = service.createFolder(-11, "docs");
        service.renameFolder(docs._id, "papers");
        File local = File.createTempFile("note", ".txt");
        Files.write(local.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        long fileId = service.uploadFile(docs._id, local, "note.txt")._id;

        FileList root = service.listFiles(-11, 0, 0, 0, 0, 1);
        assertTrue(root._folderList.stream().anyMatch(f -> f._name.equals("papers")));
        assertEquals(5, service.listFiles(docs._id, 0, 0, 0, 0, 1)._fileList.get(0)._size);
        try (InputStream in = service.download(service.getDownloadUrl(fileId))) {
            assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        service.deleteFolder(docs._id);
        assertEquals(1, service.listFiles(-11, 0, 0, 0, 0, 1)._count);
    }
}
