/*
 * Tests open the example page through AppletViewer, which builds the applet, passes it the page's
 * param tags, and starts and shows it in a Frame. One applet is opened before all tests and shared
 * by them. One test scans its top strip on screen for colours, another starts a second copy from
 * an edited page, and the rest call its parameter and image helpers directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.BeforeClass;
import org.junit.Test;

public class sinusgradtitleTest {

	private static sinusgradtitle applet;

	@BeforeClass
	public static void openExamplePage() throws Exception {
		applet = (sinusgradtitle) AppletViewer.open("example/sinusgradtitle.html");
	}

	@Test
	public void startShowsRegistrationNotice() throws Exception {
		Robot robot = new Robot();
		int yellow = 0, other = 0;
		// Polls every 100 ms for up to 5 s and stops at the first capture with any yellow; counts
		// reset each pass, so only the last capture is judged.
		for (long end = System.currentTimeMillis() + 5000; yellow == 0 && System.currentTimeMillis() < end; robot.delay(100)) {
			BufferedImage top = robot.createScreenCapture(new Rectangle(applet.getLocationOnScreen(), new Dimension(applet.getWidth(), 40)));
			yellow = other = 0;
			for (int y = 0; y < top.getHeight(); y++)
				for (int x = 0; x < top.getWidth(); x++) {
					// Alpha is masked off so only the RGB value is compared.
					int rgb = top.getRGB(x, y) & 0xffffff;
					if (rgb == 0xffff00) yellow++; else if (rgb != 0) other++;
				}
		}
		assertTrue("no yellow notice text", yellow > 0);
		assertEquals("pixels neither black nor yellow", 0, other);
	}

	@Test
	public void startWithoutItalicAndWithEmptyBold() throws Exception {
		Path page = Path.of("target", "nostyle.html");
		Files.writeString(page, Files.readString(Path.of("example/sinusgradtitle.html"))
				.replace("<param name=\"italic\" value=\"no\">", "").replace("\"bold\" value=\"yes\"", "\"bold\" value=\"\""));
		Applet started = AppletViewer.open(page.toString());
		((Window) started.getParent()).dispose();
	}

	@Test
	public void integerParametersParseOrGiveZero() {
		assertEquals(0x202040, applet.getIntegerParameter("background", 16));
		assertEquals(48, applet.getIntegerParameter("fontsize", 10));
		// Both a non-numeric value and a missing parameter give 0.
		assertEquals(0, applet.getIntegerParameter("text", 10));
		assertEquals(0, applet.getIntegerParameter("nosuchparameter", 10));
	}

	@Test
	public void resizeImageScalesNearestNeighbour() throws Exception {
		int[] colours = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffff00};
		BufferedImage source = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
		source.setRGB(0, 0, 2, 2, colours, 0, 2);
		Image scaled = new sinusgradtitle().resizeImage(source, 4, 4);
		int[] pixels = new int[16];
		new PixelGrabber(scaled, 0, 0, 4, 4, pixels, 0, 4).grabPixels();
		for (int y = 0; y < 4; y++)
			for (int x = 0; x < 4; x++)
				assertEquals("pixel " + x + "," + y, colours[x / 2 + (y / 2) * 2], pixels[x + y * 4]);
	}
}
