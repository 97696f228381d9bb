/*
 * Returns the image itself when it is already a BufferedImage; otherwise it paints the image onto
 * a new ARGB image of the same size.
 */
package Tools;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Convierte una imagen cualquiera en una BufferedImage del mismo tamaño.
 */
public class BufferedImageBuilder {

    public static BufferedImage toBufferedImage(Image image) {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        // Wrapping the image in ImageIcon waits for it to load, so getWidth and getHeight give
        // real sizes rather than -1.
        image = new ImageIcon(image).getImage();
        BufferedImage bimage = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = bimage.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return bimage;
    }
}
