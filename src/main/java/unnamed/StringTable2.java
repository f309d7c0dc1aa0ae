/*
 * Exposes one lookup routine from the superclass NativeStrings under forty-seven public static
 * names, lookupText1 through lookupText47, each taking an int and returning the String that
 * getString yields for it. No state is kept here and no call order is needed. Every method passes
 * its argument on untouched, so results, errors and the handling of unknown indexes come only from
 * getString.
 */
package unnamed;

/*
 * StringTable2: static accessors that all forward to the inherited string table lookup.
 */
public class StringTable2 extends NativeStrings {
    /**
     * Because this method is static and calls getString without a receiver, getString must itself
     * be a static member reachable from this subclass; turning it into an instance method would
     * stop every accessor here from compiling.
     */
    public static String lookupText1(int arg) {
        // The int is handed over as is, with no range check or offset, so lookupText1(5) returns
        // exactly getString(5).
        return getString(arg);
    }

    public static String lookupText2(int arg) {
        return getString(arg);
    }

    public static String lookupText3(int arg) {
        return getString(arg);
    }

    public static String lookupText4(int arg) {
        return getString(arg);
    }

    public static String lookupText5(int arg) {
        return getString(arg);
    }

    public static String lookupText6(int arg) {
        return getString(arg);
    }

    public static String lookupText7(int arg) {
        return getString(arg);
    }

    public static String lookupText8(int arg) {
        return getString(arg);
    }

    public static String lookupText9(int arg) {
        return getString(arg);
    }

    public static String lookupText10(int arg) {
        return getString(arg);
    }

    public static String lookupText11(int arg) {
        return getString(arg);
    }

    public static String lookupText12(int arg) {
        return getString(arg);
    }

    public static String lookupText13(int arg) {
        return getString(arg);
    }

    public static String lookupText14(int arg) {
        return getString(arg);
    }

    public static String lookupText15(int arg) {
        return getString(arg);
    }

    public static String lookupText16(int arg) {
        return getString(arg);
    }

    public static String lookupText17(int arg) {
        return getString(arg);
    }

    public static String lookupText18(int arg) {
        return getString(arg);
    }

    public static String lookupText19(int arg) {
        return getString(arg);
    }

    public static String lookupText20(int arg) {
        return getString(arg);
    }

    public static String lookupText21(int arg) {
        return getString(arg);
    }

    public static String lookupText22(int arg) {
        return getString(arg);
    }

    public static String lookupText23(int arg) {
        return getString(arg);
    }

    /**
     * Nothing sets this accessor apart from its neighbours: lookupText24(3) and lookupText1(3)
     * both reduce to getString(3) and give the same result.
     */
    public static String lookupText24(int arg) {
        return getString(arg);
    }

    public static String lookupText25(int arg) {
        return getString(arg);
    }

    public static String lookupText26(int arg) {
        return getString(arg);
    }

    public static String lookupText27(int arg) {
        return getString(arg);
    }

    public static String lookupText28(int arg) {
        return getString(arg);
    }

    public static String lookupText29(int arg) {
        return getString(arg);
    }

    public static String lookupText30(int arg) {
        return getString(arg);
    }

    public static String lookupText31(int arg) {
        return getString(arg);
    }

    public static String lookupText32(int arg) {
        return getString(arg);
    }

    public static String lookupText33(int arg) {
        return getString(arg);
    }

    public static String lookupText34(int arg) {
        return getString(arg);
    }

    public static String lookupText35(int arg) {
        return getString(arg);
    }

    /**
     * Any exception that getString throws for a given index passes straight to the caller, since
     * no accessor catches or wraps it.
     */
    public static String lookupText36(int arg) {
        return getString(arg);
    }

    public static String lookupText37(int arg) {
        return getString(arg);
    }

    public static String lookupText38(int arg) {
        return getString(arg);
    }

    public static String lookupText39(int arg) {
        return getString(arg);
    }

    public static String lookupText40(int arg) {
        return getString(arg);
    }

    public static String lookupText41(int arg) {
        return getString(arg);
    }

    public static String lookupText42(int arg) {
        return getString(arg);
    }

    public static String lookupText43(int arg) {
        return getString(arg);
    }

    public static String lookupText44(int arg) {
        return getString(arg);
    }

    public static String lookupText45(int arg) {
        return getString(arg);
    }

    public static String lookupText46(int arg) {
        return getString(arg);
    }

    /**
     * A change meant to alter lookup behaviour for all of these names has to go into getString, or
     * be repeated in each of the forty-seven bodies, since they share no other helper.
     */
    public static String lookupText47(int arg) {
        return getString(arg);
    }
}
