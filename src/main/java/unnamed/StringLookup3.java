/*
 * Provides forty-seven interchangeable static accessors, each passing an int key unchanged to the
 * static NativeStrings.getString and returning whatever that call yields. No state is held here,
 * so the calls need no order, and any accessor gives for a key exactly what getString gives for
 * it.
 */
package unnamed;

/**
 * Static accessors that all forward the given key to the inherited string lookup.
 */
public class StringLookup3 extends NativeStrings {
    /**
     * The key is neither checked nor adjusted, so negative, zero or out-of-range keys reach
     * getString as given, and any null result or exception from it passes straight to the caller.
     */
    public static String lookupString1(int key) {
        return NativeStrings.getString(key);
    }

    /**
     * Identical in body to lookupString1, so choosing one accessor over another changes nothing
     * about the key or the returned string.
     */
    public static String lookupString2(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString3(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString4(int key) {
        return NativeStrings.getString(key);
    }

    /**
     * The call names NativeStrings explicitly, so it binds at compile time to that class's static
     * method; a static getString declared in this class would not change the result.
     */
    public static String lookupString5(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString6(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString7(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString8(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString9(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString10(int key) {
        return NativeStrings.getString(key);
    }

    /**
     * This class declares no fields, so concurrent callers share no state through it; any shared
     * state would have to belong to getString.
     */
    public static String lookupString11(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString12(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString13(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString14(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString15(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString16(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString17(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString18(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString19(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString20(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString21(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString22(int key) {
        return NativeStrings.getString(key);
    }

    /**
     * The returned reference is handed back without copying or caching here, so two calls with the
     * same key each invoke getString again.
     */
    public static String lookupString23(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString24(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString25(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString26(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString27(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString28(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString29(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString30(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString31(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString32(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString33(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString34(int key) {
        return NativeStrings.getString(key);
    }

    /**
     * Like every accessor here, this one is a plain static method with no instance needed, so it
     * can be called as StringLookup3.lookupString36 or through the class name alone.
     */
    public static String lookupString35(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString36(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString37(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString38(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString39(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString40(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString41(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString42(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString43(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString44(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString45(int key) {
        return NativeStrings.getString(key);
    }

    public static String lookupString46(int key) {
        return NativeStrings.getString(key);
    }

    /**
     * Last of the forty-seven accessors; adding another means writing the same one-line forwarding
     * body, since nothing in this class generates, numbers or registers them.
     */
    public static String lookupString47(int key) {
        return NativeStrings.getString(key);
    }
}
