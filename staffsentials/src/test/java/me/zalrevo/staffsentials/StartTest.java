package me.zalrevo.staffsentials;

import static me.zalrevo.staffsentials.Host.has;
import static me.zalrevo.staffsentials.Host.hasNot;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Start and the version check. */
class StartTest {

    @BeforeEach
    void reset() throws Exception {
        Host.reset();
    }

    @Test
    void enableWritesDefaultConfigAndBindsEveryEnabledCommand() throws Exception {
        // As an op, Steve holds every node, so /slist lists Steve himself, and /ic without a
        // player gets the usage answer.
        String out = Host.run("join Steve", "op Steve", "Steve: /slist", "Steve: /unmute Nobody", "Steve: /ic", "stop");
        String config = Files.readString(Path.of("plugins/StaffSentials/config.yml"));
        assertTrue(config.contains("unbanEnabled: true") && config.contains("ClickCheckTime: 5"), config);
        has(out, "Enabling StaffSentials", "[Steve] [StaffSentials] Staff online: Steve",
                "[Steve] [StaffSentials]That player is not muted!", "[Steve] [StaffSentials]Usage: /inventorycheck [Player]");
    }

    @Test
    void commandWhoseFlagIsOffHasNoExecutor() throws Exception {
        // Only one flag is written, so the test also sees how the missing flags get filled in.
        Host.write("plugins/StaffSentials/config.yml", "vanishEnabled: false\n");
        String out = Host.run("join Steve", "op Steve", "Steve: /vanish", "Steve: /v", "Steve: /sc", "stop");
        // With vanish left unbound, PluginCommand keeps the plugin itself as executor and sends
        // the usage line when it answers false; those usage lines are what the test expects. Staff
        // chat is still bound.
        has(out, "[Steve] /vanish", "[Steve] /v", "[Steve] [StaffSentials] Staff chat is now on");
        hasNot(out, "Vanished");
        String config = Files.readString(Path.of("plugins/StaffSentials/config.yml"));
        // The hand-written false survives, and the missing defaults are added around it.
        assertTrue(config.contains("vanishEnabled: false") && config.contains("freezeEnabled: true"), config);
    }

    @Test
    void versionCheckReportsTheUpdateServersAnswer() throws Exception {
        has(Host.start(new String[] {"47370=2.0"}, "stop"), "[StaffSentials] There are no new Versions Available");
        has(Host.start(new String[] {"47370=2.1"}, "stop"), "[StaffSentials] You don't have the most Updated Version",
                "Your Version: 2.0", "Latest Version: 2.1", "Enabling StaffSentials");
        // No such argument is given, so no update server runs; the failed check must print its
        // error without making enabling fail.
        String out = Host.run("stop");
        has(out, "[StaffSentials]ERROR: Couldn't not Make A connection to spigotMC! Please Check your Connection and try again");
        hasNot(out, "Error occurred while enabling");
    }
}
