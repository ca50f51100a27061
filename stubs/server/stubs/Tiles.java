// Stand-in for the WMS tile host's images: a 256x256 PNG per layer and bbox, drawn with java.awt.
package stubs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Renders each named layer as a 256x256 ARGB PNG in the layer's fixed colour. Each pixel's alpha
 * and brightness come from sine and cosine waves over its centre's world coordinates inside the
 * bbox, so equal requests give equal pixels.
 */
public final class Tiles {

    public static final List<String> LAYERS = Arrays.asList("pressure_cntr", "pressure", "clouds", "clouds_cls",
            "temp", "wind", "precipitation", "precipitation_cls", "snow");
    private static final int[] COLOURS = {0x303030, 0x8040C0, 0xB0B0B0, 0x707070, 0xE04020, 0x20A060, 0x2060E0, 0x20C0E0, 0xF0F0FF};
    public static final int SIZE = 256;

    private Tiles() {
    }

    /** Each layer has its own colour; its alpha and brightness follow waves over the bbox's world coordinates. */
    public static byte[] png(String layer, double minX, double minY, double maxX, double maxY) throws IOException {
        int index = LAYERS.indexOf(layer);
        int rgb = COLOURS[index];
        int[] pixels = new int[SIZE * SIZE];
        for (int py = 0; py < SIZE; py++) {
            for (int px = 0; px < SIZE; px++) {
                double x = minX + (px + 0.5) / SIZE * (maxX - minX);
                double y = maxY - (py + 0.5) / SIZE * (maxY - minY);
                double v = 0.5 + 0.25 * Math.sin(x / 3e6 + index) + 0.25 * Math.cos(y / 2.2e6 - index);
                int alpha = (int) (60 + 180 * v);
                double shade = 0.6 + 0.4 * v;
                int r = (int) (((rgb >> 16) & 0xFF) * shade), g = (int) (((rgb >> 8) & 0xFF) * shade), b = (int) ((rgb & 0xFF) * shade);
                pixels[py * SIZE + px] = alpha << 24 | r << 16 | g << 8 | b;
            }
        }
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, SIZE, SIZE, pixels, 0, SIZE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
