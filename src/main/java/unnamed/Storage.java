package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Each key names its own RecordStore, and only the record with the highest id is read or written.
 */
public class Storage {

    public static String keyMain = null;
    public static String keyBackup = null;
    public static String keyTemp = null;

    /**
     * Throws if the store is empty; see readRecord.
     */
    public static int readInt(final String s) throws Exception {
        return (Integer) readRecord(s, 0);
    }

    /**
     * Type 0 reads an int and type 1 a UTF string. Opening creates a missing store, so reading a
     * new key leaves an empty store behind and then throws "no record". The store is closed on
     * every path.
     */
    public static Object readRecord(final String s, final int n) throws Exception {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(s, true);
            final int numRecords = rs.getNumRecords();
            if (numRecords == 0) {
                throw new Exception("no record");
            }
            final DataInputStream stream = new DataInputStream(new ByteArrayInputStream(rs.getRecord(numRecords)));
            switch (n) {
                case 0: {
                    return new Integer(stream.readInt());
                }
                case 1: {
                    return stream.readUTF();
                }
                default: {
                    throw new Exception("Unknown type");
                }
            }
        } finally {
            if (rs != null) {
                rs.closeRecordStore();
            }
        }
    }

    /**
     * Stores the value as 4 big-endian bytes. On an IOException nothing is written.
     */
    public static void writeInt(final int n, final String s) {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(os);
        try {
            dataOutputStream.writeInt(n);
        } catch (IOException ex) {
            return;
        }
        writeRecord(os.toByteArray(), s);
    }

    /**
     * An empty store gets a new record; otherwise the last record is overwritten. If that existing
     * record is shorter than 4 bytes, readInt throws and nothing is written. All errors are
     * swallowed.
     */
    public static void writeRecord(final byte[] array, final String s) {
        RecordStore rs = null;
        try {
            try {
                rs = RecordStore.openRecordStore(s, true);
                final int numRecords = rs.getNumRecords();
                if (numRecords == 0) {
                    rs.addRecord(array, 0, array.length);
                } else {
                    new DataInputStream(new ByteArrayInputStream(rs.getRecord(numRecords))).readInt();
                    rs.setRecord(numRecords, array, 0, array.length);
                }
            } finally {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Appends ".png" to the name and returns null on an IOException.
     */
    public static Image loadImage(final String s) {
        try {
            return Image.createImage(s + ".png");
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Makes a single read into a 4000-byte buffer and trims the result to the byte count returned.
     * Returns null if the class lookup or the read fails.
     */
    public static byte[] readResource(final String s) {
        final byte[] array = new byte[4000];
        try {
            final byte[] array2 = new byte[Class.forName("unnamed.Storage").getResourceAsStream(s).read(array)];
            System.arraycopy(array, 0, array2, 0, array2.length);
            return array2;
        } catch (ClassNotFoundException ex) {
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * The strip holds 10 equal-width glyphs for 0 to 9; digit d is cut from x = -d*w/10. Digits
     * come least significant first and are placed from the right. Example: 305 gives {5,0,3},
     * drawn as "305" three glyphs wide.
     */
    public static Image createNumberImage(final int n, final String s) {
        final byte[] digits = toDigits(n);
        final Image loadImage = loadImage(s);
        final Image image = Image.createImage(digits.length * loadImage.getWidth() / 10, loadImage.getHeight());
        for (int i = 0; i < digits.length; ++i) {
            final Image glyph = Image.createImage(loadImage.getWidth() / 10, loadImage.getHeight());
            glyph.getGraphics().drawImage(loadImage, -1 * digits[i] * loadImage.getWidth() / 10, 0, Graphics.TOP | Graphics.LEFT);
            image.getGraphics().drawImage(glyph, (digits.length - 1 - i) * loadImage.getWidth() / 10, 0, Graphics.TOP | Graphics.LEFT);
        }
        return image;
    }

    /**
     * For non-negative n, 10 bytes hold any int. Zero yields {0}.
     */
    private static byte[] toDigits(int n) {
        final byte[] array = new byte[10];
        int n2 = 0;
        do {
            array[n2++] = (byte) (n % 10);
            n /= 10;
        } while (n != 0);
        final byte[] array2 = new byte[n2];
        System.arraycopy(array, 0, array2, 0, n2);
        return array2;
    }
}
