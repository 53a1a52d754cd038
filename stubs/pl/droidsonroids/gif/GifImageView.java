// Stands in for android-gif-drawable (pl.droidsonroids.gif:android-gif-drawable) GifImageView: an ImageView whose GIF
// source (android:src or setImageResource) becomes a playing GifDrawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a resource starting with GIF8 as a GifDrawable, from android:src or setImageResource;
 * unlike the library, this stub never reads android:background.
 */
public class GifImageView extends AppCompatImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            int src = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
            if (src != 0) setGif(src);
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (!setGif(resId)) super.setImageResource(resId);
    }

    private boolean setGif(int resId) {
        try (InputStream in = getResources().openRawResource(resId)) {
            byte[] head = new byte[4];
            if (in.read(head) != 4 || head[0] != 'G' || head[1] != 'I' || head[2] != 'F' || head[3] != '8') return false;
        } catch (IOException | RuntimeException e) {
            return false;
        }
        try {
            setImageDrawable(new GifDrawable(getResources(), resId));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
