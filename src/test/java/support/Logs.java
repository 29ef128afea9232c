package support;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Writes logs in the program's format: one trace a line, events joined by ";", each event
 * "activity,performer,time", between START and END markers.
 */
public class Logs {
    private static final ZonedDateTime FIRST = ZonedDateTime.parse("2018-06-21T09:00:00+09:00");

    /** A trace from "Activity/Performer" steps, one hour apart, starting day days after the first. */
    public static String trace(int day, String... steps) {
        StringBuilder line = new StringBuilder("START,START,START");
        ZonedDateTime time = FIRST.plusDays(day);
        for (String step : steps) {
            String[] parts = step.split("/");
            time = time.plusHours(1);
            line.append(';').append(parts[0]).append(',').append(parts.length > 1 ? parts[1] : "Ann").append(',').append(time);
        }
        return line.append(";END,END,END").toString();
    }

    public static File write(String... traces) {
        try {
            File file = File.createTempFile("log", ".txt");
            file.deleteOnExit();
            Files.write(file.toPath(), Arrays.stream(traces).collect(Collectors.joining("\n")).getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static File tempFile(String suffix) {
        try {
            File file = File.createTempFile("out", suffix);
            file.delete();
            file.deleteOnExit();
            return file;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
