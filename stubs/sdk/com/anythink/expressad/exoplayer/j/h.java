/* Stand-in for the TopOn ads SDK (com.anythink): the player type that s.b_2.b() hands back;
 * the app only passes it on. */
package com.anythink.expressad.exoplayer.j;

public class h {
}
