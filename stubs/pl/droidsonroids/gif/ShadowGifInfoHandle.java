// Stand-in, for runs under Robolectric only: android-gif-drawable's native GIF decoder, which cannot load on the JVM.
package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The decoder's class loads its native library in a static initializer; here that loads nothing.
 * Opening a resource answers as the device decoder does for a file that is no GIF: it closes the
 * descriptor and throws IOException, so GifImageButton falls back to plain ImageView drawing.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
public class ShadowGifInfoHandle {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        afd.close();
        throw new IOException("not a GIF");
    }
}
