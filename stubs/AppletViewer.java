// Stand-in for a browser's applet host (no applet host runs on Java 17 here): reads an HTML
// page's <applet> and <param> tags, makes the applet, hands it its parameters, code base and
// images, shows it in a Frame, and stops and destroys it when the window is closed.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer {

	private static final Pattern TAG = Pattern.compile("<(applet|param)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
	private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|([^\\s\">]+))");

	public static void main(String[] args) throws Exception {
		open(args[0]);
	}

	// Opens the page and returns its applet, started and shown.
	public static Applet open(String page) throws Exception {
		File file = new File(page);
		URL document = file.toURI().toURL();
		Map<String, String> applet = null;
		Map<String, String> params = new HashMap<>();
		Matcher tag = TAG.matcher(Files.readString(file.toPath()));
		while (tag.find()) {
			Map<String, String> attributes = attributes(tag.group(2));
			if (tag.group(1).equalsIgnoreCase("applet")) applet = attributes;
			else params.put(attributes.get("name").toLowerCase(), attributes.get("value"));
		}
		if (applet == null) throw new IllegalArgumentException("no <applet> tag in " + page);

		String code = applet.get("code").replaceFirst("\\.class$", "");
		Applet a = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
		a.setStub((AppletStub) Proxy.newProxyInstance(AppletViewer.class.getClassLoader(),
				new Class<?>[] {AppletStub.class, AppletContext.class}, (stub, method, args) -> {
			switch (method.getName()) {
				case "getParameter": return params.get(((String) args[0]).toLowerCase());
				case "getCodeBase": return new URL(document, ".");
				case "getDocumentBase": return document;
				case "getAppletContext": return stub;
				case "getImage": return Toolkit.getDefaultToolkit().getImage((URL) args[0]);
				default: throw new UnsupportedOperationException(method.getName());
			}
		}));

		Frame frame = new Frame(code);
		a.setPreferredSize(new Dimension(Integer.parseInt(applet.get("width")), Integer.parseInt(applet.get("height"))));
		frame.add(a);
		frame.pack();			// peers and size before init, the window still hidden
		a.init();
		a.start();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				a.stop();
				a.destroy();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		return a;
	}

	private static Map<String, String> attributes(String text) {
		Map<String, String> attributes = new HashMap<>();
		Matcher m = ATTRIBUTE.matcher(text);
		while (m.find()) attributes.put(m.group(1).toLowerCase(), m.group(2) != null ? m.group(2) : m.group(3));
		return attributes;
	}
}
