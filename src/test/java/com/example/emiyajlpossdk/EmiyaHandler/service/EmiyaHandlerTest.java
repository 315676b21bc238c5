/*
 * Robolectric test of EmiyaHandler's framed serial exchange, with the port's files redirected to a
 * temporary folder through the serialport.dir system property. The host's writes land in
 * ttyMT3.out, and the peer's bytes come in through the named pipe ttyMT3.in. Each frame is JSON
 * between *#*# and #*#*, holding a uuid, an outer type and a nested jsonString. The test checks an
 * outgoing command with its matched answer, a refused incoming command, and two commands in one
 * write. sentOnceHolding polls the out file until the given uuids appear.
 */
package com.example.emiyajlpossdk.EmiyaHandler.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.emiyajlpossdk.EmiyaHandler.model.Answer;
import com.example.emiyajlpossdk.EmiyaHandler.model.Command;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EmiyaHandlerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // Cleared so that later tests in the same JVM don't use this temporary folder.
        System.clearProperty("serialport.dir");
    }

    @Test
    public void commandGoesOutFramedAndItsAnswerIsMatchedByUuid() throws Exception {
        File dir = tmp.newFolder();
        System.setProperty("serialport.dir", dir.getPath());
        // The host reopens /dev/ttyMT3 on every poll, so what the peer sends must be consumed once
        // read: a FIFO. The peer holds it open both ways so the host's opens do not block.
        File peerToHost = new File(dir, "ttyMT3.in");
        // Needs the mkfifo tool; its exit code must be 0.
        assertEquals(0, new ProcessBuilder("mkfifo", peerToHost.getPath()).start().waitFor());
        try (RandomAccessFile peer = new RandomAccessFile(peerToHost, "rw")) {
            Command command = new Command();
            command.type = 0;
            command.data.add("<html><body><h1>Total 12.50</h1></body></html>");
            // A one-element array lets the anonymous callback pass its text back, and the latch
            // tells the test thread it has run.
            final String[] result = new String[1];
            final CountDownLatch done = new CountDownLatch(1);

            EmiyaHandler.getInstance().sendCommand(command, new EmiyaHandler.Callback() {
                @Override
                public void onSuccess(Answer answer, String bodyString) {
                    result[0] = "ok " + answer.command.data.get(0);
                    done.countDown();
                }

                @Override
                public void onFail(Answer answer, String errorMsg) {
                    result[0] = "fail " + errorMsg;
                    done.countDown();
                }
            });

            // The frame is read right after sendCommand returns, so the command is expected to be
            // written by then.
            String sent = new String(Files.readAllBytes(new File(dir, "ttyMT3.out").toPath()), "UTF-8");
            assertTrue(sent, sent.startsWith("*#*#") && sent.endsWith("#*#*"));
            // The 4-character markers are cut from each end before parsing.
            JSONObject body = JSON.parseObject(sent.substring(4, sent.length() - 4));
            assertEquals(0, body.getIntValue("type"));
            JSONObject sentCommand = JSON.parseObject(body.getString("jsonString"));
            assertEquals(0, sentCommand.getIntValue("type"));

            // Builds the peer's answer: an inner object with type 0 and the echoed command,
            // wrapped with the same uuid and outer type 1, which is how the handler finds the
            // pending callback.
            JSONObject answer = new JSONObject();
            answer.put("type", 0);
            answer.put("command", sentCommand);
            JSONObject reply = new JSONObject();
            reply.put("uuid", body.getString("uuid"));
            reply.put("type", 1);
            reply.put("jsonString", answer.toJSONString());
            peer.write(("*#*#" + reply.toJSONString() + "#*#*").getBytes("UTF-8"));

            // Waits at most 10 seconds for either callback.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            // onSuccess gets the echoed command, so its first data item is the HTML that was sent.
            assertEquals("ok <html><body><h1>Total 12.50</h1></body></html>", result[0]);

            // A command from the peer that the listener refuses is answered as a failure.
            EmiyaHandler.getInstance().setOnCommandListener(new EmiyaHandler.OnCommandListener() {
                @Override
                public Answer onReceive(Command received, String bodyString) {
                    return createDefaultAnswer(received, false);
                }
            });
            // An incoming command reuses the sent command's JSON with outer type 0 and a uuid
            // chosen by the peer.
            JSONObject incoming = new JSONObject();
            incoming.put("uuid", "peer-1");
            incoming.put("type", 0);
            incoming.put("jsonString", sentCommand.toJSONString());
            peer.write(("*#*#" + incoming.toJSONString() + "#*#*").getBytes("UTF-8"));
            String out = sentOnceHolding(dir, "peer-1");
            // lastIndexOf picks the newest frame, because the out file still holds the earlier
            // command.
            JSONObject refusal = JSON.parseObject(out.substring(out.lastIndexOf("*#*#") + 4, out.lastIndexOf("#*#*")));
            assertEquals("peer-1", refusal.getString("uuid"));
            assertNotEquals(Answer.TYPE_OK, JSON.parseObject(refusal.getString("jsonString")).getIntValue("type"));

            // Two commands that arrive in one write are both answered.
            StringBuilder both = new StringBuilder();
            // The same object is reused; toJSONString takes each uuid at the moment it is
            // appended.
            for (String uuid : new String[] {"peer-2", "peer-3"}) {
                incoming.put("uuid", uuid);
                both.append("*#*#").append(incoming.toJSONString()).append("#*#*");
            }
            peer.write(both.toString().getBytes("UTF-8"));
            out = sentOnceHolding(dir, "peer-2", "peer-3");
            assertTrue(out, out.contains("peer-2") && out.contains("peer-3"));
        }
    }

    /** What the host has sent on /dev/ttyMT3, once it holds every one of the texts (or after 10 s). */
    private static String sentOnceHolding(File dir, String... texts) throws Exception {
        String out = "";
        // At most 500 polls of 20 ms, about 10 seconds; the text is returned even if some uuids
        // never appear, and the caller's assertion fails on that.
        for (int i = 0; i < 500 && !Arrays.stream(texts).allMatch(out::contains); i++) {
            Thread.sleep(20);
            out = new String(Files.readAllBytes(new File(dir, "ttyMT3.out").toPath()), "UTF-8");
        }
        return out;
    }
}
