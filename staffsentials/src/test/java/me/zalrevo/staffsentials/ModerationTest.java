/*
 * Runs moderation scripts on the host and checks what it prints. Steve is made op and issues every
 * command, while Alex, Bob and Mod are the targets or bystanders. Some tests use Host.write to
 * seed config.yml or a player's data file before start. Those seeded files survive only until the
 * next reset().
 */
package me.zalrevo.staffsentials;

import static me.zalrevo.staffsentials.Host.has;
import static me.zalrevo.staffsentials.Host.hasNot;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Warn, the command log and /log, bans and mutes. */
class ModerationTest {

    @BeforeEach
    void reset() throws Exception {
        Host.reset();
    }

    @Test
    void warningsRunThePunishmentOfTheCountReached() throws Exception {
        // After 2 warnings Alex still chats, and Steve sees it. The third warning reaches the
        // count that the test expects to mute Alex, so the later message never appears.
        String out = Host.run("join Steve", "op Steve", "join Alex", "Steve: /warn Alex 2 spamming chat", "Alex: still here",
                "Steve: /warn Alex 1 again", "Alex: muted now", "stop");
        has(out, "[Alex] [Warnings] You have been warned for spamming chat!", "[Steve] [StaffSentials]Successfully warned Alex for spamming chat!",
                "[Steve] <Alex> still here", "[StaffSentials]Successfully muted Alex!", "[Alex] You are muted");
        hasNot(out, "<Alex> muted now");
    }

    @Test
    void onlyTheHighestPunishmentCrossedRuns() throws Exception {
        // A single warning of 5 passes both the mute count and the temp ban count. Only the temp
        // ban message may appear.
        String out = Host.run("join Steve", "op Steve", "join Alex", "Steve: /warn Alex 5 everything", "stop");
        has(out, "[StaffSentials]Successfully temp banned Alex!");
        hasNot(out, "Successfully muted");
    }

    @Test
    void warningsDecayEveryWarningRemoveTime() throws Exception {
        // Only WarningRemoveTime is written. Enabling copies the other config defaults in beside
        // it.
        Host.write("plugins/StaffSentials/config.yml", "WarningRemoveTime: 20\n");
        // Because of the wait, the earlier 2 warnings have decayed, so adding 1 does not mute. The
        // last three warns cover a non-number, a missing reason and an offline target.
        String out = Host.run("join Steve", "op Steve", "join Alex", "Steve: /warn Alex 2 spam", "wait 3", "Steve: /warn Alex 1 spam",
                "Steve: /warn Alex a spam", "Steve: /warn Alex 1", "Steve: /warn Nobody 1 spam", "stop");
        // "internal error" would show that one of those bad inputs threw instead of replying.
        hasNot(out, "Successfully muted", "internal error");
        has(out, "[Steve] Usage: /warn [Player] [Warn Amount] [Reason]", "[Steve] [StaffSentials] That player is not online!");
    }

    @Test
    void listedCommandsAreLoggedListedClearedAndSearched() throws Exception {
        // /slist must not be logged. Alex's /warn is refused for lack of permission and must not
        // be logged either. The two searches differ only in case: "WARN" must find the logged
        // "warn", and after the clear, "warn" finds nothing.
        String out = Host.run("join Steve", "op Steve", "join Alex", "Steve: /warn Alex 1 spam", "Steve: /slist", "Alex: /warn Steve 1 x",
                "Steve: /log Steve", "Steve: /log search WARN", "Steve: /log Alex", "Steve: /log clear Steve", "Steve: /log Steve",
                "Steve: /log search warn", "Steve: /log Nobody", "stop");
        has(out, "Command: warn Alex 1 spam", "Command: warn Alex 1 spam, Player: Steve", "[Steve] No logs",
                "[Steve] [StaffSentials]Successfully cleared log!", "[Steve] No matches found",
                "[Steve] [StaffSentials] That player has never played on this server!");
        hasNot(out, "Command: slist", "Command: warn Steve");
    }

