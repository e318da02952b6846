/*
 * Static pass-through returning the result of calling b() on the given source.
 */
package app.media.util;

import com.anythink.expressad.exoplayer.j.h;
import com.anythink.expressad.exoplayer.j.s;

public final class MediaUtils {

    public static h extractPlayer(s.b_2 source) {
        return source.b();
    }

}
