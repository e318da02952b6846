package app.core.module.answer.countdown;

/**
 * Base of the callbacks a countdown timer updates.
 */
public class CountdownCallback {
}
