package Ficheros;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Image helpers for the catalogue screens: a resized copy of a picture encoded in the picture's
 * own format, and a file's extension.
 */
public class FicherosTools {

    /**
     * Draws the image at w x h and encodes it with ImageIO in the format named by extension. A
     * format ImageIO cannot write (webp) is encoded as png.
     */
    public static byte[] createResizedCopy(Image originalImage, int scaledWidth, int scaledHeight, boolean preserveAlpha, String extension) throws IOException {
        int imageType = preserveAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
        BufferedImage scaledBI = new BufferedImage(scaledWidth, scaledHeight, imageType);
        Graphics2D g = scaledBI.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        if (!preserveAlpha) {
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, scaledWidth, scaledHeight);
        }
        g.drawImage(originalImage, 0, 0, scaledWidth, scaledHeight, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String formato = extension == null ? "png" : extension.toLowerCase();
        if (!ImageIO.write(scaledBI, formato, out)) {
            out.reset();
            ImageIO.write(scaledBI, "png", out);
        }
        return out.toByteArray();
    }

    /** Same as above for an image held as bytes. */
    public static byte[] createResizedCopy(byte[] imagen, int scaledWidth, int scaledHeight, boolean preserveAlpha, String extension) throws IOException {
        return createResizedCopy(new ImageIcon(imagen).getImage(), scaledWidth, scaledHeight, preserveAlpha, extension);
    }

    /** The text after the last dot of the file name, in lower case; "" when there is none. */
    public static String getFileExtension(File file) {
        String nombre = file.getName();
        int punto = nombre.lastIndexOf('.');
        if (punto < 0 || punto == nombre.length() - 1) {
            return "";
        }
        return nombre.substring(punto + 1).toLowerCase();
    }
}
