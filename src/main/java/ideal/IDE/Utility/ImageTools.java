/*
 * Decodes image files at reduced size and saves bitmaps as PNG or JPEG. The file-to-file overloads
 * chain the sampled decode into saveBitmap, and default quality to 100. A separate overload scales
 * a drawable resource to exact pixel dimensions instead.
 */
package ideal.IDE.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageTools {
    /**
     *
     * @param imagePath
     * @param maxWidth
     * @param maxHeight
     * @return resized image
     */
    public static Bitmap resize(String imagePath, int maxWidth, int maxHeight) {
        int sampleSize = 0;
        BitmapFactory.Options outBounds = new BitmapFactory.Options();
        // The first decode reads only the dimensions and allocates no pixels. The second decode,
        // after inJustDecodeBounds is cleared, produces the sampled bitmap.
        outBounds.inJustDecodeBounds = true;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, outBounds);
        int srcWidth = outBounds.outWidth;
        int srcHeight = outBounds.outHeight;
        int scaledHeight;
        int scaledWidth;
        int scale = 1;

        scaledHeight = srcHeight;
        scaledWidth = srcWidth;

        if (scaledWidth > maxWidth || scaledHeight > maxHeight) {
            int heightRatio = Math.round((float) srcHeight / (float) maxHeight);
            int widthRatio = Math.round((float) srcWidth / (float) maxWidth);

            // The smaller rounded ratio is used. For 4000x3000 into 1000x1000, the ratios are 4
            // and 3, so the sample size is 3 and the width can stay above maxWidth. The decoder
            // may also lower the sample size to a power of two.
            if (heightRatio < widthRatio)
                scale = heightRatio;
            else
                scale = widthRatio;
            // One ratio can round to 0. For 1200x100 into 1000x1000, the ratios are 1 and 0, and
            // the clamp keeps the sample size at 1.
            if (scale < 1)
                scale = 1;
        }

        sampleSize = scale;

        outBounds.inSampleSize = sampleSize;
        outBounds.inJustDecodeBounds = false;
        int dstWidth = srcWidth / sampleSize;
        int dstHeight = srcHeight / sampleSize;
        int bytesPerPixel = 4;
        int dstSize = dstWidth * dstHeight * bytesPerPixel;

        // Returns null if the file cannot be decoded.
        bitmap = BitmapFactory.decodeFile(imagePath, outBounds);
        return bitmap;
    }

    /**
     *
     * @param imagePath
     * @param savePath
     * @param quality
     * @param maxWidth
     * @param maxHeight
     * @return true for success save image (resize and save image) operation
     */
    public static boolean resize(String imagePath, String savePath, int quality, int maxWidth, int maxHeight) {
        Bitmap bp = resize(imagePath, maxWidth, maxHeight);
        File outFile = saveBitmap(bp, savePath, quality);
        return outFile != null && outFile.exists();
    }

    public static Bitmap resize(Context context, int imageResourceId, int widthPX, int heightPX) {
        // The resource must be a BitmapDrawable, or the cast throws. The output has exactly
        // widthPX by heightPX pixels, so the aspect ratio is not kept. The false flag turns
        // filtering off.
        BitmapDrawable bitmapdraw = (BitmapDrawable)context.getResources().getDrawable(imageResourceId);
        return Bitmap.createScaledBitmap(bitmapdraw.getBitmap(), widthPX, heightPX, false);
    }

    /**
     *
     * @param imagePath
     * @return true for success save image (resize and save image) operation
     */
    public static boolean resize(String imagePath, String savePath, int widthPX, int heightPX) {
        return resize(imagePath, savePath, 100, widthPX, heightPX);
    }

    public static File saveBitmap(Bitmap src, String path, int quality) {
        File file = new File(path);

        // An existing file at the path is deleted before writing.
        if (file.exists()) {
            file.delete();
            file = new File(path);
        }
        try (OutputStream fOut = new FileOutputStream(file)) {
            // The format follows the path suffix, and PNG ignores quality. A path ending in
            // neither png nor jpg/jpeg gets no compress call, so an empty file is still created
            // and returned.
            if (path.toLowerCase().endsWith("png"))
                src.compress(Bitmap.CompressFormat.PNG, quality, fOut);
            else if (path.toLowerCase().endsWith("jpg")
                    || path.toLowerCase().endsWith("jpeg"))
                src.compress(Bitmap.CompressFormat.JPEG, quality, fOut);

            fOut.flush();

        } catch (Exception e) {
            // Returns null on failure, and the resize overload reports this as false.
            file = null;
            e.printStackTrace();
        }

        return file;
    }
}
