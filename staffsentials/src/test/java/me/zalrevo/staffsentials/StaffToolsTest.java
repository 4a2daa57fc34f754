/*
 * Runs short console scripts through Host.run and judges the staff commands by the text the host
 * prints. As the expected strings show, a line sent to a player reads "[Name] message" and a
 * console line has no tag. has and hasNot check for wanted and unwanted pieces of that text. Each
 * test starts from Host.reset, "perm" grants one node and "op" grants every node.
 */
package me.zalrevo.staffsentials;

import static me.zalrevo.staffsentials.Host.has;
import static me.zalrevo.staffsentials.Host.hasNot;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Freeze, vanish, staff chat, staff online, the join message and rank prefixes. */
class StaffToolsTest {

    @BeforeEach
    void reset() throws Exception {
        Host.reset();
    }

    @Test
    void freezePullsBackAfterABlockAndSkipsBypassHolders() throws Exception {
        // Steve, an op, freezes Alex and Bob, but Bob holds the bypass node. Alex's move to 1.2 64
        // 0.5 is the tolerated one, his move to 5 64 5 must be pulled back, and each "wait 1" lets
        // 20 ticks pass before the next line is read. After quitting and rejoining, Alex moves
        // again and must be pulled back once more. Freezing Nobody checks the answer for an
        // offline name.
        String out = Host.run("join Steve", "op Steve", "join Alex", "join Bob", "perm Bob staffsentials.freeze.bypass",
                "Steve: /freeze Alex", "Steve: /freeze Bob", "move Alex 1.2 64 0.5", "move Bob 5 64 5", "wait 1",
                "move Alex 5 64 5", "wait 1", "quit Alex", "join Alex", "move Alex 5 64 5", "wait 1", "Steve: /freeze Nobody", "stop");
        has(out, "[Alex] You have been frozen by staff, do not log out!", "Alex was teleported to 0.0 64.0 0.0");
        hasNot(out, "[Bob] You have been frozen", "Bob was teleported");
        // the move of 0.7 blocks was tolerated: one teleport only
        String rejoin = out.substring(out.indexOf("Alex left the game"));
        // Takes the output up to Alex leaving, deletes the first "Alex was teleported" in it and
        // asserts that none remains, so the part before the rejoin holds at most one teleport.
        hasNot(out.substring(0, out.length() - rejoin.length()).replaceFirst("Alex was teleported", ""), "Alex was teleported");
        // reconnecting does not end the freeze
        has(rejoin, "Alex was teleported to 0.0 64.0 0.0", "[Steve] [StaffSentials] That player is not online!");
    }

    @Test
    void staffCommandsAnswerTheConsoleAndPlayersWithoutPermission() throws Exception {
        // "freeze Alex" and "sc hi" carry no "Name:" prefix, so the host runs them as console
        // commands. Alex holds no node, so each of his three commands must be refused.
        String out = Host.run("join Alex", "freeze Alex", "Alex: /freeze Alex", "sc hi", "Alex: /sc hi", "Alex: /v", "stop");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of matches; for example, "x\nPy\nP" split on "\nP" gives three pieces, so two
        // matches. The leading newline matches only untagged console lines, which here are the
        // answers to the console's freeze and sc.
        assertEquals(2, out.split("\n\\[StaffSentials] Only players", -1).length - 1, out);
        // One refusal each is expected for /freeze, /sc and /v.
        assertEquals(3, out.split("\\[Alex] \\[StaffSentials] You don't have permission", -1).length - 1, out);
        hasNot(out, "frozen by staff", "[Staff]", "Vanished");
    }

    @Test
    void vanishHidesFromPlayersWithoutTheSeeNodeAndToggles() throws Exception {
        // Mod holds vanish.see and Alex holds nothing, so only Alex should lose sight of Steve.
        // /vanish and its alias /v each make one toggle.
        String out = Host.run("join Steve", "op Steve", "join Alex", "join Mod", "perm Mod staffsentials.vanish.see",
                "Steve: /vanish", "Steve: /v", "stop");
        has(out, "[Steve] [StaffSentials]You have Been Vanished!", "Alex can no longer see Steve", "[Alex] Steve left the game",
                "[Steve] [StaffSentials]You have Been Unvanished!", "Alex can see Steve again", "[Alex] Steve joined the game");
        // Holding the see node, Mod gets neither the hide nor the fake leave line.
        hasNot(out, "Mod can no longer see", "[Mod] Steve left");
    }

