package app.lib.util.text;

public class StringHelper {

    /**
     * Joins the parts; a null part adds nothing.
     */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // Null parts are skipped, so the result is never null; all null gives "".
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
