import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

// The sound helper. Each call returns -1 when it worked and 0 when it did not, as M's flags do.
public class Sound {
	public static String name;
	public static String type;
	public static int loops = 1;
	public static Player player;

	/**
	 * Loads a sound. A player is opened once to check that it can play; play() opens a new one for
	 * each play, since a player that has played to its end may not start again.
	 */
	public static int load(String name, String type) {
		try {
			InputStream s = Sound.class.getResourceAsStream(name);
			if (s == null) {
				return 0;
			}
			Manager.createPlayer(s, type).close();
			Sound.name = name;
			Sound.type = type;
			return -1;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Sets how many times each play() plays the sound.
	 */
	public static int setLoops(int loops) {
		Sound.loops = loops;
		return -1;
	}

	/**
	 * Plays the loaded sound, ending the previous play if it is still going.
	 */
	public static int play() {
		try {
			if (player != null) {
				player.close();
			}
			player = Manager.createPlayer(Sound.class.getResourceAsStream(name), type);
			// A player plays once unless told otherwise, and some players start as soon as the
			// loop count is set, so it is set only for more than one play.
			if (loops != 1) {
				player.setLoopCount(loops);
			}
			player.start();
			return -1;
		} catch (Exception e) {
			return 0;
		}
	}
}
