package stub.api;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in art (test scope): the script that made the images the API stand-in serves at /img/ (stub/api/art).
 * Each image is one solid shape. A picture is a fill of its aspect ratio's size in one of FILLS, which the
 * stand-in picks by the image's key, so pictures side by side differ. A logo is a rounded badge that holds its
 * owner's name, since a logo is all that names a show in some rows; the roadblock's buttons hold their words.
 * Run once, from the project, after test-compile: java -cp target/test-classes:<the gson jar> stub.api.StandInArt stubs/api/stub/api/art
 */
public final class StandInArt {

    /** Dark fills that white titles and the app's play and lock buttons stay readable on. */
    static final String[] FILLS = {"#24584C", "#583C78", "#78402F", "#3C5A28", "#6A2C4F", "#5E5224"};
    /** Badge colours of the logos, told apart from the fills and from one another. */
    static final String[] BADGES = {"#C62828", "#2E7D32", "#6A1B9A", "#EF6C00", "#00838F", "#AD1457"};
    static final int[][] ASPECTS = {{1, 1, 160, 160}, {3, 2, 240, 160}, {4, 3, 240, 180}, {16, 9, 320, 180}};

    public static void main(String[] args) throws IOException {
        File dir = new File(args[0]);
        dir.mkdirs();
        for (int[] a : ASPECTS) {
            for (int i = 0; i < FILLS.length; i++) {
                write(shape(a[2], a[3], FILLS[i], 0, null, null), new File(dir, a[0] + "x" + a[1] + "-" + i + ".png"));
            }
        }
        Catalogue catalogue = new Catalogue();
        for (Catalogue.ShowD s : catalogue.shows) {
            logo(dir, s.slug + "-logo-original", s.name, badge(s.slug), "#FFFFFF");
        }
        for (Catalogue.Net n : catalogue.networks) {
            logo(dir, n.slug + "-gologo-original", n.name, n.color, "#FFFFFF");
            logos(dir, n.slug, n.name, n.color);
        }
        for (Catalogue.Gen g : catalogue.genres) {
            logos(dir, g.slug, g.name, badge(g.slug));
        }
        for (Catalogue.Aff a : catalogue.affiliates) {
            logos(dir, a.id, a.name, badge(a.id));
        }
        logo(dir, "roadblock-logo", "Example", "#C62828", "#FFFFFF");
        write(shape(480, 160, FILLS[0], 0, null, null), new File(dir, "roadblock-desc.png"));
        write(shape(720, 120, FILLS[1], 0, null, null), new File(dir, "roadblock-banner.png"));
        write(shape(320, 96, "#1565C0", 24, "Explore", "#FFFFFF"), new File(dir, "roadblock-button.png"));
        write(shape(320, 96, "#616161", 24, "No thanks", "#FFFFFF"), new File(dir, "roadblock-dismiss.png"));
    }

    static String badge(String key) {
        return BADGES[Math.floorMod(key.hashCode(), BADGES.length)];
    }

    /** The colour, grey and white logos of one owner. */
    static void logos(File dir, String key, String name, String color) throws IOException {
        logo(dir, key + "-logo-color", name, color, "#FFFFFF");
        logo(dir, key + "-logo-grey", name, "#9E9E9E", "#141414");
        logo(dir, key + "-logo-white", name, "#FFFFFF", "#141414");
    }

    static void logo(File dir, String file, String name, String color, String textColor) throws IOException {
        write(shape(240, 80, color, 20, name, textColor), new File(dir, file + ".png"));
    }

    /** One rectangle (rounded by the radius, clear outside it), with the word centred on it. */
    static BufferedImage shape(int width, int height, String color, int radius, String word, String textColor) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.decode(color));
        g.fillRoundRect(0, 0, width, height, radius * 2, radius * 2);
        if (word != null) {
            int size = height * 2 / 5;
            FontMetrics metrics;
            do {
                g.setFont(new Font("DejaVu Sans", Font.BOLD, size--));
                metrics = g.getFontMetrics();
            } while (metrics.stringWidth(word) > width - 24);
            g.setColor(Color.decode(textColor));
            g.drawString(word, (width - metrics.stringWidth(word)) / 2, (height - metrics.getHeight()) / 2 + metrics.getAscent());
        }
        g.dispose();
        return image;
    }

    static void write(BufferedImage image, File file) throws IOException {
        ImageIO.write(image, "png", file);
    }
}
