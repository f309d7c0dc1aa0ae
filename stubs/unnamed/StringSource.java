package unnamed;

/**
 * Stand-in for the source of the hidden strings, which is not part of these sources. It never gives
 * the hidden text: each number comes back as an opaque key, the number's decimal text.
 */
final class StringSource {
    private StringSource() {}

    static String get(int id) {
        return Integer.toString(id);
    }
}
