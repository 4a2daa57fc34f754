/*
 * Drives the host with console scripts and checks its printed output. Every test's lines run after
 * the shared ALEX setup. reset() clears plugins, data-storage and world before each test, so saved
 * player files and config from an earlier test cannot change the result.
 */
package me.zalrevo.staffsentials;

import static me.zalrevo.staffsentials.Host.has;
import static me.zalrevo.staffsentials.Host.hasNot;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Inventory check and click check. */
class InventoryAndClicksTest {

    /**
     * Steve is op and acts as staff. Alex gets items in slots 0, 35, 36 and 39 plus a speed
     * effect, which the expected views list as slot 40.
     */
    private static final String[] ALEX = {"join Steve", "op Steve", "join Alex", "give Alex 0 STONE", "give Alex 35 BREAD",
        "give Alex 36 IRON_BOOTS", "give Alex 39 DIAMOND_HELMET", "effect Alex speed 1 30"};

    @BeforeEach
    void reset() throws Exception {
        Host.reset();
    }

    /**
     * The setup lines are copied first, so they always run before the test's own lines. Host.run
     * then feeds the combined lines to the host as input.
     */
    private static String run(String... lines) throws Exception {
        String[] all = new String[ALEX.length + lines.length];
        System.arraycopy(ALEX, 0, all, 0, ALEX.length);
        System.arraycopy(lines, 0, all, ALEX.length, lines.length);
        return Host.run(all);
    }

    @Test
    void inventoryCheckShowsAndEditsAnOnlinePlayer() throws Exception {
        // Taking slot 35 through the open view must remove the bread from Alex's live inventory.
        String out = run("Steve: /invcheck Alex", "invclick Steve 35", "inv Alex", "stop");
        has(out, "Steve opened '[StaffSentials] Inventory: Alex': 0=STONE, 35=BREAD, 36=IRON_BOOTS, 39=DIAMOND_HELMET,"
                + " 40=POTION [Potions] (Type: speed | Power: 2 | Duration: 29)",
                "Steve took BREAD from slot 35", "Alex's inventory: 0=STONE, 36=IRON_BOOTS, 39=DIAMOND_HELMET");
    }

    @Test
    void inventoryCheckShowsAndEditsAnOfflinePlayer() throws Exception {
        // Alex quits first, so the view and the edit work on saved data rather than on an online
        // player.
        String out = run("quit Alex", "Steve: /ic Alex", "invclick Steve 36", "inv Alex", "join Alex", "inv Alex", "stop");
        has(out, "Steve opened '[StaffSentials] Inventory: Alex': 0=STONE, 35=BREAD, 36=IRON_BOOTS, 39=DIAMOND_HELMET,"
                + " 40=POTION [Potions] (Type: speed | Power: 2 | Duration: 29)", "Steve took IRON_BOOTS from slot 36");
        // replaceFirst removes the first listing, so has only passes if the same listing without
        // the boots appears again after Alex rejoins. This shows that the offline edit was saved.
        has(out.replaceFirst("Alex's inventory: 0=STONE, 35=BREAD, 39=DIAMOND_HELMET", ""), "Alex's inventory: 0=STONE, 35=BREAD, 39=DIAMOND_HELMET");
    }

    @Test
    void clicksWithoutTheUpdateNodeOrAbove39AreCancelled() throws Exception {
        // Bob holds only the view node, so his click is cancelled. Steve is op, but slot 40 is
        // above 39, so his click is cancelled too. The last lines cover an unknown name, a missing
        // argument, a sender without permission, and a console sender.
        String out = run("join Bob", "perm Bob staffsentials.inventorycheck", "Bob: /ic Alex", "invclick Bob 0",
                "Steve: /ic Alex", "invclick Steve 40", "inv Alex", "Steve: /ic nobody", "Steve: /inventorycheck", "Alex: /ic Steve",
                "ic Alex", "stop");
        has(out, "Bob's click on slot 0 was cancelled", "Steve's click on slot 40 was cancelled",
                "Alex's inventory: 0=STONE, 35=BREAD, 36=IRON_BOOTS, 39=DIAMOND_HELMET", "[Steve] [StaffSentials]Invalid player name!",
                "[Steve] [StaffSentials]Usage: /inventorycheck [Player]", "[Alex] [StaffSentials] You don't have permission to do that!",
                "[StaffSentials] Only players can use this command!");
    }

    @Test
    void clickCheckReportsTheClicksAfterClickCheckTime() throws Exception {
        // Mod holds staffsentials.cps.view, so Mod receives the report as Steve does. The first
        // check sees 5 clicks, 5 ÷ 5 = 1.0. The second check sees one click, 1 ÷ 5 = 0.2.
        String out = Host.run("join Steve", "op Steve", "join Alex", "join Mod", "perm Mod staffsentials.cps.view", "Steve: /cps Alex",
                "click Alex left", "click Alex right", "click Alex left", "click Alex left", "click Alex left", "wait 3", "Steve: /cps",
                "Steve: /cps Nobody", "wait 3", "Steve: /cps Alex", "click Alex left", "wait 6", "stop");
        // 5 clicks in 5 seconds, then a second check counts only its own click
        has(out, "[Mod] [StaffSentials]Alex Is Clicking at 1.0 Clicks A second", "[Steve] [StaffSentials]Alex Is Clicking at 1.0 Clicks A second",
                "[Steve]  Invalid Arguments", "[Steve] [StaffSentials] That player is not online!",
                "[Steve] [StaffSentials]Alex Is Clicking at 0.2 Clicks A second");
        // not before ClickCheckTime (5 seconds) has passed
        hasNot(out.substring(0, out.indexOf("Invalid Arguments")), "Is Clicking");
        // Alex, the target, lacks the view node and must never see the report.
        hasNot(out, "[Alex] [StaffSentials]Alex Is Clicking");
    }
}
