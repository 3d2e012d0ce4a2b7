package com.melneren.easy.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.melneren.easycore.mail.MailSender;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Older-version MailSender against a local SMTP server on the standard port 25.
 */
class MailSenderTest {

    GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

    @BeforeEach
    void start() {
        smtp.start();
        smtp.setUser("sender@localhost", "sender@localhost", "secret");
    }

    @AfterEach
    void stop() {
        smtp.stop();
    }

    @Test
    void sendsToOneAndToSeveralTargets() throws Exception {
        assertTrue(MailSender.getInstance("sender@localhost", "secret", "ann@localhost")
                .setHostName("127.0.0.1").sendEmail("hello", "<b>hi</b>"));
        MailSender.getInstance("sender@localhost", "secret", new String[]{"bob@localhost", "cy@localhost"})
                .setHostName("127.0.0.1").sendEmail("team", "<i>all</i>");

        MimeMessage[] received = smtp.getReceivedMessages();
        // GreenMail keeps one received copy per delivered recipient: one for ann, plus one each
        // for bob and cy, so 3 in all.
        assertEquals(3, received.length);
        for (MimeMessage message : received) {
            assertEquals("sender@localhost", message.getFrom()[0].toString());
            if ("hello".equals(message.getSubject())) {
                assertEquals("<b>hi</b>", GreenMailUtil.getBody(message));
            } else {
                assertEquals("team", message.getSubject());
                // The team copies carry both target addresses in their recipient headers.
                assertEquals(2, message.getAllRecipients().length);
            }
        }
    }

    @Test
    void htmlBodyBesideAttachment(@TempDir Path dir) throws Exception {
        Path file = Files.writeString(dir.resolve("a.txt"), "data");
        // An anonymous subclass whose instance initializer sets the host and sends, so the whole
        // send happens during construction. The target string lists two addresses separated by a
        // comma.
        new MailSender("sender@localhost", "secret", "bob@localhost,cy@localhost") {
            {
                setHostName("127.0.0.1");
                sendMail("files", "<i>all</i>", new ArrayList<>(List.of(file.toString())));
            }
        };
        // The test expects the HTML body to be the second part of the multipart message.
        BodyPart body = ((MimeMultipart) smtp.getReceivedMessages()[0].getContent()).getBodyPart(1);
        assertTrue(body.isMimeType("text/html"));
        assertEquals("<i>all</i>", body.getContent());
    }
}