    @Test
    void banKicksWithTheReasonOnEveryJoinUntilUnbanned() throws Exception {
        // The second /unban hits the "not banned" branch. /ban without a reason prints usage, and
        // a target who is not online is refused.
        String out = Host.run("join Steve", "op Steve", "join Alex", "Steve: /ban Alex cheating", "join Alex", "Steve: /unban Alex",
                "join Alex", "Steve: /unban Alex", "Steve: /ban Alex", "Steve: /ban Nobody x",
                "Steve: /tempban Alex 60 x", "Steve: /unban Alex", "join Alex", "stop");
        has(out, "Alex was kicked: cheating ", "[Steve] [StaffSentials]Successfully banned Alex!", "[Steve] [StaffSentials]Successfully unbanned Alex!",
                "[Steve] [StaffSentials]That player is not banned!", "[Steve] [StaffSentials]Usage: /ban [Player] [Reason]",
                "[Steve] [StaffSentials] That player is not online!");
        // Output is cut at the first unban, so the join that is found cannot be Alex's first join.
        has(out.substring(out.indexOf("Successfully unbanned")), "[Alex] Alex joined the game");
        // unban lifts a temp ban too
        has(out.substring(out.indexOf("Successfully temp banned")), "[Steve] [StaffSentials]Successfully unbanned Alex!", "[Alex] Alex joined the game");
    }

    @Test
    void tempBanHoldsUntilItsTimePasses() throws Exception {
        // Bob's 0-minute ban has ended by the time he rejoins after the wait. A non-number time
        // prints the tempban usage.
        String out = Host.run("join Steve", "op Steve", "join Alex", "join Bob", "Steve: /tempban Alex 1 cheating", "Steve: /tempban Bob 0 spam",
                "join Alex", "wait 2", "join Bob", "Steve: /tempban Steve x cheating", "stop");
        // kicked by the tempban, then again on joining
        assertEquals(3, out.split("Alex was kicked: cheating  Until:\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d\n", -1).length, out);
        has(out, "[Steve] [StaffSentials]Successfully temp banned Alex!", "[Steve] [StaffSentials] A temporary ban has ended",
                "[Bob] Bob joined the game", "[Steve] [StaffSentials]Usage: /tempban [Player] [Time In Minutes] [Reason]");
        // From the ban onward, Alex never gets into the game.
        hasNot(out.substring(out.indexOf("Successfully temp banned Alex")), "[Alex] Alex joined the game");
    }

    @Test
    void permanentBanWinsOverATempBan() throws Exception {
        // Host.data gives the player file path keyed by the offline UUID. The file holds both a
        // permanent ban and an unexpired temp ban, and the kick must show the permanent ban's
        // reason.
        Host.write(Host.data("Alex").toString(), "Banned: true\nBanReason: forever\nTempBanned: true\nTempBanUntil: 01/01/2099 00:00\n");
        has(Host.run("join Alex", "stop"), "Alex was kicked: forever");
    }

    @Test
    void muteBlocksChatUntilUnmuted() throws Exception {
        // Unmuting while Alex is offline must still clear the mute. The second /unmute hits "not
        // muted", /mute without a player prints usage, and the tempmute is lifted by /unmute.
        String out = Host.run("join Steve", "op Steve", "join Alex", "Steve: /mute Alex", "Alex: hello", "quit Alex",
                "Steve: /unmute Alex", "join Alex", "Alex: hello again", "Steve: /unmute Alex", "Steve: /mute",
                "Steve: /tempmute Alex 60", "Steve: /unmute Alex", "Alex: talk", "stop");
        has(out, "[Steve] [StaffSentials]Successfully muted Alex!", "[Alex] You are muted", "[Steve] [StaffSentials]Successfully unmuted Alex!",
                "[Steve] <Alex> hello again", "[Steve] [StaffSentials]That player is not muted!", "[Steve] [StaffSentials]Usage: /mute [Player]");
        // The trailing newline keeps this from matching "<Alex> hello again".
        hasNot(out, "<Alex> hello\n");
        // unmute lifts a temp mute too
        has(out.substring(out.indexOf("Successfully temp muted")), "[Steve] [StaffSentials]Successfully unmuted Alex!", "[Steve] <Alex> talk");
    }

    @Test
    void tempMuteBlocksChatUntilItsTimePasses() throws Exception {
        // Bob's 0-minute mute ends, so he chats and staff see the end notice. Alex's 1-minute mute
        // must still block him after the wait. /tempmute without a time prints usage.
        String out = Host.run("join Steve", "op Steve", "join Alex", "join Bob", "Steve: /tempmute Alex 1", "Steve: /tempmute Bob 0",
                "Alex: hello", "wait 2", "Alex: still", "Bob: free", "Steve: /tempmute Alex", "stop");
        has(out, "[Steve] [StaffSentials]Successfully temp muted Alex!", "[Alex] You are muted", "[Steve] [StaffSentials] A temporary mute has ended",
                "[Steve] <Bob> free", "[Steve] [StaffSentials]Usage: /tempmute [Player] [Time In Minutes]");
        hasNot(out, "<Alex> hello", "<Alex> still");
    }
}
