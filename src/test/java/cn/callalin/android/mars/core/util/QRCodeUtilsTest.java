package cn.callalin.android.mars.core.util;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.CoreTestApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The share QR code: it reads back as what was written, cropped to the code; empty content gives none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class QRCodeUtilsTest {

    @Test
    public void codeReadsBackAndIsCroppedToItsModules() throws Exception {
        String url = "https://share.example/line?id=42";
        Bitmap bitmap = QRCodeUtilsKtKt.createQRCodeBitmap(url, 300, 300);
        assertTrue(bitmap.getWidth() < 300 && bitmap.getWidth() == bitmap.getHeight());

        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The crop starts right at the code: its top-left module is dark.
        assertEquals(0xFF000000, pixels[0]);
        int[] padded = new int[(bitmap.getWidth() + 40) * (bitmap.getHeight() + 40)];
        java.util.Arrays.fill(padded, 0xFFFFFFFF);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            System.arraycopy(pixels, y * bitmap.getWidth(), padded, (y + 20) * (bitmap.getWidth() + 40) + 20, bitmap.getWidth());
        }
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth() + 40, bitmap.getHeight() + 40, padded);
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

        assertNull(QRCodeUtilsKtKt.createQRCodeBitmap("", 300, 300));
    }
}
