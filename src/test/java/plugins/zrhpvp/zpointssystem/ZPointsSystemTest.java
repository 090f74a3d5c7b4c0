/*
 * Drives the points plug-in end to end: each test builds a StandInServer over a fresh temporary
 * folder, loads the compiled plug-in, joins Alice as operator and Bob as a plain player, then
 * feeds console lines. Each test checks both the captured chat output and the balances the plug-in
 * writes to data.yml. run clears the shared output buffer first, so what it returns holds only
 * what its own lines printed. balance rereads the file from disk on every call, so the checks pass
 * only if the plug-in saves after each change. Calling start again inside a test builds a second
 * server over the same folder, acting as a restart that keeps the saved files.
 */
package plugins.zrhpvp.zpointssystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import plugins.zrhpvp.standin.StandInServer;

class ZPointsSystemTest {

    @TempDir
    File folder;
    /**
     * Written by the server's PrintStream, which autoflushes, so every println is already in here
     * when run reads it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        // Loads target/classes as the plug-in folder, so the plug-in and its plugin.yml must be
        // compiled before the tests run.
        server.load(new File("target/classes"));
        run("join Alice op", "join Bob");
    }

    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            // Splits on single spaces only, so a doubled space would give an empty word.
            server.run(line.split(" "));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private int balance(String name) {
        File data = new File(folder, "plugins/zPointsSystem/data.yml");
        // The balance sits under the player's UUID string as a top-level key; a missing key gives
        // 0 through getInt.
        return YamlConfiguration.loadConfiguration(data).getInt(server.getPlayerExact(name).getUniqueId().toString());
    }

    @Test
    void enableCreatesFilesAndDisableSaysSo() throws Exception {
        assertTrue(new File(folder, "plugins/zPointsSystem/settings.yml").isFile());
        assertTrue(run("as Alice points").contains("[Alice] §fYou have §b100 §fpoints."));
        server.stop();
        // Reads the buffer directly rather than through run, since run would clear it first.
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("§fPlugin disabled!"));
        // Unparsable YAML in data.yml must make the next enable fail with IllegalStateException.
        Files.writeString(folder.toPath().resolve("plugins/zPointsSystem/data.yml"), "a: [");
        assertThrows(IllegalStateException.class, this::start);
    }

    @Test
    void firstJoinGivesStartBalanceAndLaterJoinsKeepIt() throws Exception {
        assertEquals(100, balance("Bob"));
        // Bob's second join must keep the 70 left after 100 - 30, not reset it to the start
        // balance.
        run("as Alice points take Bob 30", "join Bob");
        assertEquals(70, balance("Bob"));
        start();
        assertEquals(70, balance("Bob"));
    }

    @Test
    void helpListsTranslatedLines() {
        String help = run("as Alice points help", "as Alice zpointssystem help");
        assertTrue(help.contains("[Alice] §b/points pay <player> <amount>"));
        assertTrue(help.contains("[Alice] §b/zpointssystem reload §8- §freload the files"));
        // No untranslated & colour code may remain, and no not-online message may appear.
        assertFalse(help.contains("&") || help.contains("not online"));
    }

    @Test
    void pointsOfAnotherPlayerAndOfflineTargets() {
        // The lower-case name must still find the player, and the reply must use the stored name
        // Bob.
        assertTrue(run("as Alice points bob").contains("[Alice] §bBob §fhas §b100 §fpoints."));
        String carol = run("as Alice points Carol", "as Alice points reset Carol", "as Alice points pay Carol 10",
                "as Alice points set Carol 1", "as Alice points take Carol 1", "as Alice points give Carol 1");
        // Each of the six commands naming the absent Carol prints exactly the not-online line and
        // nothing more.
        assertEquals("[Alice] §cPlayer §fCarol §cis not online.\n".repeat(6), carol);
        assertEquals(100, balance("Alice"));
    }

    @Test
    void resetSetsZero() {
        assertTrue(run("as Alice points reset Bob").contains("[Alice] §fReset §bBob§f."));
        assertEquals(0, balance("Bob"));
    }

    @Test
    void setGiveAndTakeChangeTheBalance() {
        assertTrue(run("as Alice points set Bob 50").contains("[Alice] §fSet §bBob §fto §b50§f."));
        assertEquals(50, balance("Bob"));
        assertTrue(run("as Alice points give Bob 5").contains("[Alice] §fGave §b5 §fto §bBob§f."));
        assertEquals(55, balance("Bob"));
        assertTrue(run("as Alice points take Bob 15").contains("[Alice] §fTook §b15 §ffrom §bBob§f."));
        assertEquals(40, balance("Bob"));
    }

    @Test
    void payMovesPointsAndTellsBoth() {
        String said = run("as Alice points pay Bob 10");
        assertTrue(said.contains("[Alice] §fYou paid §bBob 10 §fpoints."));
        assertTrue(said.contains("[Bob] §bAlice §fpaid you §b10 §fpoints."));
        assertEquals(90, balance("Alice"));
        assertEquals(110, balance("Bob"));
    }

    @Test
    void payRefusesYourselfAndInvalidAmounts() {
        assertTrue(run("as Alice points pay alice 10").contains("§cYou cannot pay yourself."));
        // 0, 101 (more than Alice's 100) and a non-number each give Invalid amount exactly once.
        assertEquals("[Alice] §cInvalid amount.\n".repeat(3), run("as Alice points pay Bob 0", "as Alice points pay Bob 101", "as Alice points set Bob x"));
        assertEquals(100, balance("Alice"));
        assertEquals(100, balance("Bob"));
    }

    @Test
    void wrongArgumentCountGetsUsage() {
        // Four arguments are too many for /points.
        assertTrue(run("as Alice points a b c d").contains("[Alice] §cUsage: §f/Points Help"));
        assertTrue(run("as Alice zpointssystem").contains("[Alice] §cUsage: §f/zPointsSystem Help"));
    }

    @Test
    void reloadReadsEditedSettings() throws Exception {
        Path settings = folder.toPath().resolve("plugins/zPointsSystem/settings.yml");
        Files.writeString(settings, Files.readString(settings).replace("Start-Points-Balance: 100", "Start-Points-Balance: 7"));
        // Emptying data.yml makes Bob's next join a first join, so he gets the reloaded start
        // balance of 7.
        Files.writeString(settings.resolveSibling("data.yml"), "");
        assertTrue(run("as Alice zpointssystem reload", "join Bob").contains("[Alice] §fReloaded."));
        assertEquals(7, balance("Bob"));
    }

    @Test
    void consoleAndNonOperatorsAreRefused() {
        // Lines without as run from the console, which both commands turn away as not a player.
        assertEquals("§cYou must be a player.\n".repeat(2), run("points", "zpointssystem reload"));
        String bob = run("as Bob points", "as Bob points reset Alice", "as Bob zpointssystem reload");
        // Bob is not op, so the permission check fails for all three commands.
        assertEquals("[Bob] §cYou do not have permission.\n".repeat(3), bob);
        assertEquals(100, balance("Alice"));
    }
}
