package app.ui.callback;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for a List of String.
 */
public class StringListToken extends TypeToken<List<String>> {
}
