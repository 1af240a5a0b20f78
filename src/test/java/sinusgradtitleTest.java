import static org.junit.Assert.assertEquals;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import org.junit.Test;

public class sinusgradtitleTest {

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
