/*
 * Runs the plugin end to end through the console server stub. Each test feeds it scripted console
 * lines, captures what it prints, and checks both that text and the config.yml written under a
 * temporary folder. The folder lasts for the whole test, so a second run in the same test starts
 * from the config the first run left behind.
 */
package eu.belletor.drop;

import static org.junit.Assert.*;
import java.io.*;
import java.nio.file.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class GappleTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();

	Path config;
	String file;

	/**
	 * Runs one server session from start to stop, with the given lines as stdin. Returns stdout
	 * with each section sign shown as $ and the exact $6[GappleDrop] prefix removed. The config
	 * file must exist afterwards, or reading it throws.
	 */
	String run(String lines) throws Exception {
		config = folder.getRoot().toPath().resolve("plugins/GappleDrop/config.yml");
		var out = new ByteArrayOutputStream();
		var stdout = System.out;
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		System.setOut(new PrintStream(out));
		org.bukkit.Server.main(new String[] { folder.getRoot().getPath() });
		System.setOut(stdout);
		file = Files.readString(config);
		return out.toString().replace('\u00A7', '$').replace("$6[GappleDrop] ", "");
	}

	@Test public void start() throws Exception {
		run("");
		assertTrue(file.startsWith("# Config file for GappleDrop by SampleMaker\nGappleDrop.prefix"));
		Files.writeString(config, "GappleDrop:\n  gapple:\n    regen-level: 3\n");
		run("");
		// The second run keeps the edited regen-level of 3 and also has absorption-time from the
		// defaults, so missing keys are filled in rather than the file being replaced.
		assertTrue(file.matches("(?s).*regen-level: 3.*absorption-time: 120.*"));
	}

	@Test public void command() throws Exception {
		// The unslashed first line runs as the console and is refused as not a player. B lacks the
		// node, A holds gappledrop.reload, and op O may disable.
		assertEquals("$4You can only do this as a player!\n[B] $cNo permission.\n[A] $aReloaded.\n[O] $cDisabled.\n",
			run("gappledrop reload\nB /gappledrop reload\nperm A gappledrop.reload\nA /gappledrop reload\nop O\nO /gappledrop disable"));
		assertTrue(file.contains("enabled: false"));
		// Runs again on the saved config: enable succeeds, and both an unknown subcommand and a
		// bare command print the usage line.
		assertEquals("[O] $aEnabled.\n" + "[O] $cUse reload, enable or disable.\n".repeat(2), run("op O\nO /gappledrop enable\nO /gappledrop foo\nO /gappledrop"));
		assertTrue(file.contains("enabled: true"));
	}

	@Test public void death() throws Exception {
		run("");
		Files.writeString(config, "GappleDrop.disabled-worlds: [world_nether]");
		// A dies in World_Nether while only world_nether is listed, and no drop is expected for A,
		// so the world check ignores case. B's death after disabling drops nothing either.
		assertEquals("Dropped GOLDEN_APPLE in world\n[B] $cDisabled.\n", run("tp A World_Nether\nkill A\nkill B\nop B\nB /gappledrop disable\nkill B"));
	}

	@Test public void pickup() throws Exception {
		// The first golden apple pickup grants both effects, removes the item and prints no
		// picked-up line, so the event is cancelled. Stone, and the pickup after disabling, go
		// through unchanged.
		assertEquals("A gets PotionEffect[type=ABSORPTION, duration=2400, amplifier=0]\nA gets PotionEffect[type=REGENERATION, duration=100, amplifier=1]\n"
			+ "GOLDEN_APPLE taken from the world\nA picked up STONE\n[A] $cDisabled.\nA picked up GOLDEN_APPLE\n",
			run("pickup A GOLDEN_APPLE\npickup A STONE\nop A\nA /gappledrop disable\npickup A GOLDEN_APPLE"));
	}
}
