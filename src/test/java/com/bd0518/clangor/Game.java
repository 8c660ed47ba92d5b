package com.bd0518.clangor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** The stand-in game started as the README's start command starts it, in its own JVM, on a new game directory. */
final class Game implements AutoCloseable {
    final Path dir;
    private Process process;
    private PrintWriter in;
    private BufferedReader out;

    Game() throws IOException {
        // A fresh directory per Game keeps configs and sound folders from carrying over between
        // tests.
        dir = Files.createTempDirectory("clangor-game");
    }

    Path config(String path) {
        return dir.resolve("config").resolve(path);
    }

    /** Drops an .ogg file into a folder under config/clangor/assets/clangor/sounds/. */
    Game sound(String folder) throws IOException {
        Path folderPath = config("clangor/assets/clangor/sounds").resolve(folder);
        Files.createDirectories(folderPath);
        // An empty file is enough here: the tests compare only the lines the game prints.
        Files.write(folderPath.resolve("test.ogg"), new byte[0]);
        return this;
    }

    /** Types these lines (starting the game first), and returns all that the game printed meanwhile. */
    String play(String... lines) throws IOException {
        // The game starts on the first play, so files written before it are there at start-up.
        if (process == null) {
            process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                    "net.fabricmc.loader.impl.launch.knot.KnotClient", dir.toString()).redirectErrorStream(true).start();
            in = new PrintWriter(process.getOutputStream(), true);
            out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        }
        for (String line : lines) in.println(line);
        // The game answers this unknown line with "unknown action: done?", which ends the batch;
        // without it readLine would block waiting for more output.
        in.println("done?");
        StringBuilder printed = new StringBuilder();
        for (String line; (line = out.readLine()) != null && !line.endsWith("unknown action: done?"); ) {
            printed.append(line).append('\n');
        }
        return printed.toString();
    }

    /** The sound events that these lines played, in order. */
    List<String> sounds(String... lines) throws IOException {
        return play(lines).lines().filter(line -> line.startsWith("sound ")).map(line -> line.split(" ")[1]).toList();
    }

    @Override
    public void close() throws InterruptedException {
        if (process != null) {
            in.println("quit");
            process.waitFor();
        }
    }
}
