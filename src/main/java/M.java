import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

// Flags use -1 for true and 0 for false.
public class M extends GameCanvas implements Runnable {
	public M() {
		// Passing false keeps key events flowing to keyPressed and keyReleased, which the loop
		// needs for key 5.
		super(false);
		setFullScreenMode(true);
	}
	public static Random RNG;
	public static Image I;
	public static M T;
	public static Graphics G;
	public static int KC;
	public static int KP;
	/**
	 * Scratch counters; only slot 0 is used, as the loop index when R fills the point arrays.
	 */
	public static int[] IC;

	/**
	 * Shows the frame the loop drew into I; serviceRepaints in R makes this run before the next
	 * frame starts.
	 */
	public void paint(Graphics g) {
		g.drawImage(I, 0, 0, Graphics.LEFT | Graphics.TOP);
	}

	public void run() {
		// Any exception from the loop is caught and ignored here, so the loop and the thread
		// simply end.
		try {
			R();
		} catch (Exception e) {
		}
	}

	public void keyPressed(int keyCode) {
		// KC keeps a press until k_centru takes it, while KP tracks the key currently held and is
		// cleared on release.
		synchronized (M.class) {
			KC = keyCode;
		}
		KP = keyCode;
	}

	public void keyReleased(int keyCode) {
		KP = 0;
	}

