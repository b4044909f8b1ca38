package h0;

/** Argument checks. */
public final class b_2 {
    /** Throws IllegalArgumentException, with each %s of the template filled in turn, when expression is false. */
    public static void a(boolean expression, String template, int arg1, int arg2) {
        if (!expression) {
            throw new IllegalArgumentException(
                    template.replaceFirst("%s", String.valueOf(arg1)).replaceFirst("%s", String.valueOf(arg2)));
        }
    }
}
