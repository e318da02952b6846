/*
 * Checks that MediaUtils.extractPlayer returns the same object its lambda supplies, compared by
 * identity.
 */
package app.media.util;

import static org.junit.Assert.assertSame;

import com.anythink.expressad.exoplayer.j.h;

import org.junit.Test;

public class MediaUtilsTest {

    @Test
    public void extractPlayerGivesTheSourcesPlayer() {
        h player = new h();
        assertSame(player, MediaUtils.extractPlayer(() -> player));
    }
}
