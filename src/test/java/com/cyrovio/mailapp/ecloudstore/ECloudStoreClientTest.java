package com.cyrovio.mailapp.ecloudstore;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cn21.ecloud.netapi.AccountWriter;
import com.cn21.ecloud.netapi.ECloudService;
import com.cn21.ecloud.netapi.ECloudServiceFactory;
import com.cn21.ecloud.netapi.EcloudApi;
import com.cyrovio.mailapp.ecloudstore.exception.ECloudStoreException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.CloudHandler;
import stubserver.LocalServer;

/** Saving a mail attachment to the cloud drive (J41) through the webmail's store call. */
@RunWith(RobolectricTestRunner.class)
public class ECloudStoreClientTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
        server.users.add("alice@189.cn", "secret");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void savesAttachmentAndReportsRefusal() throws Exception {
        new ECloudStoreClient("alice@189.cn").saveAttachment("报告", 1700000000L, 2, CloudHandler.ROOT);
        String token = ECloudServiceFactory.getInstance().createLoginService().login("alice", "secret").accessToken;
        ECloudService service = ECloudServiceFactory.getInstance().createService(new EcloudApi("alice", token, AccountWriter.DEFAULT, 0));
        assertTrue(service.listFiles(CloudHandler.ROOT, 0, 0, 0, 0, 1)._fileList.stream()
                .anyMatch(f -> f._name.equals("报告_1700000000_2")));
        try {
            new ECloudStoreClient("nobody@189.cn").saveAttachment("报告", 1700000000L, 2, CloudHandler.ROOT);
            fail();
        } catch (ECloudStoreException expected) {
        }
    }
}
