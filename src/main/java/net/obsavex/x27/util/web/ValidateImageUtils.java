package net.obsavex.x27.util.web;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;

/**
 * Captcha: a random code kept in the session and drawn as an image.
 */
public class ValidateImageUtils {

	private static final String SESSION_KEY = "rand";

	private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
	private static final int LENGTH = 4;
	private static final int WIDTH = 60;
	private static final int HEIGHT = 20;

	private static final ValidateImageUtils INSTANCE = new ValidateImageUtils();

	private final Random random = new SecureRandom();

	/** The code of the current request, drawn by getImage. */
	private final ThreadLocal<String> rand = new ThreadLocal<String>();

	private ValidateImageUtils() {
	}

	public static ValidateImageUtils getInstance() {
		return INSTANCE;
	}

	/** Makes a new code and stores it in the session under SESSION_KEY. */
	public void setRandInSession(HttpServletRequest req) {
		StringBuilder sb = new StringBuilder(LENGTH);
		for (int i = 0; i < LENGTH; i++)
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		rand.set(sb.toString());
		req.getSession().setAttribute(SESSION_KEY, sb.toString());
	}

	/** Draws the code last made by setRandInSession on this thread over a noisy background. */
	public BufferedImage getImage() {
		String code = rand.get();
		rand.remove();
		BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(230 + random.nextInt(25), 230 + random.nextInt(25), 230 + random.nextInt(25)));
		g.fillRect(0, 0, WIDTH, HEIGHT);
		for (int i = 0; i < 100; i++) {
			g.setColor(randomColor(160, 200));
			int x = random.nextInt(WIDTH), y = random.nextInt(HEIGHT);
			g.drawLine(x, y, x + random.nextInt(12), y + random.nextInt(12));
		}
		g.setFont(new Font(Font.SERIF, Font.BOLD, 18));
		for (int i = 0; code != null && i < code.length(); i++) {
			g.setColor(randomColor(20, 130));
			g.drawString(String.valueOf(code.charAt(i)), 13 * i + 6, 16);
		}
		g.dispose();
		return image;
	}

	private Color randomColor(int from, int to) {
		return new Color(from + random.nextInt(to - from), from + random.nextInt(to - from),
				from + random.nextInt(to - from));
	}
}