    @Test
    void staffChatTogglesAndSendsOneMessage() throws Exception {
        // Steve's node is granted in mixed case, which works because the host lowercases nodes on
        // both grant and check. /sc alone turns the toggle on, so the next chat line goes to
        // staff; /staffchat turns it off, and /sc with text sends a single message. The $ signs
        // check that the text arrives unchanged.
        String out = Host.run("join Steve", "perm Steve StaffSentials.staffchat", "join Mod", "perm Mod staffsentials.staffchat.view",
                "join Alex", "Steve: /sc", "Steve: for $taff", "Steve: /staffchat", "Steve: for all", "Steve: /sc costs $5", "stop");
        has(out, "[Steve] [StaffSentials] Staff chat is now on", "[Mod] [Staff] Steve: for $taff",
                "[Steve] [StaffSentials] Staff chat is now off", "[Alex] <Steve> for all", "[Mod] [Staff] Steve: costs $5");
        // Steve holds staffchat but not staffchat.view, so not even he receives the [Staff] lines,
        // and the toggled line must not reach public chat.
        hasNot(out, "<Steve> for $taff", "[Alex] [Staff]", "[Steve] [Staff]");
    }

    @Test
    void staffOnlineListsViewPermissionHolders() throws Exception {
        // Steve may use /slist but lacks staffchat.view, so he is not counted, and the first
        // answer says no staff is online. Once Mod, who holds the view node, has joined,
        // /staffonline names Mod.
        String out = Host.run("join Steve", "perm Steve StaffSentials.staffonline", "Steve: /slist", "join Mod",
                "perm Mod staffsentials.staffchat.view", "Steve: /staffonline", "join Alex", "Alex: /slist", "stop");
        has(out, "[Steve] [StaffSentials] No staff is online", "[Steve] [StaffSentials] Staff online: Mod",
                "[Alex] [StaffSentials] You don't have permission to do that!");
    }

    @Test
    void staffJoinMessageUsesFormat() throws Exception {
        // The node is granted before Mod joins; the host keeps permissions by name, so it already
        // applies at the join.
        String out = Host.run("perm Mod staffsentials.join", "join Mod", "join Alex", "stop");
        has(out, "[Mod] [Staff] Mod joined the game", "[Alex] Alex joined the game");
    }

    @Test
    void rankPrefixComesFromGroupManagerElsePermissionsEx() throws Exception {
        // The same script runs four times. With no permission plugin there is no rank prefix; then
        // the prefix files give Mod "[Admin]" under GroupManager and "[Helper]" under
        // PermissionsEx.
        String[] lines = {"perm Mod staffsentials.join", "perm Mod StaffSentials.staffchat", "perm Mod staffsentials.staffchat.view",
                "join Mod", "Mod: /sc hi", "stop"};
        has(Host.run(lines), "[Mod] [Staff] Mod joined the game", "[Mod] [Staff] Mod: hi");
        Host.write("plugins/GroupManager/prefixes.yml", "Mod: '&c[Admin] '\n");
        Host.write("plugins/PermissionsEx/prefixes.yml", "Mod: '&9[Helper] '\n");
        has(Host.start(new String[] {"PermissionsEx"}, lines), "[Mod] [Staff] [Helper] Mod joined the game", "[Mod] [Staff] [Helper] Mod: hi");
        has(Host.start(new String[] {"GroupManager"}, lines), "[Mod] [Staff] [Admin] Mod joined the game", "[Mod] [Staff] [Admin] Mod: hi");
        has(Host.start(new String[] {"PermissionsEx", "GroupManager"}, lines), "[Mod] [Staff] [Admin] Mod joined the game");
    }
}
