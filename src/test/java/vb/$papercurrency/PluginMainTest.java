/*
 * Runs the plugin in StandInServer and checks what it prints. Each run() line is a sender name or
 * console, followed by a slash command or the word click. start() wipes the plugins folder and
 * rebuilds the server with Alex at 500 and Bob at 50 before every test, so nothing carries over
 * between tests. Config edits go into the file the plugin wrote on enable and take effect after
 * /pcreload.
 */
package vb.$papercurrency;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.*;

import org.junit.*;

import standin.StandInServer;

public class PluginMainTest {

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private final Path config = Path.of("plugins/PaperCurrency/config.yml");
	private StandInServer server;

	@Before
	public void start() throws Exception {
		// Set before the plugin enables, so the bStats code it starts skips its relocation check.
		System.setProperty("bstats.relocatecheck", "false");
		// Deletes config.yml and data.yml left by earlier tests; this needs an rm program on the
		// path.
		new ProcessBuilder("rm", "-rf", "plugins").start().waitFor();
		// The field is static, so it outlives the previous test's server unless it is cleared
		// here.
		PluginMain.vaultEconomy = null;
		System.setOut(new PrintStream(output));
		server = new StandInServer("target/classes", "Alex=500", "Bob=50");
	}

	private String run(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			server.run(line);
		}
		return output.toString();
	}

	@Test
	public void enable() {
		assertTrue(Files.exists(config) && Files.exists(Path.of("plugins/bStats/config.yml")));
	}

	@Test
	public void papercurrency() throws Exception {
		assertTrue(run("Alex /papercurrency w 100").startsWith("[economy] Alex -100.0 = 400.0\n[Alex's hand] 1 PAPER"));
		// The withdrawal of 100 from 500 left 400, so asking for 401 is refused.
		assertTrue(run("Alex /papercurrency w 401").matches("\\[Alex] .*withdraw 401\n"));
	}

	@Test
	public void pc() throws Exception {
		assertTrue(run("console /pc x Bob 25").matches("\\[Bob's hand] 1 PAPER .*\n\\[console] droped on player\n"));
		assertEquals("[console] player not found\n", run("console /pc x Nobody 25"));
	}

	@Test
	public void pcreload() throws Exception {
		run("Alex /papercurrency w 401");
		Files.writeString(config, Files.readString(config).replace("&cCan not withdraw", "Over"));
		assertEquals("[console] done\n[Alex] Over 401\n", run("console /pcreload", "Alex /papercurrency w 401"));
	}

	@Test
	public void redeem() throws Exception {
		run("Alex /papercurrency w 100");
		// Redeeming the 100 note credits 90 (400 + 90 = 490), and a second click prints nothing.
		assertTrue(run("Alex click").startsWith("[economy] Alex 90.0 = 490.0\n[Alex] 90.0"));
		assertEquals("", run("Alex click"));
	}

	@Test
	public void duplicate() throws Exception {
		server.dropItem(server.getPlayer("Bob").getLocation(), new org.bukkit.inventory.ItemStack(org.bukkit.Material.PAPER));
		assertEquals("", run("Bob click"));
		run("Alex /papercurrency w 100", "Bob /papercurrency w 50");
		// Emptying the saved uuid list makes Alex's note unknown, so clicking it is broadcast and
		// a ban command is sent.
		PluginMain.PERSISTENT_VARIABLES.set("uuid", java.util.List.of());
		assertTrue(run("Alex click").matches("\\[broadcast] .*Alex\n\\[console runs] /ban Alex Duplicate note\n"));
		Files.writeString(config, Files.readString(config).replace("true", "false"));
		run("console /pcreload");
		assertTrue(run("Bob click").matches("\\[broadcast] .*Bob\n"));
	}

	@Test
	public void disable() throws Exception {
		run("Alex /papercurrency w 100", "Alex /papercurrency w 200", "Alex click");
		server.stop();
		assertTrue(Files.readString(config.resolveSibling("data.yml")).matches("uuid: \\[[^,]+]\n"));
	}
}
