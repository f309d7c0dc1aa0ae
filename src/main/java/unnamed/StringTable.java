/*
 * Exposes forty-seven public static wrappers, lookupString1 to lookupString47, each passing its
 * int argument straight to the inherited lookup and returning that String as is. No state is kept
 * here and no call order is required. Every method has the same body, so the numeral in a name
 * does not select a different table or range.
 */
package unnamed;

/**
 * Extending NativeStrings lets lookup be called unqualified; this class adds no fields of its own.
 */
public class StringTable extends NativeStrings {

    public static String lookupString1(int index) {
        // The index goes through unchanged with no range check here, so negative or out-of-range
        // values are handled however lookup handles them.
        return lookup(index);
    }

    public static String lookupString2(int index) {
        return lookup(index);
    }

    public static String lookupString3(int index) {
        return lookup(index);
    }

    public static String lookupString4(int index) {
        return lookup(index);
    }

    public static String lookupString5(int index) {
        return lookup(index);
    }

    /**
     * Two wrappers given the same index, as in lookupString1(5) and lookupString6(5), both
     * evaluate lookup(5) and return equal results.
     */
    public static String lookupString6(int index) {
        return lookup(index);
    }

    public static String lookupString7(int index) {
        return lookup(index);
    }

    public static String lookupString8(int index) {
        return lookup(index);
    }

    public static String lookupString9(int index) {
        return lookup(index);
    }

    public static String lookupString10(int index) {
        return lookup(index);
    }

    public static String lookupString11(int index) {
        // Same body as lookupString1; none of the wrappers calls another, so changing one affects
        // only its own callers.
        return lookup(index);
    }

    public static String lookupString12(int index) {
        return lookup(index);
    }

    public static String lookupString13(int index) {
        return lookup(index);
    }

    public static String lookupString14(int index) {
        return lookup(index);
    }

    public static String lookupString15(int index) {
        return lookup(index);
    }

    public static String lookupString16(int index) {
        return lookup(index);
    }

    /**
     * Static, so callers need no StringTable instance and share no state through one.
     */
    public static String lookupString17(int index) {
        return lookup(index);
    }

    public static String lookupString18(int index) {
        return lookup(index);
    }

    public static String lookupString19(int index) {
        return lookup(index);
    }

    public static String lookupString20(int index) {
        return lookup(index);
    }

    public static String lookupString21(int index) {
        return lookup(index);
    }

    public static String lookupString22(int index) {
        return lookup(index);
    }

    public static String lookupString23(int index) {
        return lookup(index);
    }

    public static String lookupString24(int index) {
        return lookup(index);
    }

    public static String lookupString25(int index) {
        return lookup(index);
    }

    public static String lookupString26(int index) {
        return lookup(index);
    }

    public static String lookupString27(int index) {
        return lookup(index);
    }

    /**
     * Nothing is cached in this class, so repeated calls with one index reach lookup again each
     * time.
     */
    public static String lookupString28(int index) {
        return lookup(index);
    }

    public static String lookupString29(int index) {
        return lookup(index);
    }

    public static String lookupString30(int index) {
        return lookup(index);
    }

    public static String lookupString31(int index) {
        return lookup(index);
    }

    public static String lookupString32(int index) {
        return lookup(index);
    }

    public static String lookupString33(int index) {
        return lookup(index);
    }

    public static String lookupString34(int index) {
        return lookup(index);
    }

    public static String lookupString35(int index) {
        return lookup(index);
    }

    public static String lookupString36(int index) {
        return lookup(index);
    }

    public static String lookupString37(int index) {
        return lookup(index);
    }

    public static String lookupString38(int index) {
        return lookup(index);
    }

    /**
     * The value from lookup is returned directly, so a null from it reaches the caller unchanged.
     */
    public static String lookupString39(int index) {
        return lookup(index);
    }

    public static String lookupString40(int index) {
        return lookup(index);
    }

    public static String lookupString41(int index) {
        return lookup(index);
    }

    public static String lookupString42(int index) {
        return lookup(index);
    }

    public static String lookupString43(int index) {
        return lookup(index);
    }

    public static String lookupString44(int index) {
        return lookup(index);
    }

    public static String lookupString45(int index) {
        return lookup(index);
    }

    public static String lookupString46(int index) {
        return lookup(index);
    }

    /**
     * Last wrapper; any further one would need only the same one-line delegation to lookup.
     */
    public static String lookupString47(int index) {
        return lookup(index);
    }
}
