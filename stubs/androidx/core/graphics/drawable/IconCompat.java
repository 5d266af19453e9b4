/* Stand-in for part of AndroidX core, shrunk and renamed as the app ships it: a small working replacement written for this project. */
package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Icon;

/** An icon: a is its type (1 bitmap, 2 resource, 5 adaptive bitmap), b the bitmap or "package:type/name", e the resource id. */
public class IconCompat {
    public int a;
    public Object b;
    public int e;

    public IconCompat(int type) {
        a = type;
    }

    /** The package of a resource icon. */
    public String c() {
        return ((String) b).split(":", -1)[0];
    }

    /** The platform Icon. */
    public Icon e(Context context) {
        switch (a) {
            case 1:
                return Icon.createWithBitmap((Bitmap) b);
            case 2:
                return Icon.createWithResource(c(), e);
            case 5:
                return Icon.createWithAdaptiveBitmap((Bitmap) b);
            default:
                throw new IllegalArgumentException("Unknown icon type " + a);
        }
    }

    /** The bitmap cut to a circle, as a launcher shows an adaptive icon, with a shadow if asked. */
    public static Bitmap a(Bitmap bitmap, boolean shadow) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        if (shadow) {
            paint.setShadowLayer(size / 48f, 0, size / 48f, 0x3D000000);
        }
        float radius = size / 2f;
        new Canvas(out).drawCircle(radius, radius, shadow ? radius * 0.92f : radius, paint);
        return out;
    }
}
