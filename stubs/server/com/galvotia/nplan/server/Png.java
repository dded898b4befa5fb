// Stand-in for the app's REST backend (not the real server): writes the small solid-colour PNGs
// that the backend replacement serves as seeded event/gift images, default avatars and video covers.
package com.galvotia.nplan.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Png {

    private Png() {
    }

    /** A w×h RGB image of one colour (0xRRGGBB). */
    static byte[] solid(int w, int h, int rgb) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
