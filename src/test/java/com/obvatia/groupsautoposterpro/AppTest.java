/*
 * Drives the poster app under Robolectric through a Host that plays front-end command lines. The
 * app runs against a local GraphServer that accepts TOKEN1 and records each post as group id,
 * message and link. The tests check wake-lock handling, the service and its registry of runs,
 * listing and stopping runs, timing between posts, error reporting, and the rules that shape each
 * message. Each test starts with an empty MyService.posterTasks, a new server and a new host, and
 * the server is stopped afterwards.
 */
package com.obvatia.groupsautoposterpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.PowerManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.obvatia.groupsautoposterpro.classes.MyService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import graph.GraphServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    GraphServer server;
    Host host;
    /**
     * Upper bound of the delay between posts, sent as max in the same units as the wait command;
     * min is fixed at 2.
     */
    int max = 4;

    @Before
    public void start() throws Exception {
        // posterTasks is static, so runs left over from an earlier test would otherwise show up
        // here.
        MyService.posterTasks.clear();
        server = new GraphServer("TOKEN1");
        // Set before the Host is built so the app under test sends its posts to this server.
        System.setProperty("graph.url", server.url());
        host = new Host();
    }

    @After
    public void stop() {
        // Runs after every test, failed ones included, so no server is left running.
        server.stop();
    }

    /** Starts posting to the groups "id:name,..." with the given token and post JSON. */
    void startPosting(String id, String token, String groups, String post, boolean time, boolean emoticons) throws Exception {
        // Each "id:name" pair becomes a JSON group object; names are inserted as they are, so they
        // must not contain a colon, comma or quote.
        StringBuilder selected = new StringBuilder();
        for (String group : groups.split(",")) {
            String[] idName = group.split(":");
            selected.append(selected.length() == 0 ? "" : ",").append("{\"id\":\"" + idName[0] + "\",\"name\":\"" + idName[1] + "\"}");
        }
        // The account is always Ann with id 7. min is fixed at 2 and max is read from the field
        // here, so changing max affects only runs started afterwards.
        host.run("startPosting {\"id\":\"" + id + "\",\"facebookUser\":{\"name\":\"Ann\",\"id\":\"7\",\"accessToken\":\"" + token
                + "\",\"fotoUrl\":\"\",\"groupsList\":[],\"accessToken2\":\"\",\"accessTokenExpireDate\":\"\",\"userAgent\":\"\","
                + "\"cookies\":\"\",\"cookiesExpireDate\":\"\"},\"selectedGroups\":[" + selected + "],\"postToBePosted\":" + post
                + ",\"min\":2,\"max\":" + max + ",\"postingTimeBool\":" + time + ",\"emoticonsBool\":" + emoticons + "}");
    }

    void startPosting(String id) throws Exception {
        // Two groups, 101 Cats and 102 Birds, and the plain status message Hi, with no time or
        // emoticon lines.
        startPosting(id, "TOKEN1", "101:Cats,102:Birds", "{\"type\":\"status\",\"message\":\"Hi\",\"link\":\"\"}", false, false);
    }

    @Test
    public void startWakeLockHoldsTheWakeLockTillStopOrDestroy() throws Exception {
        // Taken before any command runs, so the test expects the wake lock to exist already and
        // checks that same object throughout.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        host.run("startWakeLock {}");
        assertTrue(wakeLock.isHeld());
        // Two starts followed by one stop still leave the lock released, so starts are not
        // counted.
        host.run("startWakeLock {}");
        host.run("stopPosting {\"id\":\"none\"}");
        assertFalse(wakeLock.isHeld());
        host.run("startWakeLock {}");
        // Destroying the activity must release a lock that is held.
        host.activity.pause().stop().destroy();
        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void startPostingStartsTheServiceAndItsPoster() throws Exception {
        startPosting("run1");
        assertTrue(host.services.containsKey(MyService.class.getName()));
        // The run is registered under its id, and its progress already reads 1/2 when startPosting
        // returns.
        assertEquals("Ann", MyService.posterTasks.get("run1").getAccessToken());
        assertEquals("1/2", MyService.posterTasks.get("run1").getProgress());
    }

    @Test
    public void getPublishersListsTheRunningPosters() throws Exception {
        host.run("getPublishers {}");
        startPosting("run1");
        host.run("getPublishers {}");
        // With no poster running the reply is empty, and it is the first line printed.
        assertEquals("reply <- getPublishers: ", host.printed.get(0));
        // Each running poster is listed as id, account name and progress, joined by @@@@@ and
        // closed with {{{{{}}}}}.
        assertTrue(host.printed.contains("reply <- getPublishers: run1@@@@@Ann@@@@@1/2{{{{{}}}}}"));
    }

    @Test
    public void stopPostingStopsThePosterThenTheServiceAndWakeLock() throws Exception {
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        host.run("startWakeLock {}");
        startPosting("run1");
        startPosting("run2");
        host.run("stopPosting {\"id\":\"run1\"}");
        assertEquals("[run2]", MyService.posterTasks.keySet().toString());
        // run2 is still running, so the wake lock stays held.
        assertTrue(wakeLock.isHeld());
        // An unknown id stops the only poster left.
        host.run("stopPosting {\"id\":\"unknown\"}");
        assertTrue(MyService.posterTasks.isEmpty());
        assertTrue(host.services.isEmpty());
        assertFalse(wakeLock.isHeld());
        // Each run posted only to its first group at start, and both were stopped before their
        // next delay ended, so the count stays at 2.
        host.run("wait 5");
        assertEquals(2, server.posts.size());
    }

    @Test
    public void backMovesTheTaskToBack() throws Exception {
        host.run("back");
        // back moves the task behind others without finishing the activity.
        assertTrue(shadowOf(host.activity.get()).isTaskMovedToBack());
        assertFalse(host.activity.get().isFinishing());
    }

    /** The texts that the Java side sent to the front end for this poster, the times left out. */
    List<String> frontEnd(String tag) {
        List<String> texts = new ArrayList<>();
        for (String line : host.printed) {
            if (line.startsWith("front end <- handleMessageFromJava: " + tag + "@@@@@")) {
                // Skips the tag and the first @@@@@ (5 characters) and strips "-(hh:mm:ss) "
                // stamps, so "front end <- handleMessageFromJava: run1@@@@@progress@@@@@1/2" gives
                // "progress@@@@@1/2".
                texts.add(line.substring(line.indexOf("@@@@@") + 5).replaceAll("-\\(\\d\\d:\\d\\d:\\d\\d\\) ", ""));
            }
        }
        return texts;
    }

    @Test
    public void postsToEachSelectedGroupInOrderWithADelayBetweenMinAndMax() throws Exception {
        startPosting("run1", "TOKEN1", "101:Cats,102:Birds", "{\"type\":\"status\",\"message\":\"Hi [[[name]]]\",\"link\":\"\"}", false, false);
        // Delays fall between 2 and 4, so at 1.9 only the first post exists. By 4.0 in total the
        // second must have gone, and the last wait lets the run end.
        host.run("wait 1.9");
        assertEquals(1, server.posts.size());
        host.run("wait 2.1");
        host.run("wait 4");
        // [[[name]]] becomes each group's name, and a status post sends no link.
        assertEquals("[101, Hi Cats, null]", Arrays.toString(server.posts.get(0)));
        assertEquals("[102, Hi Birds, null]", Arrays.toString(server.posts.get(1)));
        // Progress counts the posts made, and after the last group the run reports itself stopped.
        assertEquals(Arrays.asList("progress@@@@@1/2", "progress@@@@@2/2", "progress@@@@@2/2 (stopped)"), frontEnd("run1"));
        assertTrue(host.printed.contains("notification: -Account: Ann   -Progress: 2/2"));
        // Equal minimum and maximum: each delay is the minimum.
        max = 2;
        // run2's first post brings the total to 3 at once; its second post must be absent at 1.9
        // and present at 2.0.
        startPosting("run2");
        host.run("wait 1.9");
        assertEquals(3, server.posts.size());
        host.run("wait 0.1");
        assertEquals(4, server.posts.size());
    }

    @Test
    public void theMainThreadDoesNotWaitForARequest() throws Exception {
        Thread main = Looper.getMainLooper().getThread();
        // Accepts a connection but never answers, so a request made on the main thread would leave
        // that thread blocked inside the send.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Changed after start() built the Host, so the test relies on the URL being read when the
        // request is made.
        System.setProperty("graph.url", "http://127.0.0.1:" + silent.getLocalPort());
        Future<String> mainWhileRequested = Executors.newSingleThreadExecutor().submit(() -> {
            Socket request = silent.accept();
            // Records what the main thread is running at the moment the request arrives.
            String frames = Arrays.toString(main.getStackTrace());
            // Closing both sockets ends the request, so the app does not wait forever.
            silent.close();
            request.close();
            return frames;
        });
        startPosting("run1");
        // The main thread's stack must not include sendPost while the request is open.
        assertFalse(mainWhileRequested.get().contains("sendPost"));
    }

    @Test
    public void aFailedPostIsReportedAndTheRunGoesOnButAStopCodeEndsIt() throws Exception {
        // Group 1901 gets an empty message, which the server refuses with code 100; the token
        // REFUSED draws code 190.
        startPosting("fails", "TOKEN1", "1901:A,102:B", "{\"type\":\"status\",\"message\":\"\",\"link\":\"\"}", false, false);
        startPosting("stops", "REFUSED", "103:C,104:D", "{\"type\":\"status\",\"message\":\"m\",\"link\":\"\"}", false, false);
        host.run("wait 8");
        // The server records no failed post.
        assertTrue(server.posts.isEmpty());
        // Only the error's code counts as a stop code, not the same digits elsewhere in its text.
        String failed = "error@@@@@Error Failed: {\"error\":{\"message\":\"A message or a link is required to post to ";
        // A failed post is reported and counted, then the run moves to the next group, so fails
        // ends at 2/2 (stopped).
        assertEquals(Arrays.asList(failed + "1901\",\"code\":100}}", "progress@@@@@1/2", failed + "102\",\"code\":100}}",
                "progress@@@@@2/2", "progress@@@@@2/2 (stopped)"), frontEnd("fails"));
        String refused = "{\"error\":{\"message\":\"Invalid OAuth access token\",\"code\":190}}";
        // Code 190 ends the stops run at once with 0/2 (stopped); the test then expects one more
        // failure report and 1/2 (stopped).
        assertEquals(Arrays.asList("error@@@@@Error Stop: " + refused, "progress@@@@@0/2 (stopped)",
                "error@@@@@Error Failed: " + refused, "progress@@@@@1/2 (stopped)"), frontEnd("stops"));
    }

    @Test
    public void messageRules() throws Exception {
        String post = "{\"type\":\"status\",\"message\":\"Hi [[[name]]] & you; {a|{b|c}}\",\"link\":\"\"}";
        // The all run adds a time line and an emoticon line; the none run sends only the message.
        startPosting("all", "TOKEN1", "101:X&Y;Z", post, true, true);
        startPosting("none", "TOKEN1", "102:Q", post, false, false);
        String[] lines = server.posts.get(0)[1].split("\n");
        assertEquals(3, lines.length);
        // & and ; are removed from both the message and the group name, leaving two spaces where
        // "& " stood. {a|{b|c}} resolves to one of a, b or c, nested choices included.
        assertTrue(lines[0], lines[0].matches("Hi XYZ  you [abc]"));
        assertTrue(lines[1], lines[1].matches("\\d\\d:\\d\\d:\\d\\d"));
        // One to four emoticons, each followed by a space, drawn from :), :D, (y), the U+2600 sign
        // and :P.
        assertTrue(lines[2], lines[2].matches("((:\\)|:D|\\(y\\)|\u2600|:P) ){1,4}"));
        // Without the flags the post is the message alone, on one line.
        assertTrue(server.posts.get(1)[1].matches("Hi Q  you [abc]"));
    }

    @Test
    public void theLinkGoesOnlyWithTypeLink() throws Exception {
        startPosting("link", "TOKEN1", "101:A", "{\"type\":\"link\",\"message\":\"\",\"link\":\"example.org/a\"}", false, false);
        startPosting("status", "TOKEN1", "102:B", "{\"type\":\"status\",\"message\":\"m\",\"link\":\"example.org/b\"}", false, false);
        // With type link the link is sent and the empty message is sent as none; with type status
        // the link is dropped.
        assertEquals("[101, null, example.org/a]", Arrays.toString(server.posts.get(0)));
        assertEquals("[102, m, null]", Arrays.toString(server.posts.get(1)));
    }
}
