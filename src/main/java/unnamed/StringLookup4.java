/*
 * Forty-seven public static methods each pass their int argument unchanged to the static getString
 * reachable through NativeStrings and return whatever it returns. They add no logic, caching or
 * state of their own, so any two of them give the same result for the same index. The set of valid
 * indexes, and what happens on an out-of-range or negative value, is decided entirely by
 * getString.
 */
package unnamed;

/** Static entry points that all resolve an index through the inherited string lookup. */
public class StringLookup4 extends NativeStrings {
    /**
     * No bounds check or adjustment is made here, so any int, including negative values and
     * Integer.MIN_VALUE, reaches getString exactly as given; for example, getString1(5) and
     * getString(5) yield the same string or throw the same exception.
     */
    public static String getString1(int j) {
        // The call must bind to a static getString because this method is static; it cannot reach
        // an instance method of NativeStrings.
        return getString(j);
    }

    public static String getString2(int j) {
        return getString(j);
    }

    public static String getString3(int j) {
        return getString(j);
    }

    public static String getString4(int j) {
        return getString(j);
    }

    public static String getString5(int j) {
        return getString(j);
    }

    public static String getString6(int j) {
        return getString(j);
    }

    public static String getString7(int j) {
        return getString(j);
    }

    public static String getString8(int j) {
        return getString(j);
    }

    public static String getString9(int j) {
        return getString(j);
    }

    public static String getString10(int j) {
        return getString(j);
    }

    public static String getString11(int j) {
        return getString(j);
    }

    public static String getString12(int j) {
        return getString(j);
    }

    public static String getString13(int j) {
        return getString(j);
    }

    public static String getString14(int j) {
        return getString(j);
    }

    public static String getString15(int j) {
        return getString(j);
    }

    public static String getString16(int j) {
        return getString(j);
    }

    public static String getString17(int j) {
        return getString(j);
    }

    public static String getString18(int j) {
        return getString(j);
    }

    public static String getString19(int j) {
        return getString(j);
    }

    public static String getString20(int j) {
        return getString(j);
    }

    public static String getString21(int j) {
        return getString(j);
    }

    public static String getString22(int j) {
        return getString(j);
    }

    /**
     * Like its siblings, this wrapper exists only as a separate name; changing one body alone
     * would make same-index calls through different wrappers disagree.
     */
    public static String getString23(int j) {
        return getString(j);
    }

    public static String getString24(int j) {
        return getString(j);
    }

    public static String getString25(int j) {
        return getString(j);
    }

    public static String getString26(int j) {
        return getString(j);
    }

    public static String getString27(int j) {
        return getString(j);
    }

    public static String getString28(int j) {
        return getString(j);
    }

    public static String getString29(int j) {
        return getString(j);
    }

    public static String getString30(int j) {
        return getString(j);
    }

    public static String getString31(int j) {
        return getString(j);
    }

    public static String getString32(int j) {
        return getString(j);
    }

    public static String getString33(int j) {
        return getString(j);
    }

    public static String getString34(int j) {
        return getString(j);
    }

    public static String getString35(int j) {
        return getString(j);
    }

    public static String getString36(int j) {
        return getString(j);
    }

    public static String getString37(int j) {
        return getString(j);
    }

    public static String getString38(int j) {
        return getString(j);
    }

    public static String getString39(int j) {
        return getString(j);
    }

    public static String getString40(int j) {
        return getString(j);
    }

    public static String getString41(int j) {
        return getString(j);
    }

    public static String getString42(int j) {
        return getString(j);
    }

    public static String getString43(int j) {
        return getString(j);
    }

    public static String getString44(int j) {
        return getString(j);
    }

    public static String getString45(int j) {
        return getString(j);
    }

    public static String getString46(int j) {
        return getString(j);
    }

    /**
     * The last wrapper; another one needs only the same single-line body, since none of them read
     * or update shared state.
     */
    public static String getString47(int j) {
        return getString(j);
    }
}