	/**
	 * Needs the point arrays allocated by R first. Places the star at the centre of I, e.g.
	 * (88,110) for a 176x220 image, lays each edge row, resets the ring and sound flags, and loads
	 * the sound.
	 */
	public static void load_parametres() throws Exception {
		int x = 0;
		int y = 0;
		star.posx = I.getWidth() / 2;
		star.posy = I.getHeight() / 2;
		star.health = 50000;
		standart1 = 0;
		standart2 = 0;
		RNG = new Random();
		// Left edge
		int i = 1;
		// Fills at most min(image height, 220) points. With height 220 the else of the next test
		// sets standart1 to -1, so the third step adds a remainder by 1, which is always 0, and
		// each gap is 0 or 1. With height 320 each gap is 0 to 2. Any other height leaves every
		// gap 0, so all points sit at y = 0.
		while (I.getHeight() >= i && stars1.length >= i) {
			stars1[i - 1].posx = 0;
			stars1[i - 1].posy = y;
			if (I.getHeight() == 220) {
				// Masking with Integer.MAX_VALUE clears the sign bit, so the remainder by n lies
				// in 0 to n-1.
				y += (RNG.nextInt() & Integer.MAX_VALUE) % 2;
			} else {
				standart1 = -1;
			}
			if (I.getHeight() == 320) {
				y += (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				standart1 = 0;
			} else {
				standart1 = -1;
			}
			if (standart1 == -1) {
				y += (RNG.nextInt() & Integer.MAX_VALUE) % 1;
			}
			i++;
		}
		RNG = new Random();
		// Top edge
		x = 0;
		i = 1;
		// Same scheme along x: width 176 gives gaps of 0 or 1, width 240 gives 0 to 3, and any
		// other width stacks the points at x = 0; at most min(width, 176) points are set.
		while (I.getWidth() >= i && stars2.length >= i) {
			stars2[i - 1].posx = x;
			stars2[i - 1].posy = 0;
			if (I.getWidth() == 176) {
				x += (RNG.nextInt() & Integer.MAX_VALUE) % 2;
			} else {
				standart1 = -1;
			}
			if (I.getWidth() == 240) {
				x += (RNG.nextInt() & Integer.MAX_VALUE) % 4;
				standart1 = 0;
			} else {
				standart1 = -1;
			}
			if (standart1 == -1) {
				x += (RNG.nextInt() & Integer.MAX_VALUE) % 1;
			}
			i++;
		}
		RNG = new Random();
		// Right edge
		y = 0;
		i = 1;
		while (I.getHeight() >= i && stars3.length >= i) {
			// The right column uses x equal to the image width, one beyond the last pixel column.
			stars3[i - 1].posx = I.getWidth();
			stars3[i - 1].posy = y;
			if (I.getHeight() == 220) {
				y += (RNG.nextInt() & Integer.MAX_VALUE) % 2;
			} else {
				standart1 = -1;
			}
			if (I.getHeight() == 320) {
				y += (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				standart1 = 0;
			} else {
				standart1 = -1;
			}
			if (standart1 == -1) {
				y += (RNG.nextInt() & Integer.MAX_VALUE) % 1;
			}
			i++;
		}
		RNG = new Random();
		// Bottom edge
		x = 0;
		i = 1;
		while (I.getWidth() >= i && stars4.length >= i) {
			stars4[i - 1].posx = x;
			stars4[i - 1].posy = I.getHeight();
			if (I.getWidth() == 176) {
				x += (RNG.nextInt() & Integer.MAX_VALUE) % 2;
			} else {
				standart1 = -1;
			}
			if (I.getWidth() == 240) {
				x += (RNG.nextInt() & Integer.MAX_VALUE) % 4;
				standart1 = 0;
			} else {
				standart1 = -1;
			}
			if (standart1 == -1) {
				x += (RNG.nextInt() & Integer.MAX_VALUE) % 1;
			}
			i++;
		}
		dvj = (-1);
		// Rings stay hidden and no sound plays until k_centru sets draw_el and zvuk1.
		draw_el = (0);
		zvuk1 = (0);
		zvuk2 = (0);
		// All explosion rings start as points at the star
		i = 1;
		// Six slots, one per ring in draw_begin; a zero-size box at the star makes each ring grow
		// from that point.
		while (6 >= i) {
			x_k[i - 1] = star.posx;
			y_k[i - 1] = star.posy;
			w_k[i - 1] = 0;
			h_k[i - 1] = 0;
			i++;
		}
		// Any result other than -1 closes the app.
		if (Sound.load("/Explosion2.wav", "audio/x-wav") != -1) {
			FW.fw.destroyApp(true);
			Thread.currentThread().join();
			Thread.sleep(1000);
		}
		if (Sound.setLoops(1) != -1) {
			FW.fw.destroyApp(true);
			Thread.currentThread().join();
			Thread.sleep(1000);
		}
	}

	public static void load_images() throws Exception {
		fon = Image.createImage("/fon.jpg");
	}

	/**
	 * Draws one frame's points and rings into G after R has covered it with fon. The star pixel
	 * uses whatever colour G still holds from the previous frame (black, or blue once rings are
	 * on), and the edge points then go in black.
	 */
	public static void draw_begin() throws Exception {
		int next = 0;
		G.fillRect(star.posx, star.posy, 1, 1);
		G.setColor(0, 0, 0);
		int i = 1;
		// Draws exactly 220 left/right and 176 top/bottom points, the array lengths set in R.
		while (220 >= i) {
			G.fillRect(stars1[i - 1].posx, stars1[i - 1].posy, 1, 1);
			G.fillRect(stars3[i - 1].posx, stars3[i - 1].posy, 1, 1);
			i++;
		}
		i = 1;
		while (176 >= i) {
			G.fillRect(stars2[i - 1].posx, stars2[i - 1].posy, 1, 1);
			G.fillRect(stars4[i - 1].posx, stars4[i - 1].posy, 1, 1);
			i++;
		}
		// Expanding explosion rings
		if (draw_el == -1) {
			// Once draw_el is set it stays set, so the rings keep growing every frame from then
			// on.
			RNG = new Random();
			G.setColor(196, 99, 2);
			// drawArc takes the bounding box's top-left corner and size, so moving x and y back by
			// half the growth keeps the ring centred. Ring 1 grows by 4 and shifts by 2, so after
			// 10 frames its box is (cx-20, cy-20, 40, 40).
			G.drawArc(x_k[1 - 1], y_k[1 - 1], w_k[1 - 1], h_k[1 - 1], 0, 360);
				next = (x_k[1 - 1] - 2);
			x_k[1 - 1] = next;
				next = (y_k[1 - 1] - 2);
			y_k[1 - 1] = next;
				next = (w_k[1 - 1] + 4);
			w_k[1 - 1] = next;
				next = (h_k[1 - 1] + 4);
			h_k[1 - 1] = next;
			// Rings 2, 3, 5 and 6 grow by 2 a frame like ring 4, but each drawn value is offset by
			// 0 to 9 random pixels (subtracted for 2, 5 and 6, added for 3), giving a flicker; the
			// stored box itself is not jittered.
			G.drawArc(x_k[2 - 1] - (RNG.nextInt() & Integer.MAX_VALUE) % 10, y_k[2 - 1] - (RNG.nextInt() & Integer.MAX_VALUE) % 10, w_k[2 - 1] - (RNG.nextInt() & Integer.MAX_VALUE) % 10, h_k[2 - 1] - (RNG.nextInt() & Integer.MAX_VALUE) % 10, 0, 360);
				next = (x_k[2 - 1] - 1);
			x_k[2 - 1] = next;
				next = (y_k[2 - 1] - 1);
			y_k[2 - 1] = next;
				next = (w_k[2 - 1] + 2);
			w_k[2 - 1] = next;
				next = (h_k[2 - 1] + 2);
			h_k[2 - 1] = next;
			G.drawArc(x_k[3 - 1] + (RNG.nextInt() & Integer.MAX_VALUE) % 10, y_k[3 - 1] + (RNG.nextInt() & Integer.MAX_VALUE) % 10, w_k[3 - 1] + (RNG.nextInt() & Integer.MAX_VALUE) % 10, h_k[3 - 1] + (RNG.nextInt() & Integer.MAX_VALUE) % 10, 0, 360);
				next = (x_k[3 - 1] - 1);
			x_k[3 - 1] = next;
				next = (y_k[3 - 1] - 1);
			y_k[3 - 1] = next;
				next = (w_k[3 - 1] + 2);
			w_k[3 - 1] = next;
				next = (h_k[3 - 1] + 2);
			h_k[3 - 1] = next;
			// Rings 4 to 6 use blue, while rings 1 to 3 use the orange set above.
			G.setColor(0, 0, 179);
			G.drawArc(x_k[4 - 1], y_k[4 - 1], w_k[4 - 1], h_k[4 - 1], 0, 360);
				next = (x_k[4 - 1] - 1);
			x_k[4 - 1] = next;
				next = (y_k[4 - 1] - 1);
			y_k[4 - 1] = next;
				next = (w_k[4 - 1] + 2);
			w_k[4 - 1] = next;
				next = (h_k[4 - 1] + 2);
			h_k[4 - 1] = next;
			G.drawArc(x_k[5 - 1] - (RNG.nextInt() & Integer.MAX_VALUE) % 10, y_k[5 - 1] - (RNG.nextInt() & Integer.MAX_VALUE) % 10, w_k[5 - 1] - (RNG.nextInt() & Integer.MAX_VALUE) % 10, h_k[5 - 1] - (RNG.nextInt() & Integer.MAX_VALUE) % 10, 0, 360);
				next = (x_k[5 - 1] - 1);
			x_k[5 - 1] = next;
				next = (y_k[5 - 1] - 1);
			y_k[5 - 1] = next;
				next = (w_k[5 - 1] + 2);
			w_k[5 - 1] = next;
				next = (h_k[5 - 1] + 2);
			h_k[5 - 1] = next;
			G.drawArc(x_k[6 - 1] - (RNG.nextInt() & Integer.MAX_VALUE) % 10, y_k[6 - 1] - (RNG.nextInt() & Integer.MAX_VALUE) % 10, w_k[6 - 1] - (RNG.nextInt() & Integer.MAX_VALUE) % 10, h_k[6 - 1] - (RNG.nextInt() & Integer.MAX_VALUE) % 10, 0, 360);
				next = (x_k[6 - 1] - 1);
			x_k[6 - 1] = next;
				next = (y_k[6 - 1] - 1);
			y_k[6 - 1] = next;
				next = (w_k[6 - 1] + 2);
			w_k[6 - 1] = next;
				next = (h_k[6 - 1] + 2);
			h_k[6 - 1] = next;
		}
		// Plays once the rings have started and key 5 was pressed; clearing zvuk2 limits it to one
		// play per press.
		if (zvuk1 == -1 && zvuk2 == -1) {
			if (Sound.play() != -1) {
				FW.fw.destroyApp(true);
				Thread.currentThread().join();
				Thread.sleep(1000);
			}
			zvuk2 = (0);
		}
	}

	/**
	 * Takes the pending key, then steps every point toward the star by 0 to 2 pixels per axis,
	 * chosen at random for each test, so points arrive at uneven times.
	 */
	public static void k_centru() throws Exception {
		synchronized (M.class) {
			// Copying and clearing under the lock keyPressed uses makes each press seen by one
			// frame only.
			kc = KC;
			KC = 0;
		}
		RNG = new Random();
		// Pull the stars toward the center star
		int i = 1;
		// Each test overwrites dvj, so its value after both loops comes only from the last test,
		// the final bottom-row point's y against the star.
		while (220 >= i) {
			if (stars1[i - 1].posx < star.posx) {
				stars1[i - 1].posx = stars1[i - 1].posx + (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				dvj = -1;
			} else {
				dvj = 0;
			}
			if (stars1[i - 1].posy < star.posy) {
				stars1[i - 1].posy = stars1[i - 1].posy + (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				dvj = -1;
			} else {
				dvj = 0;
			}
			if (stars1[i - 1].posx > star.posx) {
				stars1[i - 1].posx = stars1[i - 1].posx - (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				dvj = -1;
			} else {
				dvj = 0;
			}
			if (stars1[i - 1].posy > star.posy) {
				stars1[i - 1].posy = stars1[i - 1].posy - (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				dvj = -1;
			} else {
				dvj = 0;
			}
			if (stars3[i - 1].posx > star.posx) {
				stars3[i - 1].posx = stars3[i - 1].posx - (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				dvj = -1;
			} else {
				dvj = 0;
			}
			if (stars3[i - 1].posy < star.posy) {
				stars3[i - 1].posy = stars3[i - 1].posy + (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				dvj = -1;
			} else {
				dvj = 0;
			}
			if (stars3[i - 1].posx < star.posx) {
				stars3[i - 1].posx = stars3[i - 1].posx + (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				dvj = -1;
			} else {
				dvj = 0;
			}
			if (stars3[i - 1].posy > star.posy) {
				stars3[i - 1].posy = stars3[i - 1].posy - (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				dvj = -1;
			} else {
				dvj = 0;
			}
			i++;
		}
		i = 1;
		while (176 >= i) {
			if (stars2[i - 1].posx < star.posx) {
				stars2[i - 1].posx = stars2[i - 1].posx + (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				dvj = -1;
			} else {
				dvj = 0;
			}
			if (stars2[i - 1].posx > star.posx) {
				stars2[i - 1].posx = stars2[i - 1].posx - (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				dvj = -1;
			} else {
				dvj = 0;
			}
			if (stars2[i - 1].posy < star.posy) {
				stars2[i - 1].posy = stars2[i - 1].posy + (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				dvj = -1;
			} else {
				dvj = 0;
			}
			if (stars2[i - 1].posy > star.posy) {
				stars2[i - 1].posy = stars2[i - 1].posy - (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				dvj = -1;
			} else {
				dvj = 0;
			}
			if (stars4[i - 1].posx < star.posx) {
				stars4[i - 1].posx = stars4[i - 1].posx + (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				dvj = -1;
			} else {
				dvj = 0;
			}
			if (stars4[i - 1].posx > star.posx) {
				stars4[i - 1].posx = stars4[i - 1].posx - (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				dvj = -1;
			} else {
				dvj = 0;
			}
			if (stars4[i - 1].posy < star.posy) {
				stars4[i - 1].posy = stars4[i - 1].posy + (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				dvj = -1;
			} else {
				dvj = 0;
			}
			if (stars4[i - 1].posy > star.posy) {
				stars4[i - 1].posy = stars4[i - 1].posy - (RNG.nextInt() & Integer.MAX_VALUE) % 3;
				dvj = -1;
			} else {
				dvj = 0;
			}
			i++;
		}
		// Rings and sound are enabled once that last test made no move; the loop does not clear
		// either flag again.
		if (dvj == 0) {
			draw_el = (-1);
			zvuk1 = (-1);
		}
		// Key 5
		if (kc == KEY_NUM5) {
			// Arms the sound; the press is held in zvuk2 until zvuk1 is also set, and draw_begin
			// then plays it.
			zvuk2 = (-1);
		}
	}

	/**
	 * Allocates every point object and ring array before load_parametres writes into them, and
	 * uses a 1x1 image as fon until load_images replaces it.
	 */
	public static void R() throws Exception {
		RNG = new Random();
		IC = new int[25];
		KC = 0;
		KP = 0;
		fon = Image.createImage(1, 1);
		star = new R_1();
		stars1 = new R_2[220];
		IC[0] = 0;
		do {
			stars1[IC[0]] = new R_2();
			IC[0]++;
		} while (IC[0] <= 219);
		stars2 = new R_2[176];
		IC[0] = 0;
		do {
			stars2[IC[0]] = new R_2();
			IC[0]++;
		} while (IC[0] <= 175);
		stars3 = new R_2[220];
		IC[0] = 0;
		do {
			stars3[IC[0]] = new R_2();
			IC[0]++;
		} while (IC[0] <= 219);
		stars4 = new R_2[176];
		IC[0] = 0;
		do {
			stars4[IC[0]] = new R_2();
			IC[0]++;
		} while (IC[0] <= 175);
		x_k = new int[6];
		y_k = new int[6];
		w_k = new int[6];
		h_k = new int[6];
		dvj = (0);
		draw_el = (0);
		zvuk1 = (0);
		zvuk2 = (0);
		standart1 = (0);
		standart2 = (0);
		kc = (0);
		load_parametres();
		load_images();
		// Each frame, fon erases the previous one, points and rings are drawn from the last step's
		// state and then moved, and serviceRepaints waits for paint so the screen shows the
		// finished frame before the next begins.
		while (true) {
			G.drawImage(fon, 0, 0, Graphics.LEFT | Graphics.TOP);
			draw_begin();
			k_centru();
			T.repaint();
			T.serviceRepaints();
			// The 1 ms sleep yields the thread between frames; otherwise the frame rate is bound
			// only by drawing time.
			Thread.sleep(1);
			if (0 != 0) {
				FW.fw.destroyApp(true);
				return;
			}
		}
	}

	public static Image fon;
	/**
	 * Set by k_centru: -1 if its last point test moved a point, 0 if not.
	 */
	public static int dvj;
	/**
	 * -1 while the rings are drawn each frame.
	 */
	public static int draw_el;
	public static int[] h_k;
	public static int kc;
	public static R_1 star;
	public static int standart1;
	public static int standart2;
	/**
	 * Left, top, right and bottom rows of 220, 176, 220 and 176 points.
	 */
	public static R_2[] stars1;
	public static R_2[] stars2;
	public static R_2[] stars3;
	public static R_2[] stars4;
	/**
	 * Ring boxes as top-left x, y and width, height, indexed 0 to 5.
	 */
	public static int[] x_k;
	public static int[] w_k;
	public static int[] y_k;
	/**
	 * zvuk1 marks the rings as started and zvuk2 a pending key 5 press; the sound plays when both
	 * are -1.
	 */
	public static int zvuk1;
	public static int zvuk2;
}
