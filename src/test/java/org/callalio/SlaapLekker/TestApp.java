package org.callalio.SlaapLekker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.StandInServer;

/**
 * The app as the tests and the start run it (robolectric.properties names it): the backend
 * stand-in comes up once, on loopback, over a copy of the data folder (the system property "data",
 * else the example data), before App reads the settings that point it there.
 */
public class TestApp extends App {

    public static final File DATA;
    public static final StandInServer SERVER = new StandInServer();

    static {
        try {
            DATA = Files.createTempDirectory("standin").toFile();
            Path from = new File(System.getProperty("data", "stubs/server/data")).toPath();
            try (Stream<Path> files = Files.walk(from)) {
                for (Path f : (Iterable<Path>) files::iterator) {
                    Path to = DATA.toPath().resolve(from.relativize(f).toString());
                    if (Files.isDirectory(f)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            SERVER.start(DATA);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        System.setProperty("BaseUrl", SERVER.httpUrl());
        System.setProperty("WEBSERVER", SERVER.wsUrl());
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
