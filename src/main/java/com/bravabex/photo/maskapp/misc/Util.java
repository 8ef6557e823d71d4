/*
 * Static helpers for an Android image editing app: listing saved project and thumbnail files,
 * loading, scaling, recolouring and saving bitmaps, and reading settings from shared preferences.
 * Image loading runs from loadBitmap(Context,String) through the EXIF orientation into
 * getImgScaled, which picks a decode sample size with calculateInSampleSize before scaling to the
 * screen. syncConfigurationValue fills the "configurationApp" preferences that the ad getters
 * later read. loadFonts, updateCurrentFontNameSelected and fontsToFlatStringAndSave share a
 * semicolon-joined font order in "fontKeyOrderFile". Saving for viewing or sharing goes through
 * MediaStore from API 29 and through a DCIM file below it.
 */
package com.bravabex.photo.maskapp.misc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.entity.FontItem;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Util {

    /**
     * Public and mutable, so a change made by any caller is seen by every other user of the class.
     */
    public static int Tiles_Ratio = 4;

    static Handler mHandler;
    static Runnable showmenuRun;
    static View toolView;

    /**
     * Returns full paths of entries in path whose names contain ".bin" anywhere, so "a.bin.bak" is
     * listed but "a.2bin" is not. Names are sorted in plain String order before the directory is
     * prefixed, so "p10.bin" comes before "p2.bin". File.list returns null when path is not a
     * readable directory, and the sort then throws NullPointerException, so callers must pass an
     * existing directory.
     */
    public static String[] getOldProjectDirectoryList(String path){

        File dir = new File(path);
        String[] children = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir,String filename)
            {

                return filename.contains(".bin");
            }
        } );
        Arrays.sort(children, 0, children.length);
        for (int i=0; i<children.length; i++){
            children[i] = path + File.separator + children[i];
        }

        return children;
    }

    /**
     * Same listing as getOldProjectDirectoryList but matching ".2bin"; because ".bin" is not a
     * substring of ".2bin", the two lists do not overlap for names with a single extension.
     */
    public static String[] getProjectDirectoryList(String path){

        File dir = new File(path);
        String[] children = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir,String filename)
            {

                return filename.contains(".2bin");
            }
        } );
        Arrays.sort(children, 0, children.length);
        for (int i=0; i<children.length; i++){
            children[i] = path + File.separator + children[i];
        }

        return children;
    }

    /**
     * Lists thumbnails whose names contain ".2png", with the same sorting, path prefixing and
     * existing-directory precondition as the project lists.
     */
    public static String[] getProjectThumbDirectoryList(String path){

        File dir = new File(path);
        String[] children = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir,String filename)
            {

                return filename.contains(".2png");
            }
        } );
        Arrays.sort(children, 0, children.length);
        for (int i=0; i<children.length; i++){
            children[i] = path + File.separator + children[i];
        }

        return children;
    }

    /**
     * Matches ".png"; a name such as "a.2png" does not contain that substring, so the ".2png"
     * thumbnails are not picked up here.
     */
    public static String[] getOldProjectThumbDirectoryList(String path){

        File dir = new File(path);
        String[] children = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir,String filename)
            {

                return filename.contains(".png");
            }
        } );
        Arrays.sort(children, 0, children.length);
        for (int i=0; i<children.length; i++){
            children[i] = path + File.separator + children[i];
        }

        return children;
    }

    /**
     * Converts the EXIF orientation tag to degrees. Only the three plain rotation values map to
     * 90, 180 or 270; normal, missing, mirrored and transposed tags all give 0, and an unreadable
     * file also gives 0 after the stack trace is printed.
     */
    public static int getOrientation(String filePath){

        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int attr = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (attr) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return orientation;
    }

    /**
     * Loads an image file sized to the current screen: the EXIF rotation is read the same way as
     * in getOrientation, then the display's pixel size becomes the bound for getImgScaled. Any
     * exception, including the one raised when the file cannot be decoded, is swallowed and gives
     * null.
     */
    public static Bitmap loadBitmap(Context context, String filePath) {
        Bitmap bitmap = null;

        try {

            int orientation = 0;
            try {
                ExifInterface exif = new ExifInterface(filePath);
                int attr = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                switch (attr) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }



            // The default display's pixel size in its current rotation is the bound, so the result
            // fills either the screen width or the screen height.
            DisplayMetrics m = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(m);

            bitmap=Util.getImgScaled(filePath, m.widthPixels, m.heightPixels, orientation);


        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Downloads and decodes an image over a blocking connection, so it must run off the main
     * thread; Android throws a runtime exception for network use there, which this catch, limited
     * to IOException, does not handle. Returns null on I/O failure, and decodeStream also yields
     * null when the body is not an image.
     */
    public static Bitmap loadBitmap(String url) {
        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            conn.disconnect();
            return bitmap;
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * Downloads url into the single file "appwebfile" in the app's internal files directory,
     * overwriting what an earlier call stored, and returns its absolute path. Only a failure to
     * open the URL gives null; errors while writing are swallowed and the path is still returned,
     * so the file may hold a partial body.
     */
    public static String saveBitmapFromWeb(Context context, String url) {

        InputStream in;
        File file = null;
        try {
            in = new java.net.URL(url).openStream();
        } catch (IOException e) {
            return null;
        }

        try {
            file = new File(context.getFilesDir(), "appwebfile");
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int len;
                int myLen=0;
                // Copies in 8 KB chunks while counting the bytes; the loop ends when read returns
                // -1.
                while ((len = in.read(buf, 0, 8192)) >= 0) {
                    out.write(buf, 0, len);
                    myLen+=len;
                }

                // too short a download over http is retried over https
                if(myLen<512 && !url.contains("https")){
                    out.close();
                    in.close();
                    saveBitmapFromWeb(context,url.replace("http","https"));
                }
            } finally {
                // This also runs after the early close in the retry branch; closing a
                // FileOutputStream a second time has no further effect.
                out.close();
            }
        } catch (Throwable e) {
        }

        try {
            in.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }

    }

    /**
     * Closes stream when it is not null and swallows any IOException from the close.
     */
    private static void closeStream(Closeable stream) {

        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }
    private static final int IO_BUFFER_SIZE = 4 * 1024;

    /**
     * Copies until end of stream in IO_BUFFER_SIZE chunks; neither stream is flushed or closed, so
     * that stays with the caller.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    /**
     * Fits bitmap inside a newWidth by newHeight canvas, keeping its aspect ratio and centring it,
     * so the uncovered bands stay transparent from the fresh ARGB_8888 bitmap. A null source gives
     * null, as does any exception, for example from a zero or negative target size.
     */
    public static Bitmap getBitmapScaled(Bitmap bitmap,int newWidth,
                                         int newHeight) {

        try {
            Bitmap targetBitmap = Bitmap.createBitmap(newWidth, newHeight,
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(targetBitmap);

            if(bitmap!=null){

                    // Compares the two aspect ratios by cross-multiplying in long, which avoids a
                    // division and keeps large dimensions from overflowing int.
                    if ((long) bitmap.getWidth() * newHeight > (long) bitmap.getHeight() * newWidth) {
                        // The source is wider than the target, so its width fills the target.
                        // The multiply and divide run in int before the float store, so the height
                        // is truncated. Example: 1600x900 into 800x800 gives 450, drawn at y =
                        // 175.
                        float new_height = bitmap.getHeight() * newWidth / bitmap.getWidth();

                        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, newWidth,
                                (int) new_height, true);
                        canvas.drawBitmap(bmp, 0f, (newHeight - new_height) / 2f, new Paint());
                        // The scaled copy has been drawn onto the target and is released at once.
                        bmp.recycle();

                    } else {

                        // Otherwise the source is at least as tall as the target ratio, so its
                        // height fills the target and the truncated width is centred. Example:
                        // 900x1600 into 800x800 gives 900*800/1600 = 450, drawn at x = 175.
                        float new_width = bitmap.getWidth() * newHeight / bitmap.getHeight();

                        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, (int) new_width,
                                newHeight, true);
                        canvas.drawBitmap(bmp, (newWidth - new_width) / 2f, 0f, new Paint());
                        bmp.recycle();
                    }



            }else{
                targetBitmap.recycle();
                targetBitmap = null;
            }

            return targetBitmap;

        }catch (Exception e){
            return null;
        }
    }

    /**
     * Creates path, with any missing parents, under the external storage root. Returns true when
     * the directory already existed or was created, and false only when mkdirs fails.
     */
    public static boolean createDirIfNotExists(String path) {
        boolean ret = true;

        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.exists()) {
            if (!file.mkdirs()) {

                ret = false;
            }
        }
        return ret;
    }

    /**
     * Asks the media scanner to index path so it appears in galleries; the null MIME type lets the
     * scanner infer it from the file extension, and the completion callback does nothing.
     */
    public static void scanFile(final String path, Context ctx) {
        MediaScannerConnection.scanFile(ctx, new String[] {path},
                null,new MediaScannerConnection.OnScanCompletedListener(){

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }


                });

    }

    /**
     * Decodes filepath so the result exactly matches one bound while keeping the stored aspect
     * ratio: maxWidth for landscape or square files, maxHeight for portrait files and for 90 or
     * 270 degree rotations. Small images are enlarged to that bound too, so 400x300 with maxWidth
     * 1080 becomes 1080x810. If the file cannot be decoded, decodeFile returns null and the
     * createScaledBitmap call throws.
     */
    public static Bitmap getImgScaled(String filepath, int maxWidth, int maxHeight, int orientation){


        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);

        Bitmap finalBitmap;

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        if(orientation==90||orientation==270){
            // For a sideways rotation the stored width becomes the displayed height, so the stored
            // image is scaled to maxHeight wide and scaledWidth tall and then rotated. Example: a
            // 4000x3000 file with maxHeight 1920 gives scaledWidth 3000/4000*1920 = 1440, a
            // 1920x1440 scaled bitmap, and a 1440x1920 result after the rotation.
            int scaledWidth =(int)((float)options.outHeight/(float)options.outWidth * (float)maxHeight );
            decodeOptions.inSampleSize = calculateInSampleSize(options, scaledWidth, maxHeight, orientation);

            Matrix matrix = new Matrix();
            matrix.setRotate(orientation , scaledWidth / 2 ,  maxHeight / 2);
            // scale, then rotate the Bitmap
            Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(filepath, decodeOptions), maxHeight, scaledWidth, false);
            // createBitmap with a rotation matrix returns a bitmap sized to the rotated bounds, so
            // width and height swap for 90 and 270; the last argument filters pixels during the
            // transform.
            finalBitmap = Bitmap.createBitmap(bitmap, 0 , 0,bitmap.getWidth(), bitmap.getHeight(), matrix,  true);
        }else{

            // A square file takes this branch, so a 1000x1000 file with maxWidth 1080 becomes
            // 1080x1080 even when that is taller than maxHeight.
            if(options.outWidth>=options.outHeight){

                // scale W to maxW
                int scaledHeight =(int)(maxWidth / ((float)options.outWidth/(float)options.outHeight));
                // Example: a 4000x3000 file with maxWidth 1080 gives scaledHeight 1080/1.333 =
                // 810; calculateInSampleSize then returns 2, so the file decodes at 2000x1500
                // before the final scale to 1080x810.
                decodeOptions.inSampleSize = calculateInSampleSize(options, maxWidth, scaledHeight, orientation);
                Bitmap bitmap = BitmapFactory.decodeFile(filepath, decodeOptions);
                // The false flag scales without bilinear filtering.
                finalBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, scaledHeight, false);
            }else{

                // scale H to maxH
                int scaledWidth =(int)(maxHeight / ((float)options.outHeight/(float)options.outWidth));
                // Example: a 3000x4000 file with maxHeight 1920 gives scaledWidth 1920/1.333 =
                // 1440 and a final size of 1440x1920; the sample size stays 1 because half the
                // width, 1500, is not above 1920, so the full file is decoded first.
                decodeOptions.inSampleSize = calculateInSampleSize(options, scaledWidth, maxHeight, orientation);
                Bitmap bitmap = BitmapFactory.decodeFile(filepath, decodeOptions);
                finalBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, maxHeight, false);
            }

        }


        return finalBitmap;

    }

    /**
     * Picks a power-of-two sample size from the halved raw size: inSampleSize doubles while both
     * halved dimensions divided by it still exceed their limits, and stops as soon as either
     * reaches its limit or falls below. The result is at least 1. For orientation 0 and 180 the
     * check pairs height with reqWidth and width with reqHeight; for 90 and 270 it pairs height
     * with reqHeight and width with reqWidth.
     */
    private static  int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, int orientation) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        double inSampleSize = 1;

        if(orientation==90||orientation==270){

            if (height > reqHeight || width > reqWidth) {

                final int heightRatio = height / 2;
                final int widthRatio = width / 2;
                // Example: 4000x3000 with reqWidth 1440 and reqHeight 1920 halves to 1500 and
                // 2000; 1500 is not above 1920, so the loop never runs and the size stays 1.
                while ((heightRatio / inSampleSize) > reqHeight && (widthRatio / inSampleSize) > reqWidth) {
                    inSampleSize *= 2;
                }
            }

        }else {

            if (height > reqWidth || width > reqHeight) {

                final int heightRatio = height / 2;
                final int widthRatio = width / 2;
                // Example: 4000x3000 with reqWidth 1080 and reqHeight 810: 1500 > 1080 and 2000 >
                // 810 give 2, then 750 is not above 1080, so 2 is returned.
                while ((heightRatio / inSampleSize) > reqWidth && (widthRatio / inSampleSize) > reqHeight) {
                    inSampleSize *= 2;
                }
            }
        }
        // Only powers of two are produced, so the cast from double loses nothing.
        return (int) inSampleSize;
    }

    /**
     * Shows a long toast centred on screen; the toast's default offsets are halved and passed with
     * CENTER gravity.
     */
    public static void showToast(Context ctx, String message) {
        Toast toast = Toast.makeText(ctx,message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset()/2);
        toast.show();
    }

    /**
     * Returns a new ARGB_8888 greyscale copy of src by drawing it through a colour matrix with
     * saturation 0; src is left unchanged and alpha is kept.
     */
    public static Bitmap doGreyScaleBitmap(Context ctx, Bitmap src){
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);

        Paint p = new Paint();
        p.setColorFilter(new ColorMatrixColorFilter(cm));

        Bitmap greyScaleBM = Bitmap.createBitmap(src.getWidth(),src.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(greyScaleBM);

        c.drawBitmap(src,0,0,p);

        return  greyScaleBM;

    }

    /**
     * Shifts colours near fromColor towards toColor on a new ARGB_8888 bitmap, leaving src
     * untouched. src must also be ARGB_8888: its byte count sizes the buffer, and with a
     * two-byte-per-pixel config the buffer would be half of what copyPixelsFromBuffer needs for
     * bmOut, which then throws.
     */
    public static Bitmap changeColor(Bitmap src, int fromColor, int toColor){

        Bitmap bmOut = Bitmap.createBitmap( src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

        int size = src.getByteCount();
        ByteBuffer bb = ByteBuffer.allocate(size);
        src.copyPixelsToBuffer(bb);
        byte[] buffer = bb.array();

        // Each delta is the signed per-channel difference toColor minus fromColor; for example a
        // fromColor red of 200 and a toColor red of 100 give deltaR = -100.
        float deltaR=Color.red(fromColor)>Color.red(toColor)?
                -Math.abs(Color.red(fromColor)-Color.red(toColor)):Math.abs(Color.red(fromColor)-Color.red(toColor));
        float deltaG=Color.green(fromColor)>Color.green(toColor)?
                -Math.abs(Color.green(fromColor)-Color.green(toColor)):Math.abs(Color.green(fromColor)-Color.green(toColor));
        float deltaB=Color.blue(fromColor)>Color.blue(toColor)?
                -Math.abs(Color.blue(fromColor)-Color.blue(toColor)):Math.abs(Color.blue(fromColor)-Color.blue(toColor));

        // An ARGB_8888 buffer holds each pixel as R, G, B, A. The alpha byte at i+3 is never
        // written, so it passes through unchanged.
        for (int i=0,percent=0; i<buffer.length; i+=4) {

            // The weight is 255 for an exact match and drops by one for each unit of distance.
            // With the numbers above, a byte at 200 moves by the full -100 to 100. A byte at 100
            // gets weight 155 and moves by about -60.8, so the cast leaves 39. Results are kept
            // within 0..255.
            percent=255-Math.abs(Color.red(fromColor)-(buffer[i]&0xFF));
            buffer[i]=(byte)Math.max(0,Math.min(255,(int)((buffer[i]&0xFF)+(deltaR*((float)percent/255f)))));

            percent=255-Math.abs(Color.green(fromColor)-(buffer[i+1]&0xFF));
            buffer[i+1]=(byte)Math.max(0,Math.min(255,(int)((buffer[i+1]&0xFF)+(deltaG*((float)percent/255f)))));

            percent=255-Math.abs(Color.blue(fromColor)-(buffer[i+2]&0xFF));
            buffer[i+2]=(byte)Math.max(0,Math.min(255,(int)((buffer[i+2]&0xFF)+(deltaB*((float)percent/255f)))));
        }

        // Load it back into the bitmap:
        bmOut.copyPixelsFromBuffer(ByteBuffer.wrap(buffer));

        return bmOut;

    }

    /**
     * Split a string with more than one line (separated by newlines) into an array
     * and calculates the bounding box width and height
     * @param text String containing the text to be drawn
     * @param bounds a rect which will hold the combined width and height of the text
     * @param paint paint object containing the text style/color data
     * @param padding padding added three times to both width and height
     */
    public static void getMultiLineTextBound(String text, Rect bounds, Paint paint, int padding){

        //text could be multi lines, user would have added newline(\n) characters
        String[] textArr = text.split("\n");
        Rect tmpBound = new Rect();
        // Line height is descent minus ascent, since ascent is negative, plus the stroke width for
        // stroked styles; each line then takes 1.2 times that, truncated to int.
        float fHeight = -paint.ascent() + paint.descent();

        if(paint.getStyle() == Paint.Style.FILL_AND_STROKE || paint.getStyle() == Paint.Style.STROKE){
            fHeight += paint.getStrokeWidth();
        }

        // add 20% line padding
        float fLineSpacing = 0.2f*fHeight;

        int height = 0;
        int tmpWidth = 0;
        final int len= textArr.length;
        for (int i=0; i<len; i++) {
            paint.getTextBounds(textArr[i], 0, textArr[i].length(), tmpBound);
            if(tmpBound.width()>tmpWidth){
                tmpWidth = tmpBound.width();
            }
            // Example: fHeight 50 gives 60 per line, so three lines give 180, plus 20 is 200, plus
            // padding 5 three times is 215; a widest line of 300 gives a width of 335. split drops
            // trailing empty strings, so "a\n" counts as one line, while an empty text still
            // counts as one line.
            height += (int)(fHeight+fLineSpacing);
        }

        // The 20 added on each axis covers the 10 pixel shift that drawMultiLineText applies in x
        // and y, with 10 to spare on the far side.
        tmpWidth += 20;
        height += 20;

        bounds.set(0, 0, tmpWidth+padding*3, height+padding*3);
    }


    /**
     * Same ".bin" filter, sort and path prefixing as getOldProjectDirectoryList, with the same
     * need for an existing directory.
     */
    public static String[] getDirectoryList(String path){

        File dir = new File(path);
        String[] children = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir,String filename)
            {

                return filename.contains(".bin");
            }
        } );
        Arrays.sort(children, 0, children.length);
        for (int i=0; i<children.length; i++){
            children[i] = path + File.separator + children[i];
        }

        return children;


    }

    /**
     * Writes myBitmap as PNG to filePath, replacing any existing file; PNG is lossless, so the
     * quality value has no effect. Failures are printed, not thrown, so the caller cannot tell
     * whether the file was written.
     */
    public static void saveBitmap(Bitmap myBitmap, File filePath){

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws each newline-separated line of text below startY. The first baseline sits one line
     * height plus 10 below startY and 10 pixels in from startX, and each later one 1.2 line
     * heights further down. Example: startY 0 and a line height of 50 put the baselines at 60, 120
     * and 180.
     */
    public static void drawMultiLineText(String text, float startX, float startY,
                                         Paint paint, Canvas canvas){

        String[] textArr = text.split("\n");
        float fHeight = (-paint.ascent() + paint.descent());
        if(paint.getStyle() == Paint.Style.FILL_AND_STROKE ||
                paint.getStyle() == Paint.Style.STROKE){

            fHeight += paint.getStrokeWidth();
        }

        // add 20% line padding
        float fLineSpacing = 0.2f*fHeight;

        // drawText takes a baseline, so adding one line height moves the first line down from
        // startY to its baseline.
        startY += fHeight;

        final int len = textArr.length;
        for (int i = 0; i < len; i++) {

            canvas.drawText(textArr[i], startX + 10, 10 + startY +(i * (fHeight + fLineSpacing)), paint);
        }
    }

    /**
     * Returns a copy of src with the drawable resource Filter, stretched to the same size, blended
     * over it in MULTIPLY mode, so each channel becomes src times filter divided by 255: white
     * filter areas leave the photo unchanged and darker areas darken it. On OutOfMemoryError a
     * toast is shown and src itself is returned, so a result identical to src signals that
     * filtering did not happen.
     */
    public static Bitmap doFilter(Context context,Bitmap src, int Filter){

        try {
            Bitmap bm= Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());

            Canvas c = new Canvas(bm);

            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            // src is copied first with a plain paint, so the multiply in the next draw has the
            // photo as its destination.
            c.drawBitmap(src, 0f, 0f, new Paint());
            Bitmap BmpFilter = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), Filter), src.getWidth(), src.getHeight(), true);
            c.drawBitmap(BmpFilter, 0f, 0f, p);
            BmpFilter.recycle();
            return bm;
        }catch (OutOfMemoryError exc){
            Util.showToast(context, "Out of memory! Free memory and retry!");
            return src;
        }

    }

    /**
     * Converts dp to pixels with the display density, e.g. 16 dp at density 2.0 gives 32 px; no
     * rounding is done.
     */
    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }


    /**
     * Shows a two-button dialog at once. A null listener still lets that button close the dialog,
     * since AlertDialog buttons dismiss it after their listener runs.
     */
    public static void showMessage(Context context, String title, String message, String yesTitle, String noTitile,
                                   DialogInterface.OnClickListener positiveClickListener,DialogInterface.OnClickListener negativeClickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(yesTitle, positiveClickListener);
        builder.setNegativeButton(noTitile, negativeClickListener);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * ctx must be an Activity, or the cast throws ClassCastException. Nothing happens when no view
     * has focus, because the window token used for hiding comes from the focused view.
     */
    public static void hideKeyboard(Context ctx){

        // Check if no view has focus:
        Activity act = (Activity)ctx;
        View view = act.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Decodes a resource in two passes: bounds only, then pixels with a power-of-two sample size.
     * Orientation 0 is passed, so calculateInSampleSize compares the raw height with reqWidth and
     * the raw width with reqHeight; with reqWidth equal to reqHeight that pairing makes no
     * difference.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight,0);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Deletes the entries listed in the maskapptmp folder at the external storage root. A missing
     * folder makes listFiles return null and nothing happens; File.delete does not remove
     * non-empty subdirectories, and each result is ignored.
     */
    public static void deleteFolder(String folderpath){

        String path = Environment.getExternalStorageDirectory().toString()+"/maskapptmp";
        File f = new File(path);
        File file[] = f.listFiles();
        if (file != null)
        {
            for (int i=0; i < file.length; i++)
            {
                File myFile = new File(Environment.getExternalStorageDirectory()+"/maskapptmp/" + file[i].getName());
                myFile.delete();
            }
        }
    }

    /**
     * Reads total RAM from the first line of /proc/meminfo, of the form "MemTotal: <n> kB"; the
     * second whitespace-separated token is taken in kB and multiplied by 1024. Example: 3876544 kB
     * gives 3969581056 bytes. Returns -1 on IOException; a line in another form throws instead,
     * since parse errors are not caught.
     */
    public static long getTotalMemory() {

        String[] arrayOfString;
        long initial_memory = -1;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            arrayOfString = localBufferedReader.readLine().split("\\s+");

            initial_memory = Long.valueOf(arrayOfString[1]).longValue() * 1024;
            localBufferedReader.close();

        } catch (IOException e) {

        }
        return initial_memory;
    }

    /**
     * Writes bmp as a quality 100 JPEG to a uniquely named "tmpfile*.jpg" in a hidden ".temp"
     * folder at the external storage root and returns its file Uri. The mkdir result is ignored,
     * so a missing folder surfaces as a createTempFile failure and a null return; an error after
     * the file exists still returns its Uri, possibly for an empty file.
     */
    public static Uri getUriFromBitmap(Bitmap bmp) {
        File imagePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/.temp/");
        imagePath.mkdir();
        File file = null;
        try {
            file = File.createTempFile(
                    "tmpfile",  /* prefix */
                    ".jpg",         /* suffix */
                    imagePath      /* directory */
            );
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            byte[] bitmapData = bytes.toByteArray();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bitmapData);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // null when the temp file could not be created
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * Finds the TextView child of R.id.toolbar whose text equals the activity title and sets its
     * colour, plus a typeface from assets unless fontAssetPathString is empty; only the first
     * match is changed. A layout without that toolbar makes the loop throw NullPointerException,
     * and a missing font asset makes createFromAsset throw.
     */
    public static void  applyFontForToolbarTitle(Activity context,String fontAssetPathString,int color){

        Toolbar toolbar = context.findViewById(R.id.toolbar);
        for(int i = 0; i < toolbar.getChildCount(); i++)
        {
            View view = toolbar.getChildAt(i);
            if(view instanceof TextView)
            {
                TextView tv = (TextView) view;
                if(tv.getText().equals(context.getTitle()))
                {
                    if(!fontAssetPathString.isEmpty())
                    {
                        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), fontAssetPathString);
                        tv.setTypeface(myTypeface);
                    }
                    tv.setTextColor(color);
                    break;
                }
            }
        }
    }

    /**
     * Returns the "resolution" preference, stored as a string; the default "-1" means it is chosen
     * from the maximum heap size. Tiers are in decimal bytes: a 256 MiB heap, 268435456 bytes,
     * lies between 250000000 and 350000000 and gives 600. A stored value that is not a number
     * makes parseInt throw.
     */
    public static int getResolution(Context context) {

        int resolution = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("resolution",  "-1"));

        if(resolution==-1){

            long maxMemory=Util.getHeapMemSize();
            //max resolution
            int heapResolution = 0;
            if(maxMemory>=500000000) heapResolution=1000;
            if(maxMemory>=350000000 && maxMemory<500000000) heapResolution=800;
            if(maxMemory>=250000000 && maxMemory<350000000) heapResolution=600;
            if(maxMemory>=100000000 && maxMemory<250000000) heapResolution=400;
            // At exactly 100000000 both this and the previous line match, and this one, running
            // last, gives 300.
            if(maxMemory<=100000000) heapResolution=300;

            resolution = heapResolution;

        }

        return resolution;
    }

    /**
     * True when the "zoom" preference string parses to a number above 0; the default "0" gives
     * false.
     */
    public static boolean getZoom(Context context) {

        int result=Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("zoom", "0"));
        return result>0?true:false;
    }

    /**
     * Reads a flag written by syncConfigurationValue; the default "true" and any casing of "true"
     * show the banner, any other text hides it, and a read error such as a non-string value also
     * gives true.
     */
    public static boolean showAdBanner(Context context) {

        boolean result=false;
        try {
            SharedPreferences mySettings = context.getSharedPreferences("configurationApp", Context.MODE_PRIVATE);
            result=mySettings.getString("ShowAdBanner", "true").compareToIgnoreCase("true")==0;
        }catch (Exception e){
            result=true;
        }
        return result;
    }

    /**
     * Same rule as showAdBanner, for the "ShowAdInterstitial" key.
     */
    public static boolean showAdInterstitial(Context context) {

        boolean result=false;
        try {
            SharedPreferences mySettings = context.getSharedPreferences("configurationApp", Context.MODE_PRIVATE);
            result=mySettings.getString("ShowAdInterstitial", "true").compareToIgnoreCase("true")==0;
        }catch (Exception e){
            result=true;
        }
        return result;
    }

    /**
     * Returns the synced interstitial unit id, or the built-in fallback string when the key is
     * absent or reading fails.
     */
    public static String getAdMobIntertistialUnitId(Context context) {

        String adMobInterstitialUnitId="";
        try {

            SharedPreferences mySettings = context.getSharedPreferences("configurationApp", Context.MODE_PRIVATE);
            adMobInterstitialUnitId=mySettings.getString("AdMobInterstitialUnitId", "YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        }catch (Exception e){
            adMobInterstitialUnitId="YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
        }

        return adMobInterstitialUnitId;
    }

    /**
     * Returns the synced app id, with the same fallback rule as the interstitial unit id.
     */
    public static String getAdMobAppId(Context context){

        String adMobAppId="";
        try {

            SharedPreferences mySettings = context.getSharedPreferences("configurationApp", Context.MODE_PRIVATE);
            adMobAppId=mySettings.getString("AdMobAppId", "YOUR_ADMOB_APP_ID");
        }catch (Exception e){
            adMobAppId="YOUR_ADMOB_APP_ID";
        }

        return adMobAppId;
    }

    /**
     * Returns the synced banner unit id, with the same fallback rule as the other ids.
     */
    public static String getAdMobBannerUnitId(Context context){

        String adMobBannerUnitId="";
        try {

            SharedPreferences mySettings = context.getSharedPreferences("configurationApp", Context.MODE_PRIVATE);
            adMobBannerUnitId=mySettings.getString("AdMobBannerUnitId", "YOUR_ADMOB_BANNER_UNIT_ID");
        }catch (Exception e){
            adMobBannerUnitId="YOUR_ADMOB_BANNER_UNIT_ID";
        }

        return adMobBannerUnitId;

    }

    /**
     * Maps the synced "AdMobBannerSize" text, ignoring case, to BANNER, SMART_BANNER or
     * LARGE_BANNER; any other text, a missing key or a read error gives LARGE_BANNER.
     */
    public static AdSize getAdMobBannerSize(Context context) {

        AdSize adMobBannerSize=AdSize.LARGE_BANNER;
        try {

            SharedPreferences mySettings = context.getSharedPreferences("configurationApp", Context.MODE_PRIVATE);
            String strBannerSize=mySettings.getString("AdMobBannerSize", "LARGE_BANNER");
            if(strBannerSize.compareToIgnoreCase("BANNER")==0){
                adMobBannerSize=AdSize.BANNER;
            }else if(strBannerSize.compareToIgnoreCase("SMART_BANNER")==0){
                adMobBannerSize=AdSize.SMART_BANNER;
            }else if(strBannerSize.compareToIgnoreCase("LARGE_BANNER")==0){
                adMobBannerSize=AdSize.LARGE_BANNER;
            }else {
                adMobBannerSize=AdSize.LARGE_BANNER;
            }
        }catch (Exception e){
            adMobBannerSize=AdSize.LARGE_BANNER;
        }

        return adMobBannerSize;

    }

    /**
     * Fetches remote configuration asynchronously and copies this app's entries into the
     * "configurationApp" preferences read by the ad getters. Nothing changes on failure, so
     * earlier values remain, and until the first success those getters return their defaults.
     */
    public static void syncConfigurationValue(final Context ctx) {

        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(ctx, "https://www.config-host.example/config/getconfig.php", null, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {


                    try {
                        SharedPreferences mySettings = ctx.getSharedPreferences("configurationApp", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySettings.edit();
                        // The whole body is URL-decoded before splitting, so a "+" inside a value
                        // becomes a space.
                        String decString=URLDecoder.decode(responseString,"UTF-8");
                        // lines look like "<package>#-#<key>#:#<value>"
                        String[] splitCommaResult=decString.split("\n");
                        for (String item:splitCommaResult) {
                            // Only lines naming ctx's package are used, and replace strips every
                            // copy of that prefix. Example: for package p,
                            // "p#-#ShowAdBanner#:#false" stores ShowAdBanner = "false"; a value
                            // that itself contains "#:#" splits into three parts and the line is
                            // skipped.
                            if(item.contains(ctx.getPackageName()+"#-#")){
                                item=item.replace(ctx.getPackageName()+"#-#","");
                                String[] splitResult=item.split("#:#");
                                if(splitResult.length==2)
                                    editor.putString(splitResult[0], splitResult[1]);
                            }
                        }

                        // commit writes synchronously, so the values are stored before onSuccess
                        // returns.
                        editor.commit();

                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String res, Throwable t) {
                }
            });

        } catch (Exception e) {
        }
    }


    /**
     * Same scheme as getResolution for the "undoDeep" preference: "-1" picks a depth from the heap
     * size, 20 from 350000000 bytes up, 10 above 100000000 and below 350000000, and 5 at or below
     * 100000000, since the last line overrides the tier above it at exactly 100000000.
     */
    public static int getUndoDeep(Context context) {

        int undoDeep = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("undoDeep",  "-1"));

        if(undoDeep==-1){

            long maxMemory=Util.getHeapMemSize();
            int heapUndoDeep = 0;
            if(maxMemory>=500000000) heapUndoDeep=20;
            if(maxMemory>=350000000 && maxMemory<500000000) heapUndoDeep=20;
            if(maxMemory>=250000000 && maxMemory<350000000) heapUndoDeep=10;
            if(maxMemory>=100000000 && maxMemory<250000000) heapUndoDeep=10;
            if(maxMemory<=100000000) heapUndoDeep=5;

            undoDeep = heapUndoDeep;

        }

        return undoDeep;
    }

    /**
     * True once setAlreadyOpenMenu has stored "openDrawer", false until then; nothing in this
     * class writes false back.
     */
    public static boolean  alreadyOpenMenu(Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean( "openDrawer",  false);

    }
    public static void  setAlreadyOpenMenu(Context context) {

        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = SP.edit();
        editor.putBoolean("openDrawer", true);
        editor.commit();
    }

    /**
     * Portrait when the "orientation" preference string parses to 0, which is also the default
     * when unset; any other number means not portrait.
     */
    public static boolean  isPortrait(Context context) {

        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("orientation",  "0"))==0;

    }
    /**
     * Like applyFontForToolbarTitle but also renames the activity. The match has to use the old
     * title, so setTitle runs only after the TextView has been found by comparing with getTitle.
     */
    public static void  applyFontTextForToolbarTitle(Activity context,String fontAssetPathString,int color,String text){

        Toolbar toolbar =context.findViewById(R.id.toolbar);
        for(int i = 0; i < toolbar.getChildCount(); i++)
        {
            View view = toolbar.getChildAt(i);
            if(view instanceof TextView)
            {

                TextView tv = (TextView) view;
                if(tv.getText().equals(context.getTitle()))
                {
                    context.setTitle(text);
                    if(!fontAssetPathString.isEmpty())
                    {
                        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), fontAssetPathString);
                        tv.setTypeface(myTypeface);
                    }
                    tv.setTextColor(color);

                    break;
                }
            }

        }
    }


    /**
     * Writes bitmap as PNG to the app-private file "myImage", replacing any earlier one, and
     * returns that bare name, which refers to the app's files directory rather than being a path.
     * The name is returned even when writing failed.
     */
    public static String createImageFromBitmap(Bitmap bitmap,Context context) {
        String fileName = "myImage";//no .png or .jpg needed
        FileOutputStream fo = null;
        try {
            fo = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }catch (Exception ex){

            ex.printStackTrace();
        }
        finally {
            if(fo!=null){
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileName;

    }

    /**
     * Builds the font list from the assets fonts/font1.ttf to fonts/font85.ttf, skipping any that
     * fail to load, with index set to the asset number minus one and every name set to codesheet.
     * The order comes from the "fontKeyOrder" preference; when it is empty, numeric order is used
     * and saved.
     */
    public static List<FontItem> loadFonts(String codesheet, Context context){

        List<FontItem> fontslist = new ArrayList<FontItem>();

        SharedPreferences settings=context.getSharedPreferences("fontKeyOrderFile", Context.MODE_PRIVATE);
        String fontKeyOrder=settings.getString("fontKeyOrder","");
        String savedFontVersion=settings.getString("fontVersion","");
        // A stored version other than "3", including none, discards the saved order and records
        // "3", so the list is rebuilt in numeric order.
        if(!savedFontVersion.equalsIgnoreCase("3")){
            fontKeyOrder="";
            SharedPreferences.Editor editor=settings.edit();
            editor.putString("fontVersion","3");
            editor.commit();
        }

        if(fontKeyOrder.length()==0){
            for (int i = 1; i < 86; i++) {
                try {

                    String nameFont = "fonts/font" + Integer.toString(i) + ".ttf";
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), nameFont);

                    FontItem itemFont = new FontItem();
                    itemFont.setIndex(i - 1);
                    itemFont.setFontName(nameFont);
                    itemFont.setTypeface(typeface);
                    itemFont.setName(codesheet);
                    itemFont.setSelected(false);

                    fontslist.add(itemFont);

                } catch (Exception e) {

                }
            }

            fontsToFlatStringAndSave(context,fontslist);

        }else{

            List<FontItem> tmpfontslist = new ArrayList<FontItem>();
            for (int i = 1; i < 86; i++) {
                try {
                    String nameFont = "fonts/font" + Integer.toString(i) + ".ttf";
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), nameFont);

                    FontItem itemFont = new FontItem();
                    itemFont.setIndex(i - 1);
                    itemFont.setFontName(nameFont);
                    itemFont.setTypeface(typeface);
                    itemFont.setName(codesheet);
                    itemFont.setSelected(false);

                    tmpfontslist.add(itemFont);

                } catch (Exception e) {

                }
            }
            
            // Only fonts named in the saved order are kept, in that order:
            // "fonts/font3.ttf;fonts/font1.ttf" yields font3 then font1 and drops the rest, and a
            // name saved twice appears twice.
            String[] splitString = fontKeyOrder.split(";");

            for (int i = 0; i < splitString.length; i++) {
                for (int k = 0; k < tmpfontslist.size(); k++) {
                    if (tmpfontslist.get(k).getFontName().equalsIgnoreCase(splitString[i]))
                        fontslist.add(tmpfontslist.get(k));
                }
            }

        }

        return fontslist;

    }

    /**
     * Moves the first font whose file name matches fontname, ignoring case, to the front and saves
     * the new order; [a, b, c] with c selected becomes [c, a, b]. An unmatched name leaves the
     * order unchanged, but it is still saved.
     */
    public static void updateCurrentFontNameSelected(Context context, String fontname, List<FontItem> fontslist){

        Boolean found=false;
        int foundI=0;
        FontItem foundItemFont = null;
        for (int i = 0; i < fontslist.size(); i++) {
            if(fontslist.get(i).getFontName().equalsIgnoreCase(fontname)){

                foundI = i;
                foundItemFont = fontslist.get(i);
                found = true;
                break;
            }
        }

        if(found){
            fontslist.remove(foundI);
            fontslist.add(0,foundItemFont);
        }

        //flat string
        fontsToFlatStringAndSave(context,fontslist);

    }

    /**
     * Looks up by the stored asset index, not by list position, so a font is still found after
     * reordering; returns null when none has that index.
     */
    public static FontItem getFontItemFromIndex(List<FontItem> fontslist, int index){

        for (int i = 0; i < fontslist.size(); i++) {
            if(fontslist.get(i).getIndex() == index){
                return fontslist.get(i);
            }
        }
        return  null;
    }

    /**
     * Joins the font file names with ";" and no trailing separator, saves them as "fontKeyOrder"
     * and returns the string. An empty list saves an empty value, which loadFonts treats as no
     * saved order.
     */
    public static String fontsToFlatStringAndSave(Context context, List<FontItem> fortrisfontslist){

        String tmpUpdatedFontsKeyArray="";
        for (int i = 0; i < fortrisfontslist.size(); i++) {

            if(i < fortrisfontslist.size()-1){
                tmpUpdatedFontsKeyArray= tmpUpdatedFontsKeyArray+fortrisfontslist.get(i).getFontName()+";";
            }
            else {
                tmpUpdatedFontsKeyArray= tmpUpdatedFontsKeyArray+fortrisfontslist.get(i).getFontName();
            }
        }

        SharedPreferences settings=context.getSharedPreferences("fontKeyOrderFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=settings.edit();
        editor.putString("fontKeyOrder",tmpUpdatedFontsKeyArray);
        editor.commit();

        return  tmpUpdatedFontsKeyArray;

    }

    /**
     * Uses the older setter below API 16 and setBackground from API 16 on.
     */
    public static void setBackgroundDrawable(View view,Drawable drawable){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            view.setBackgroundDrawable(drawable);
        else
            view.setBackground(drawable);
    }

    /**
     * Below API 16 ImageView.setAlpha(int) is used, from API 16 setImageAlpha; both take 0 for
     * transparent to 255 for opaque.
     */
    public static void setAlpha(ImageView view,int alpha){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            view.setAlpha(alpha);
        else
            view.setImageAlpha(alpha);
    }

    /**
     * Shows a rounded tooltip above view that hides itself after 3000 ms.
     */
    public static void showToolTip(Context context, View view, String text){

        ViewTooltip.on(view)
                .autoHide(true, 3000)
                .corner(30)
                .position(ViewTooltip.Position.TOP)
                .text(text)
                .show();

    }

    /**
     * Starts the camera app with request code id and has it write the photo to a new file whose
     * path is stored in path first, so the caller can read the file when the result arrives.
     * Without the camera permission a snackbar is shown and nothing is launched; the permission is
     * not requested here. Nothing happens either when no app handles the capture intent or the
     * file cannot be created.
     */
    public static void loadFromCamera(final Context context, StringContainer path, final int id) {

        Activity act = (Activity) context;

        if(checkPermission(context, act.findViewById(R.id.main_coordinator), Manifest.permission.CAMERA, context.getString(R.string.msg_camera))== false)
            return;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile(context, path);
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match the FileProvider declared by the app; from API 21 the
                // content Uri is passed, while older devices get a file Uri.
                Uri photoURI = FileProvider.getUriForFile(context,
                        "com.bravabex.photo.maskapp.fileprovider",
                        photoFile);
                takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                } else {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                }
                act.startActivityForResult(takePictureIntent, id);
            }

        }
    }

    /**
     * Creates an empty, uniquely named "JPEG_temp_*.jpg" in the app's external pictures directory,
     * creating that directory first if needed.
     */
    private static File createImageFileEmpty(Context context) throws IOException {

        // Create an image file name

        File fLocation = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if(!fLocation.exists()){
            fLocation.mkdir();
        }
        return File.createTempFile(
                "JPEG_temp_",  /* prefix */
                ".jpg",         /* suffix */
                fLocation      /* directory */
        );
    }

    /**
     * Returns true when permission is granted; otherwise shows a snackbar on view whose action
     * opens this app's system settings page, and returns false without requesting the permission.
     * READ_EXTERNAL_STORAGE is treated as granted above API 28.
     */
    public static boolean checkPermission(final Context ctx, View view, String permission, String permittext){

        // == compares references: the Manifest constant and equal string literals are interned and
        // match, but an equal string built at runtime would not and goes through the normal check.
        if (permission == Manifest.permission.READ_EXTERNAL_STORAGE && Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
            return true;

        if (ContextCompat.checkSelfPermission(ctx,
                permission)
                != PackageManager.PERMISSION_GRANTED) {

            Snackbar snackbar = Snackbar.make(view
                    , ctx.getString(R.string.msg_permission_denied) + permittext, Snackbar.LENGTH_LONG)
                    .setAction(ctx.getString(R.string.msg_settings), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Responds to click on the action
                            final Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            final Uri uri = Uri.parse("package:com.bravabex.photo.maskapp");
                            intent.setData(uri);
                            ctx.startActivity(intent);
                        }
                    });

            snackbar.setActionTextColor(Color.YELLOW);

            snackbar.show();

            return false;
        } else {
            return true;
        }
    }

    /**
     * Writes a PNG named IMG_<current millis>.png into the public DCIM directory and returns a
     * FileProvider content Uri for it, optionally opening it in a viewer. On any failure the stack
     * trace is printed and the Uri parsed at the start is returned, with no viewer opened.
     */
    static Uri saveImageInAndroidApi28AndBelow(Bitmap bitmap, Context context, boolean openImage) {
        Uri contentUri = Uri.parse("");
        String path= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        File file = new File(path, "IMG_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // write the bytes in file
            bitmap.compress(Bitmap.CompressFormat.PNG, 95, fileOutputStream);
            fileOutputStream.close();
            contentUri = FileProvider.getUriForFile(context,
            "com.bravabex.photo.maskapp.fileprovider",
            file);

        } catch (Exception e) {
            e.printStackTrace();
            return contentUri;
        }
        if(openImage){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(contentUri, "image/*");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }
        return contentUri;
    }

    /**
     * Inserts a MediaStore image row named IMG_<current millis> with PNG type, placed under DCIM
     * through RELATIVE_PATH on API 29 and later, then writes the PNG through the content resolver.
     * Every failure surfaces as IOException, and the row is deleted before rethrowing; an
     * exception from startActivity is not an IOException, so the saved image is kept in that case.
     */
    static Uri saveImageInAndroidApi29AndAbove(Bitmap bitmap, Context context, boolean openImage) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        }

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = null;

        try {
            final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            uri = contentResolver.insert(contentUri, values);

            if (uri == null)
            {
                throw new IOException("Failed to create new MediaStore record.");
            }

            // try-with-resources closes the stream before the viewer is started, so the image is
            // fully written when it opens.
            try (OutputStream stream = contentResolver.openOutputStream(uri))
            {
                if (stream == null)
                {
                    throw new IOException("Failed to open output stream.");
                }

                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 95, stream))
                {
                    throw new IOException("Failed to save bitmap.");
                }
            }

            if(openImage){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "image/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }

            return uri;
        }
        catch (IOException e)
        {
            if (uri != null)
            {
                // Don't leave an orphan entry in the MediaStore
                contentResolver.delete(uri, null, null);
            }

            throw e;
        }
    }

    /**
     * Saves myBitmap to the gallery and opens it, using the MediaStore path from API 29 and the
     * DCIM file path below; any exception is swallowed, so a failed save shows nothing.
     */
    public static void saveAndShowBitmap(Bitmap myBitmap, Context ctx) {

        int sdkVersion = Build.VERSION.SDK_INT;
        try {
            if (sdkVersion >= Build.VERSION_CODES.Q) {
                saveImageInAndroidApi29AndAbove(myBitmap, ctx, true);
            } else {
                saveImageInAndroidApi28AndBelow(myBitmap, ctx, true);
            }
        } catch (Exception e) {
        }


    }

    /**
     * Creates an empty file in the app's external pictures directory, named from the current time
     * in yyyyMMdd-HHmmss form plus the random digits createTempFile adds, so two calls in the same
     * second still differ, and records its absolute path in path before returning.
     */
    private static File createImageFile(Context context, StringContainer path) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
        File image = File.createTempFile(
                timeStamp,  /* prefix */
                ".jpg",         /* suffix */
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        );

        // Keep the file path in the container
        path.setPath( image.getAbsolutePath());

        return image;
    }

    /**
     * Same as the overload above without recording the path.
     */
    private static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
        File image = File.createTempFile(
                timeStamp,  /* prefix */
                ".jpg",         /* suffix */
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        );

        return image;
    }

    /**
     * Saves myBitmap the same way as saveAndShowBitmap but without opening it, then offers it
     * through a share chooser. If saving throws, the exception is swallowed and the intent carries
     * the Uri set before the attempt.
     */
    public static void saveAndShareBitmap(Bitmap myBitmap, Context ctx) {

        Uri uri = Uri.parse("");
        int sdkVersion = Build.VERSION.SDK_INT;
        try {
            if (sdkVersion >= Build.VERSION_CODES.Q) {
                uri = saveImageInAndroidApi29AndAbove(myBitmap, ctx,false);
            } else {
                uri = saveImageInAndroidApi28AndBelow(myBitmap, ctx,false);
            }
        } catch (Exception e) {
        }

        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.setType("image/jpeg");

        shareintent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            ctx.startActivity(Intent.createChooser(shareintent, "Share Image"));
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maximum heap in bytes this process may use; getResolution and getUndoDeep choose their
     * defaults from it.
     */
    public static long getHeapMemSize()
    {
        return Runtime.getRuntime().maxMemory();
    }

    /**
     * Writes bitmap as PNG to fileName in the internal files directory and returns true when no
     * IOException occurred. try-with-resources closes the stream again after the explicit close,
     * which has no further effect.
     */
    public static boolean saveBitmapAsPNG(Context context, Bitmap bitmap, String fileName) {
        boolean result = false;
        File fileDir = context.getFilesDir();
        File fileToSave = new File(fileDir, fileName);
        try (FileOutputStream fileOutputStream = new FileOutputStream(fileToSave)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a new ARGB_8888 bitmap where each colour channel c becomes 255 - c through the
     * matrix's -1 factor and 255 offset, so a red of 30 becomes 225.
     */
    public static Bitmap inverseBitmap(Bitmap src) {
        Bitmap inverted = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(inverted);
        Paint paint = new Paint();
        // negates RGB, keeps alpha
        ColorMatrix matrixInvert = new ColorMatrix(new float[] {
                -1.0f, 0.0f, 0.0f, 0.0f, 255.0f,
                0.0f, -1.0f, 0.0f, 0.0f, 255.0f,
                0.0f, 0.0f, -1.0f, 0.0f, 255.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        });
        paint.setColorFilter(new ColorMatrixColorFilter(matrixInvert));
        canvas.drawBitmap(src, 0f, 0f, paint);
        return inverted;
    }

    public static void fireAnalytcsEvent(Activity activity, String category, String action, String label) {
    }

}
