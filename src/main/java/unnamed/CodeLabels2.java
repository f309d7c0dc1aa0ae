/*
 * Forty-seven public static accessors, lookupLabel1 through lookupLabel47, each pass an int key
 * unchanged to the inherited lookupString and return its result. The class holds no fields or
 * state of its own. Any caching, checking or failure on a bad key therefore belongs to
 * NativeStrings, and calls here need no setup and no particular order.
 */
package unnamed;

// Every accessor delegates to the shared string lookup in NativeStrings.
public class CodeLabels2 extends NativeStrings {
    /**
     * This method is static and calls lookupString without a receiver, so lookupString must be a
     * static member of NativeStrings that is visible here. A key such as 7, 0 or -3 is forwarded
     * as it is, with no range check.
     */
    public static String lookupLabel1(int key) {
        // Whatever lookupString returns, including null, goes back to the caller untouched, and
        // any exception it throws propagates out of this accessor.
        return lookupString(key);
    }
    public static String lookupLabel2(int key) {
        return lookupString(key);
    }
    public static String lookupLabel3(int key) {
        return lookupString(key);
    }
    public static String lookupLabel4(int key) {
        return lookupString(key);
    }
    public static String lookupLabel5(int key) {
        return lookupString(key);
    }
    public static String lookupLabel6(int key) {
        return lookupString(key);
    }
    public static String lookupLabel7(int key) {
        return lookupString(key);
    }
    public static String lookupLabel8(int key) {
        return lookupString(key);
    }
    public static String lookupLabel9(int key) {
        return lookupString(key);
    }
    public static String lookupLabel10(int key) {
        return lookupString(key);
    }
    public static String lookupLabel11(int key) {
        return lookupString(key);
    }
    public static String lookupLabel12(int key) {
        return lookupString(key);
    }
    /**
     * Like every accessor here, it adds no step of its own, so any two of them given the same key
     * behave exactly as one lookupString call with that key.
     */
    public static String lookupLabel13(int key) {
        return lookupString(key);
    }
    public static String lookupLabel14(int key) {
        return lookupString(key);
    }
    public static String lookupLabel15(int key) {
        return lookupString(key);
    }
    public static String lookupLabel16(int key) {
        return lookupString(key);
    }
    public static String lookupLabel17(int key) {
        return lookupString(key);
    }
    public static String lookupLabel18(int key) {
        return lookupString(key);
    }
    public static String lookupLabel19(int key) {
        return lookupString(key);
    }
    public static String lookupLabel20(int key) {
        return lookupString(key);
    }
    public static String lookupLabel21(int key) {
        return lookupString(key);
    }
    public static String lookupLabel22(int key) {
        return lookupString(key);
    }
    public static String lookupLabel23(int key) {
        return lookupString(key);
    }
    public static String lookupLabel24(int key) {
        return lookupString(key);
    }
    public static String lookupLabel25(int key) {
        return lookupString(key);
    }
    public static String lookupLabel26(int key) {
        return lookupString(key);
    }
    public static String lookupLabel27(int key) {
        return lookupString(key);
    }
    public static String lookupLabel28(int key) {
        return lookupString(key);
    }
    public static String lookupLabel29(int key) {
        return lookupString(key);
    }
    public static String lookupLabel30(int key) {
        return lookupString(key);
    }
    public static String lookupLabel31(int key) {
        return lookupString(key);
    }
    public static String lookupLabel32(int key) {
        return lookupString(key);
    }
    public static String lookupLabel33(int key) {
        return lookupString(key);
    }
    public static String lookupLabel34(int key) {
        return lookupString(key);
    }
    public static String lookupLabel35(int key) {
        return lookupString(key);
    }
    public static String lookupLabel36(int key) {
        return lookupString(key);
    }
    public static String lookupLabel37(int key) {
        return lookupString(key);
    }
    public static String lookupLabel38(int key) {
        return lookupString(key);
    }
    public static String lookupLabel39(int key) {
        return lookupString(key);
    }
    public static String lookupLabel40(int key) {
        return lookupString(key);
    }
    public static String lookupLabel41(int key) {
        return lookupString(key);
    }
    public static String lookupLabel42(int key) {
        return lookupString(key);
    }
    public static String lookupLabel43(int key) {
        return lookupString(key);
    }
    public static String lookupLabel44(int key) {
        return lookupString(key);
    }
    public static String lookupLabel45(int key) {
        return lookupString(key);
    }
    public static String lookupLabel46(int key) {
        return lookupString(key);
    }
    public static String lookupLabel47(int key) {
        // This is the last accessor in the sequence. A new one would repeat this pattern under the
        // next number in the name.
        return lookupString(key);
    }
}
