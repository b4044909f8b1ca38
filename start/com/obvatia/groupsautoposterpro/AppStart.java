/*
 * Runs the app under Robolectric against a local GraphServer and feeds each line of a calls file
 * to a Host, like AppTest but scripted from outside.
 */
package com.obvatia.groupsautoposterpro;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import graph.GraphServer;

/**
 * The start command (README): mvn -q test -Dtest=AppStart -Dcalls=FILE -Dtokens=TOKEN,...
 * starts the Graph API stand-in with those tokens, points the app at it, starts MainActivity and
 * plays the calls file's lines as its front end.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        GraphServer server = new GraphServer(System.getProperty("tokens", "").split(","));
        System.setProperty("graph.url", server.url());
        try {
            Host host = new Host();
            // Without -Dcalls the property is null, and Paths.get throws before any line runs.
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
                host.run(line);
            }
        } finally {
            // The server is stopped even when a line throws.
            server.stop();
        }
    }
}
