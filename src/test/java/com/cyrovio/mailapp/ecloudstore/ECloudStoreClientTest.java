package com.cyrovio.mailapp.ecloudstore;

import static org.junit.Assert.fail;

import com.cyrovio.mailapp.ecloudstore.exception.ECloudStoreException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.CloudHandler;
import stubserver.LocalServer;

/** Saving a mail attachment to the cloud drive: the webmail's refusal reaches the caller (the success is ECloudAttachTest's). */
@RunWith(RobolectricTestRunner.class)
public class ECloudStoreClientTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void reportsRefusal() throws Exception {
        try {
            new ECloudStoreClient("nobody@189.cn").saveAttachment("报告", 1700000000L, 2, CloudHandler.ROOT);
            fail();
        } catch (ECloudStoreException expected) {
        }
    }
}
