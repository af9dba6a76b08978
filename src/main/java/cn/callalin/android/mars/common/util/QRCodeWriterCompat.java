package cn.callalin.android.mars.common.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

/**
 * Writes a QR code scaled into width x height, centred, and keeps the blank margin it left on the
 * left and at the top, so that a caller can crop the code out of the matrix.
 */
public class QRCodeWriterCompat {
    private static final int QUIET_ZONE = 4;

    private int leftPadding;
    private int topPadding;

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }
        QRCode code = Encoder.encode(contents, ErrorCorrectionLevel.L, hints);
        ByteMatrix input = code.getMatrix();
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        int outputWidth = Math.max(width, inputWidth + QUIET_ZONE * 2);
        int outputHeight = Math.max(height, inputHeight + QUIET_ZONE * 2);
        int multiple = Math.min(outputWidth / (inputWidth + QUIET_ZONE * 2), outputHeight / (inputHeight + QUIET_ZONE * 2));
        leftPadding = (outputWidth - inputWidth * multiple) / 2;
        topPadding = (outputHeight - inputHeight * multiple) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                if (input.get(inputX, inputY) == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }
}
