/*
 * Static helpers for persistence and resources. readRecord and readInt read, and writeInt and
 * writeRecord write, a single record in a named RMS record store. loadImage and readResource read
 * bundled files, and createNumberImage draws a number from a strip of ten digit glyphs. Writes
 * swallow every failure, while reads throw when the store is empty or the type code is unknown.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class Storage {

    public static String keyMain = null;
    public static String keyBackup = null;
    public static String keyTemp = null;

    public static int readInt(final String key) throws Exception {
        // Type 0 yields an Integer, which is unboxed here; a missing record reaches the caller as
        // an exception.
        return (Integer) readRecord(key, 0);
    }

    public static Object readRecord(final String key, final int type) throws Exception {
        RecordStore rs = null;
        try {
            // Opening with create set to true makes an absent store exist empty, so a key never
            // written ends in the no-record exception.
            rs = RecordStore.openRecordStore(key, true);
            final int numRecords = rs.getNumRecords();
            if (numRecords == 0) {
                throw new Exception("no record");
            }
            // The record id equals the record count: writeRecord adds only when the store is
            // empty, so a store it filled holds one record, whose id is 1.
            final DataInputStream stream = new DataInputStream(new ByteArrayInputStream(rs.getRecord(numRecords)));
            switch (type) {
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

    public static void writeInt(final int value, final String key) {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(os);
        try {
            dataOutputStream.writeInt(value);
        } catch (IOException ex) {
            // If encoding fails, nothing is written.
            return;
        }
        writeRecord(os.toByteArray(), key);
    }

    public static void writeRecord(final byte[] data, final String key) {
        RecordStore rs = null;
        try {
            try {
                rs = RecordStore.openRecordStore(key, true);
                final int numRecords = rs.getNumRecords();
                if (numRecords == 0) {
                    rs.addRecord(data, 0, data.length);
                } else {
                    // The current record is first parsed as an int. If it holds fewer than four
                    // bytes, this throws, the outer catch swallows the exception and the old
                    // record stays.
                    new DataInputStream(new ByteArrayInputStream(rs.getRecord(numRecords))).readInt();
                    rs.setRecord(numRecords, data, 0, data.length);
                }
            } finally {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            }
        } catch (Exception ignored) {
        }
    }

    public static Image loadImage(final String name) {
        try {
            // The name is given without its extension; a file that cannot be read yields null
            // rather than an exception.
            return Image.createImage(name + ".png");
        } catch (IOException ex) {
            return null;
        }
    }

    public static byte[] readResource(final String name) {
        final byte[] buffer = new byte[4000];
        try {
            // This is a single read into the 4000-byte buffer, so at most 4000 bytes come back,
            // trimmed to the count actually read.
            final byte[] data = new byte[Class.forName("unnamed.Storage").getResourceAsStream(name).read(buffer)];
            System.arraycopy(buffer, 0, data, 0, data.length);
            return data;
        } catch (ClassNotFoundException ex) {
        } catch (IOException ignored) {
        }
        return null;
    }

    public static Image createNumberImage(final int number, final String name) {
        final byte[] digits = toDigits(number);
        final Image strip = loadImage(name);
        // The strip holds ten equal-width glyphs, with digit d at x = d * width / 10. Example: 305
        // gives the digits 5, 0, 3, least significant first. Each digit is cut into its own glyph
        // image and placed from the right, so 3 lands at x 0 and 5 at x 2 * width / 10.
        final Image result = Image.createImage(digits.length * strip.getWidth() / 10, strip.getHeight());
        for (int i = 0; i < digits.length; ++i) {
            final Image glyph = Image.createImage(strip.getWidth() / 10, strip.getHeight());
            glyph.getGraphics().drawImage(strip, -1 * digits[i] * strip.getWidth() / 10, 0, Graphics.TOP | Graphics.LEFT);
            result.getGraphics().drawImage(glyph, (digits.length - 1 - i) * strip.getWidth() / 10, 0, Graphics.TOP | Graphics.LEFT);
        }
        return result;
    }

    private static byte[] toDigits(int n) {
        final byte[] digits = new byte[10];
        int count = 0;
        // The do-while makes 0 produce the single digit 0, and the ten slots hold the decimal
        // digits of any int.
        do {
            digits[count++] = (byte) (n % 10);
            n /= 10;
        } while (n != 0);
        final byte[] result = new byte[count];
        System.arraycopy(digits, 0, result, 0, count);
        return result;
    }
}
