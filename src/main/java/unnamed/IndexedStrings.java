/*
 * Forty-seven public static methods each take an int and pass it unchanged to
 * StringResources.stringAt, returning its result. None of them caches, checks or keeps state.
 * Because every body is identical, calling any of them with the same argument gives the same
 * outcome as calling stringAt directly, including whatever stringAt does for an index outside its
 * range.
 */
package unnamed;

// Every accessor delegates to the same indexed string table of the superclass.
public class IndexedStrings extends StringResources {
    /**
     * No offset is applied, so lookupString1(0) reaches stringAt as 0.
     */
    public static String lookupString1(int n) {
        // The call names the superclass, so it binds to StringResources.stringAt. A static
        // stringAt added to this class would not change which method it reaches.
        return StringResources.stringAt(n);
    }
    /**
     * This does the same pass-through as lookupString1, and editing this body changes only callers
     * of lookupString2.
     */
    public static String lookupString2(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString3(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString4(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString5(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString6(int n) {
        return StringResources.stringAt(n);
    }
    /**
     * For a given n the result matches lookupString1(n), as long as the two bodies stay identical.
     */
    public static String lookupString7(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString8(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString9(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString10(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString11(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString12(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString13(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString14(int n) {
        return StringResources.stringAt(n);
    }
    /**
     * No argument check happens here, so a negative or too-large n reaches stringAt exactly as
     * given, and any exception stringAt throws propagates straight to the caller.
     */
    public static String lookupString15(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString16(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString17(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString18(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString19(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString20(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString21(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString22(int n) {
        return StringResources.stringAt(n);
    }
    /**
     * Nothing is stored between calls, so each repeated call with the same n makes one fresh
     * stringAt call.
     */
    public static String lookupString23(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString24(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString25(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString26(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString27(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString28(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString29(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString30(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString31(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString32(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString33(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString34(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString35(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString36(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString37(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString38(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString39(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString40(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString41(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString42(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString43(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString44(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString45(int n) {
        return StringResources.stringAt(n);
    }
    public static String lookupString46(int n) {
        return StringResources.stringAt(n);
    }
    /**
     * Like every accessor above, this returns the superclass result directly, so a null from
     * stringAt would reach the caller unchanged.
     */
    public static String lookupString47(int n) {
        return StringResources.stringAt(n);
    }
}
