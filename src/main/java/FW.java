import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

// The MIDlet that the phone starts: it shows M full screen and runs its loop.
public class FW extends MIDlet {
	public static FW fw;

	public FW() {
		fw = this;
	}

	public void startApp() {
		// startApp runs again when the app resumes; the game goes on in the thread it started first.
		if (M.T != null) {
			return;
		}
		M.T = new M();
		M.I = Image.createImage(M.T.getWidth(), M.T.getHeight());
		M.G = M.I.getGraphics();
		Display.getDisplay(this).setCurrent(M.T);
		new Thread(M.T).start();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
