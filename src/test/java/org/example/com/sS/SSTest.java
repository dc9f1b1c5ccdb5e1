package org.example.com.sS;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

/** Each test runs SS in the stand-in server, as the README's start does, and reads what it prints. */
class SSTest {
    /**
     * The order fixes the x of each spawn in start: target 1, staff 2, exit-target 3, exit-staff
     * 4, which the teleport checks in startControl and clean rely on.
     */
    private static final String[] ALL = {"target", "staff", "exit-target", "exit-staff"};

    /**
     * JUnit gives each test a new empty folder, so plugins/SS/config.yml is absent at the first
     * start and the plug-in writes its default there.
     */
    @TempDir
    File dir;
    /**
     * Collects everything the server, the console and the players print; the PrintStream below
     * flushes on each line.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    /** Starts the server with Staff and Bob online, setting the given spawns from x = 1, 2, ... in turn. */
    private void start(String... spawns) throws Exception {
        // The constructor also sets Bukkit's static server, so starting again on the same folder
        // replaces the first server for all Bukkit calls while keeping the files.
        server = new StandInServer(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
        run("join Staff", "join Bob");
        // Staff walks to (i + 1, 64, 0) and saves that place, so start("target", "staff") puts
        // target at x = 1 and staff at x = 2.
        for (int i = 0; i < spawns.length; i++) run("move Staff " + (i + 1) + " 64 0", "Staff: /ssadmin setspawn " + spawns[i]);
    }

    private String run(String... lines) throws Exception {
        // Without this reset, output from start and earlier lines would still match the checks.
        out.reset();
        for (String line : lines) server.line(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void has(String printed, String... parts) {
        // The failure message shows the missing part together with the whole printout.
        for (String part : parts) assertTrue(printed.contains(part), part + " not in:\n" + printed);
    }

    private Path config() { return dir.toPath().resolve("plugins/SS/config.yml"); }

    private boolean inSs() {
        // True only while Bob is mapped to Staff in the active controls.
        return Bukkit.getPlayer("Staff").getUniqueId().equals(SS.getInstance().getActiveSs().get(Bukkit.getPlayer("Bob").getUniqueId()));
    }

    @Test
    void enableWritesTheConfigAndKeepsAnEditedOne() throws Exception {
        start();
        // The default file copied from the jar holds the quit ban length.
        has(Files.readString(config()), "quit: 60d");
        Files.writeString(config(), "prefix: kept\n");
        // A second server on the same folder enables the plug-in again, and the edited file must
        // come through unchanged.
        start();
        assertEquals("prefix: kept\n", Files.readString(config()));
    }

    @Test
    void setSpawnSavesTheLocation() throws Exception {
        start();
        has(run("move Staff 1 2 3", "Staff: /ssadmin setspawn target"), "[Staff] §aSpawn saved.");
        // The saved location is a block of world and x, y, z doubles under target, nested one
        // level deeper in the spawn section.
        has(Files.readString(config()), "target:\n    world: world\n    x: 1.0\n    y: 2.0\n    z: 3.0");
    }

    @Test
    void adminMistakesSaveNothing() throws Exception {
        start();
        has(run("console: /ssadmin setspawn target"), "console: §cOnly players");
        has(run("Staff: /ssadmin setspawn nowhere"), "Unknown spawn");
        has(run("Staff: /ssadmin foo"), "[Staff] /ssadmin setspawn <target|staff|exit-target|exit-staff>");
        // No "spawn:" section means none of the three failed commands wrote a location.
        assertFalse(Files.readString(config()).contains("\nspawn:"));
    }

    @Test
    void startControl() throws Exception {
        start(ALL);
        // Staff goes to the staff spawn (x = 2) and Bob to the target spawn (x = 1); each
        // clickable part carries its own /ss Bob action.
        has(run("Staff: /ss Bob"), "[Staff] teleported to world 2.0 64.0 0.0", "[Bob] teleported to world 1.0 64.0 0.0",
                "[Bob] title: §cYou are in SS / subtitle: §7Follow the staff", "You are controlling §cBob",
                "click: /ss Bob ban hover: §7Temporary ban", "click: /ss Bob admission hover: §7Ban for admission",
                "click: /ss Bob clean hover: §7Clean");
        assertTrue(inSs());
    }

    @Test
    void ban() throws Exception {
        start(ALL);
        // No plug-in here has /tempban, so the console's command is only printed as "console
        // ran:".
        has(run("Staff: /ss Bob", "Staff: /ss Bob ban"), "console ran: tempban Bob 30d Cheating (SS)");
        assertFalse(inSs());
    }

    @Test
    void admission() throws Exception {
        start(ALL);
        has(run("Staff: /ss Bob", "Staff: /ss Bob admission"), "console ran: tempban Bob 14d Admission (SS)",
                "[Staff] §8[§cSS§8] §7§aControl of Bob finished.");
        assertFalse(inSs());
    }

    @Test
    void clean() throws Exception {
        start(ALL);
        run("Staff: /ss Bob");
        has(run("Staff: /ss Bob clean"), "[Bob] teleported to world 3.0 64.0 0.0", "[Staff] teleported to world 4.0 64.0 0.0",
                "[Bob] §8[§cSS§8] §7§aThe control is over.", "[Staff] §8[§cSS§8] §7§aControl of Bob finished.");
        assertFalse(inSs());
    }

    @Test
    void cleanWithoutExitSpawnsLeavesBothInPlace() throws Exception {
        // Only target and staff spawns exist, so clean must end the control without teleporting
        // anyone.
        start("target", "staff");
        run("Staff: /ss Bob");
        String printed = run("Staff: /ss Bob clean");
        has(printed, "The control is over.");
        assertFalse(printed.contains("teleported"));
    }

    @Test
    void quitWhileInControl() throws Exception {
        start(ALL);
        run("Staff: /ss Bob");
        // Bob leaving mid-control gets the 60d ban from the config, Staff is told, and the map of
        // controls is emptied.
        has(run("quit Bob"), "console ran: tempban Bob 60d Left during SS", "[Staff] §8[§cSS§8] §7§cBob left during SS and was banned.");
        assertTrue(SS.getInstance().getActiveSs().isEmpty());
    }

    @Test
    void staffWhoQuitFirstGetsNoAlert() throws Exception {
        start(ALL);
        // Staff is offline before Bob quits, so the ban still runs but nobody gets the alert.
        run("Staff: /ss Bob", "quit Staff");
        String printed = run("quit Bob");
        has(printed, "tempban Bob");
        assertFalse(printed.contains("was banned"));
    }

    @Test
    void reloadShowsAnEditedMessage() throws Exception {
        start();
        Files.writeString(config(), Files.readString(config()).replace("That player is not in SS.", "Edited."));
        // After the reload, banning a Bob who is not in SS shows the edited text, still in red.
        has(run("Staff: /SS_reload", "Staff: /ss Bob ban"), "[Staff] §aSS configuration reloaded!", "[Staff] §cEdited.");
    }

    @Test
    void tabCompletion() throws Exception {
        start();
        // The trailing space after Bob gives an empty last word, which lists all three actions;
        // "exit" keeps only the two exit spawns.
        has(run("tab Staff /ss B", "tab Staff /ss Bob ", "tab Staff /ssadmin ", "tab Staff /ssadmin setspawn exit"),
                "tab: [Bob]\n", "tab: [ban, admission, clean]\n", "tab: [setspawn, reload]\n", "tab: [exit-target, exit-staff]\n");
    }

    @Test
    void ssMistakes() throws Exception {
        start();
        has(run("Staff: /ss"), "Usage: /ss <player> [ban|admission|clean]");
        has(run("Staff: /ss Nobody"), "Player not found.");
        has(run("Staff: /ss Staff"), "You cannot put yourself in SS.");
        has(run("Staff: /ss Bob"), "Set the staff and target spawns first");
        has(run("Staff: /ss Bob ban"), "That player is not in SS.");
        // Both spawns are saved at Staff's current place (0, 64, 0) and control then starts.
        run("Staff: /ssadmin setspawn target", "Staff: /ssadmin setspawn staff", "Staff: /ss Bob");
        // An unknown action prints the usage and must leave the control running, as checked below.
        has(run("Staff: /ss Bob wave"), "Usage: /ss <player> <ban|admission|clean>");
        assertTrue(inSs());
    }
}
