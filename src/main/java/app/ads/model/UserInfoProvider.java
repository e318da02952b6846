package app.ads.model;

/**
 * Marks the provider of user data for ad reports; AdTracker sends nothing without one.
 */
public interface UserInfoProvider {
}
