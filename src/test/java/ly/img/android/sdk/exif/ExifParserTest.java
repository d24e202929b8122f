/*
 * Writes a small JPEG, tags it with ExifInterface and parses it back with ExifParser, checking tag
 * values, the IFD each tag sits in, and the APP1 section. A second test feeds bytes that are not a
 * JPEG. Tags are looked up by their standard TIFF/EXIF numbers together with the IFD that holds
 * them.
 */
package ly.img.android.sdk.exif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExifParserTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTagsOfIfd0AndTheExifSubIfd() throws IOException {
        File jpeg = folder.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // The 16 x 8 pixels don't matter; the file only needs to be a valid JPEG for
            // ExifInterface to add tags to.
            Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(jpeg.getAbsolutePath());
        // Orientation and Make belong in IFD0, DateTimeOriginal in the EXIF sub-IFD.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.setAttribute(ExifInterface.TAG_MAKE, "TestCam");
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2020:01:02 03:04:05");
        exif.saveAttributes();

        ExifData data;
        try (InputStream in = new FileInputStream(jpeg)) {
            data = ExifParser.parse(in);
        }

        // 0x0112 is the orientation tag set above.
        ExifTagInfo orientation = data.getTagValue((short) 0x0112, ExifParser.IFD_0);
        assertNotNull(orientation);
        // A SHORT value: its bytes are read in the file's byte order and give the 6 that was
        // written.
        assertEquals(6, ByteBuffer.wrap(orientation.value).order(data.getByteOrder()).getShort());
        // ASCII values keep their terminating NUL byte, hence the trailing zero character in the
        // expected string.
        assertEquals("TestCam\0", new String(data.getTagValue((short) 0x010F, ExifParser.IFD_0).value, StandardCharsets.US_ASCII));
        // 0x9003 is DateTimeOriginal, expected in the EXIF sub-IFD rather than IFD0.
        ExifTagInfo date = data.getTagValue((short) 0x9003, ExifParser.IFD_EXIF);
        assertEquals("2020:01:02 03:04:05\0", new String(date.value, StandardCharsets.US_ASCII));
        assertEquals(ExifParser.IFD_EXIF, date.getIfd());
        assertTrue(data.getSections().stream().anyMatch(s -> s.type == ExifParser.APP1));
    }

    @Test(expected = IOException.class)
    public void refusesAStreamThatIsNoJpeg() throws IOException {
        // Plain text bytes, not a JPEG, so parse must throw IOException.
        ExifParser.parse(new ByteArrayInputStream("PNG data".getBytes(StandardCharsets.US_ASCII)));
    }
}
