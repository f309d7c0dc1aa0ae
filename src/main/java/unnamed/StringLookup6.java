/*
 * Forwards integer ids to NativeStrings.getString and returns its answer unchanged, through
 * forty-seven static methods that differ only in their names. No state is kept here and the
 * methods don't depend on each other, so they can be called in any order and from any number of
 * places.
 */
package unnamed;

/**
 * Extending NativeStrings adds no instance behaviour, because every member here is static. Each
 * method still names NativeStrings explicitly when it calls getString, so the target doesn't
 * depend on this class's inheritance.
 */
public class StringLookup6 extends NativeStrings {
    /**
     * The id goes through without a range check, so zero, negative and very large values reach
     * getString just as they are given. Whatever that call returns for such a value, or throws, is
     * what the caller of this method sees.
     */
    public static String getString1(int id) {
        // The result isn't cached here, so calling this method twice with the same id runs the
        // lookup twice.
        return NativeStrings.getString(id);
    }

    public static String getString2(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString3(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString4(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString5(int id) {
        return NativeStrings.getString(id);
    }

    /**
     * The number in a method's name plays no part in the lookup. For example, getString6(7) and
     * getString40(7) both make the same call, getString(7), so they give the same result whenever
     * getString gives the same answer for the same id.
     */
    public static String getString6(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString7(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString8(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString9(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString10(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString11(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString12(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString13(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString14(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString15(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString16(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString17(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString18(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString19(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString20(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString21(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString22(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString23(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString24(int id) {
        return NativeStrings.getString(id);
    }

    /**
     * As with the other methods, this one adds no conversion or fallback, so a null or empty
     * result from getString comes back to the caller unchanged.
     */
    public static String getString25(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString26(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString27(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString28(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString29(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString30(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString31(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString32(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString33(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString34(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString35(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString36(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString37(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString38(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString39(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString40(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString41(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString42(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString43(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString44(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString45(int id) {
        return NativeStrings.getString(id);
    }

    public static String getString46(int id) {
        return NativeStrings.getString(id);
    }

    /**
     * The last method follows the same pattern, so any change to how lookups behave has to be made
     * in getString or made the same way in all forty-seven methods.
     */
    public static String getString47(int id) {
        return NativeStrings.getString(id);
    }
}
