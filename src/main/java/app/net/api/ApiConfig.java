/*
 * Constants fixed on first access: the configured host, and that host plus "/api/".
 */
package app.net.api;

import app.core.base.util.ConfigUtils;
import app.lib.util.text.StringHelper;

public interface ApiConfig {

    String host = ConfigUtils.getStringJson().getHost();
    String apiUrl = StringHelper.concat(ApiConfig.host, "/api/");

}
