// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail.store;

import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Transport;

import jakarta.mail.internet.InternetAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** SMTP (smtp://, smtp+ssl://) through Angus Mail. */
public class SmtpTransport extends Transport {
    private final RemoteStore.Server server;
    private jakarta.mail.Transport transport;

    public SmtpTransport(String uri) throws MessagingException {
        server = new RemoteStore.Server(uri);
    }

    @Override
    public void open() throws MessagingException {
        try {
            transport = server.session.getTransport(server.protocol);
            transport.connect(server.host, server.port, server.user, server.password);
        } catch (jakarta.mail.MessagingException e) {
            transport = null;
            throw RemoteStore.map(e);
        }
    }

    @Override
    public void close() {
        try {
            if (transport != null) transport.close();
        } catch (jakarta.mail.MessagingException e) {
            // closing anyway
        }
        transport = null;
    }

    /** Sends to every To, CC and BCC recipient; gives the message a Message-ID when it has none. */
    @Override
    public void sendMessage(Message message) throws MessagingException {
        if (transport == null || !transport.isConnected()) open();
        if (message.getHeader("Message-ID") == null) {
            message.setHeader("Message-ID", "<" + UUID.randomUUID() + "@" + server.host + ">");
        }
        try {
            List<InternetAddress> to = new ArrayList<InternetAddress>();
            for (Message.RecipientType type : Message.RecipientType.values()) {
                for (Address a : message.getRecipients(type)) to.add(new InternetAddress(a.getAddress()));
            }
            if (to.isEmpty()) throw new MessagingException("Message has no recipients");
            transport.sendMessage(RemoteStore.toJakarta(server.session, message), to.toArray(new InternetAddress[0]));
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.map(e);
        }
    }
}
