/*
 * Draws avatars locally, either a bundled icon that PhoneUtils maps to the address or a square
 * filled with a colour picked from the address hash and showing its avatar text in white, rescaled
 * via ImageUtils.scaleBitmap at 80dp. The static helpers are shared with AddressImageSource's
 * fallback path. openStream serves "local:" URIs by JPEG-encoding the bitmap into an in-memory
 * stream, and cache files are named by the MD5 of the full URI.
 */
package com.cyrovio.mailapp.corpmailapi.logo.source.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.cn21.android.utils.ImageUtils;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.corpmailapi.logo.source.ImageSource;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class LetterAvatarSource implements ImageSource {

    private Context context;

    /**
     * Background colours as packed ARGB ints; the address hash selects one.
     */
    private static int[] avatarColors = {
            -9977996,
            -13195295,
            -1784274,
            -14642227,
            -5414233,
            -416706,
            -10902850,
            -957596,
    };

    public static Bitmap createLetterAvatar(
            Context context, String address) {
        // An empty address gets the default head drawable scaled at 80dp, while an empty avatar
        // text below gets it unscaled.
        if (TextUtils.isEmpty(address)) {
            return ImageUtils.scaleBitmap(
                    BitmapFactory.decodeResource(
                            context.getResources(), DrawableRes.drawer_title_head),
                    PhoneUtils.dipToPx(context, 80.0f));
        }
        String firstLetter = ImageUtils.getAvatarText(address);
        if (TextUtils.isEmpty(firstLetter)) {
            return BitmapFactory.decodeResource(
                    context.getResources(), DrawableRes.drawer_title_head);
        }

        // The avatar is drawn on a fixed 140x140 pixel canvas and rescaled only at the end, so the
        // 80px text size is relative to that canvas.
        final Bitmap bitmap = Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        final int color = avatarColors[
                Math.abs(address.hashCode() % avatarColors.length)];
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        try {
            // If the font file cannot be loaded, a null typeface makes Paint use the default one.
            paint.setTypeface(Typeface.createFromFile("system/fonts/Roboto-Light.ttf"));
		} catch (Exception e) {
			e.printStackTrace();
			paint.setTypeface(null);
		}
        paint.setColor(Color.WHITE);

        canvas.drawRGB(red, green, blue);
        paint.setTextSize(80.0f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textH = fm.bottom - fm.top;
        // Centres the text box vertically: e.g. with textH 94 and bottom 20, the baseline is 140 -
        // 23 - 20 = 97.
        float baseY = bitmap.getHeight()
                - (bitmap.getHeight() - textH) / 2
                - fm.bottom;
        // With centre alignment, x = 70 puts the text in the middle horizontally.
        canvas.drawText(firstLetter, bitmap.getWidth() >>> 1, baseY, paint);

        return ImageUtils.scaleBitmap(bitmap, PhoneUtils.dipToPx(context, 80.0f));
    }

    public static Bitmap createAvatar(
            Context context, String domain, String address) {
        if (TextUtils.isEmpty(address)) return ImageUtils.scaleBitmap(
                BitmapFactory.decodeResource(
                        context.getResources(), DrawableRes.drawer_title_head),
                PhoneUtils.dipToPx(context, 80.0f));
        // When a domain is given and the address does not contain it, the avatar shows the
        // domain's avatar text instead of the address's.
        if (!TextUtils.isEmpty(domain) && !address.contains(domain)) {
            return createLetterAvatar(context, domain);
        }
        Bitmap avatar = loadResourceIcon(context, address);
        return avatar != null ? avatar : createLetterAvatar(context, address);
    }

    public static InputStream toStream(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 JPEG; the whole image is held in memory as a byte array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    public static Bitmap loadResourceIcon(Context context, String address) {
        int binder = PhoneUtils.getAvatarResId(address);
        // getAvatarResId returning the default head drawable means there is no specific icon,
        // which is signalled by null.
        if (binder != DrawableRes.drawer_title_head) {
            Bitmap bitmap =  BitmapFactory.decodeResource(
                    context.getResources(),
                    binder);
            return ImageUtils.scaleBitmap(bitmap, PhoneUtils.dipToPx(context, 80.0f));
        }
        return null;
    }

    public LetterAvatarSource(Context context) {
        this.context = context;
    }

    @Override
    public InputStream openStream(String uri, Object extra) {
        final String[] split = splitUri(uri);
        Bitmap avatar = null;
        if (split.length == 2) {
            avatar = createLetterAvatar(context, split[1]);
        } else if (split.length == 3) {
            avatar = createAvatar(context, split[2], split[1]);
        }
        return avatar != null
                ? new BufferedInputStream(toStream(avatar), 32 * 1024)
                : null;
    }

    @Override
    public String getScheme() {
        return "local:";
    }

    public String[] splitUri(String uri) {
        return uri.split(":");
    }

    @Override
    public com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator getKeyGenerator() {
        return new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator();
    }
}
