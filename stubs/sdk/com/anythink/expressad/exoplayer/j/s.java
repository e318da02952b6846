/* Stand-in for the TopOn ads SDK (com.anythink): s.b_2 is a source whose b() gives its player (h). */
package com.anythink.expressad.exoplayer.j;

public class s {

    public interface b_2 {
        h b();
    }
}
