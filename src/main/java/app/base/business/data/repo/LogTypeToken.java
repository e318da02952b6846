package app.base.business.data.repo;

import com.google.gson.reflect.TypeToken;
import com.ixvanix.veterans.user.bean.AdLogConfig;

/**
 * The type an ad log is serialised with.
 */
public class LogTypeToken extends TypeToken<AdLogConfig> {
}
