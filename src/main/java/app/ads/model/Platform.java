/*
 * Ad platforms, each with a fixed integer code: 0, 1 and 2.
 */
package app.ads.model;

public enum Platform {
    Auto(0),
    TopOn(1),
    GroMore(2);

    Platform(int code) {
        this.code = code;
    }

    public int code;
}
