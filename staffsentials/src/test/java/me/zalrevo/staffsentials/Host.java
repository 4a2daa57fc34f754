package me.zalrevo.staffsentials;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.UUID;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

/**
 * Runs the stand-in host in-process on the plugin, as the README's start command does, with the same
 * console lines, and returns what it printed. The working folder is target/test-server.
 */
final class Host {

    /** Clears what an earlier run left in the working folder. */
    static void reset() throws IOException {
        for (String dir : new String[] {"plugins", "data-storage", "world"}) {
            if (Files.exists(Path.of(dir))) {
                try (Stream<Path> files = Files.walk(Path.of(dir))) {
                    files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
        }
    }

    /** args as the start command takes them after the plugin jar. */
    static String start(String[] args, String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String[] all = Stream.concat(Stream.of(System.getProperty("plugin.dir")), Stream.of(args)).toArray(String[]::new);
        new CraftServer(new PrintStream(bytes, true, StandardCharsets.UTF_8), false).start(all)
                .run(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
        return bytes.toString(StandardCharsets.UTF_8);
    }

    static String run(String... lines) throws Exception {
        return start(new String[0], lines);
    }

    static void write(String path, String text) throws IOException {
        Files.createDirectories(Path.of(path).getParent());
        Files.writeString(Path.of(path), text);
    }

    /** The player's file that PlayerData keeps. */
    static Path data(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return Path.of("data-storage/StaffEssentials/PlayerData/" + id + ".yml");
    }

    static void has(String out, String... lines) {
        for (String line : lines) {
            assertTrue(out.contains(line + "\n"), "missing '" + line + "' in:\n" + out);
        }
    }

    static void hasNot(String out, String... texts) {
        for (String text : texts) {
            assertFalse(out.contains(text), "unexpected '" + text + "' in:\n" + out);
        }
    }
}
