/*
 * Starts the game once in a headless emulator, then checks in name order that it draws its
 * background, pulls the stars in before growing the rings, plays one sound on key 5, and ends the
 * app when a sound file is missing. All tests share that one running game and the static state in
 * M, so each relies on what the earlier ones left, and the last one ends the app.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts FW as the emulator does, once; the tests run in order against that one running game.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FWTest {
	@BeforeClass
	public static void startFW() throws Exception {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "FW"});
		// Waits up to 5 seconds (100 × 50 ms) for the background to load, then 200 ms more to give
		// the loop time to draw.
		for (int i = 0; i < 100 && M.fon == null; i++) {
			Thread.sleep(50);
		}
		Thread.sleep(200);
	}

	@Test
	public void test1Start() throws Exception {
		assertSame(M.T, Display.getDisplay(FW.fw).getCurrent());
		assertEquals(M.T.getWidth(), M.I.getWidth());
		assertEquals(M.T.getHeight(), M.I.getHeight());
		assertEquals(M.I.getWidth() / 2, M.star.posx);
		assertEquals(M.I.getHeight() / 2, M.star.posy);
		Image fon = Image.createImage("/fon.jpg");
		int[] want = new int[176 * 220];
		int[] got = new int[176 * 220];
		fon.getRGB(want, 0, 176, 0, 0, 176, 220);
		M.I.getRGB(got, 0, 176, 0, 0, 176, 220);
		int same = 0;
		for (int i = 0; i < got.length; i++) {
			same += got[i] == want[i] ? 1 : 0;
		}
		// Over 90% of the 38,720 pixels must match, which leaves room for what is drawn over the
		// background.
		assertTrue(same > got.length * 9 / 10);
	}

	@Test
	public void test2StarsGatherThenRingsGrow() throws Exception {
		// Puts the stars back on the edges; the running loop pulls them in again.
		M.load_parametres();
		long before = distance();
		Thread.sleep(50);
		assertTrue(distance() < before);
		// Waits up to about 5 seconds for the last star of stars4 to reach the centre row.
		for (int i = 0; i < 5000 && M.stars4[175].posy > M.star.posy; i++) {
			Thread.sleep(1);
		}
		Thread.sleep(20);
		assertEquals(-1, M.draw_el);
		int w = M.w_k[0];
		Thread.sleep(20);
		assertTrue(M.w_k[0] > w);
	}

	@Test
	public void test3Key5PlaysTheSoundOnce() throws Exception {
		assertEquals(0, runningClips());
		M.T.keyPressed(M.KEY_NUM5);
		M.T.keyReleased(M.KEY_NUM5);
		Thread.sleep(200);
		assertEquals(0, M.zvuk2);
		assertEquals(1, runningClips());
		assertNotNull(MIDletBridge.getMIDletContext(FW.fw));
	}

	@Test
	public void test4MissingSoundClosesTheApp() throws Exception {
		// An unknown type makes load fail and return 0, so Sound.name is left unchanged.
		assertNotEquals(-1, Sound.load("/Explosion2.wav", "audio/unknown"));
		File wav = new File(Sound.class.getResource("/Explosion2.wav").toURI());
		File hidden = new File(wav.getPath() + ".hidden");
		assertTrue(wav.renameTo(hidden));
		try {
			Thread t = new Thread() {
				public void run() {
					try {
						M.load_parametres();
					} catch (Exception e) {
					}
				}
			};
			// As a daemon, a load_parametres call that never returns cannot keep the JVM alive.
			t.setDaemon(true);
			t.start();
			for (int i = 0; i < 100 && MIDletBridge.getMIDletContext(FW.fw) != null; i++) {
				Thread.sleep(20);
			}
		} finally {
			// Runs in finally, so the file is restored even when the wait or a rename fails.
			hidden.renameTo(wav);
		}
		assertNull(MIDletBridge.getMIDletContext(FW.fw));
	}

	static long distance() {
		long d = 0;
		for (int i = 0; i < 176; i++) {
			// Each column star counts by its y distance from the centre and each row star by its x
			// distance, for 176 + 220 stars per group pair.
			d += Math.abs(M.stars2[i].posy - M.star.posy) + Math.abs(M.stars4[i].posy - M.star.posy);
		}
		for (int i = 0; i < 220; i++) {
			d += Math.abs(M.stars1[i].posx - M.star.posx) + Math.abs(M.stars3[i].posx - M.star.posx);
		}
		return d;
	}

	static int runningClips() throws Exception {
		int n = 0;
		for (Mixer.Info info : AudioSystem.getMixerInfo()) {
			for (Line line : AudioSystem.getMixer(info).getSourceLines()) {
				// Only Clip lines that are playing count.
				n += line instanceof Clip && ((Clip) line).isRunning() ? 1 : 0;
			}
		}
		return n;
	}
}
