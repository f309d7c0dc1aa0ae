/*
 * Exposes public static entry points that each hand an integer id straight to getString, a static
 * method reached through StringResources, and return its result unchanged. The class holds no
 * state and no method calls another, so calls can happen in any order from any caller. Every rule
 * on which ids are valid, and what happens for an unknown one, comes from getString rather than
 * from this class.
 */
package unnamed;

/**
 * Extending StringResources is what lets the unqualified getString calls below resolve, and the
 * class adds no fields of its own.
 */
public class StringTable3 extends StringResources {
    /**
     * The id goes through unchanged, so lookupString1(7) returns exactly what getString(7)
     * returns, and any exception getString throws reaches the caller with nothing caught here.
     */
    public static String lookupString1(int id) {
        return getString(id);
    }
    public static String lookupString2(int id) {
        return getString(id);
    }
    public static String lookupString3(int id) {
        return getString(id);
    }
    public static String lookupString4(int id) {
        return getString(id);
    }
    /**
     * The number in the method name plays no part in the lookup, so lookupString5(3) and
     * lookupString40(3) both end up as getString(3) and return the same value.
     */
    public static String lookupString5(int id) {
        return getString(id);
    }
    public static String lookupString6(int id) {
        return getString(id);
    }
    public static String lookupString7(int id) {
        return getString(id);
    }
    /**
     * Being static, these methods need no instance of this class or of StringResources, so callers
     * write StringTable3.lookupString8(id) directly.
     */
    public static String lookupString8(int id) {
        return getString(id);
    }
    public static String lookupString9(int id) {
        return getString(id);
    }
    public static String lookupString10(int id) {
        return getString(id);
    }
    /**
     * An int parameter cannot be null, so the only null a caller may see is a null result from
     * getString, passed back as is.
     */
    public static String lookupString11(int id) {
        return getString(id);
    }
    public static String lookupString12(int id) {
        return getString(id);
    }
    public static String lookupString13(int id) {
        return getString(id);
    }
    public static String lookupString14(int id) {
        return getString(id);
    }
    /**
     * Like every method above it, this one checks no range, so a negative or very large id reaches
     * getString as given.
     */
    public static String lookupString15(int id) {
        return getString(id);
    }
    public static String lookupString16(int id) {
        return getString(id);
    }
    public static String lookupString17(int id) {
        return getString(id);
    }
    public static String lookupString18(int id) {
        return getString(id);
    }
    public static String lookupString19(int id) {
        return getString(id);
    }
    public static String lookupString20(int id) {
        return getString(id);
    }
    public static String lookupString21(int id) {
        return getString(id);
    }
    public static String lookupString22(int id) {
        return getString(id);
    }
    public static String lookupString23(int id) {
        return getString(id);
    }
    public static String lookupString24(int id) {
        return getString(id);
    }
    public static String lookupString25(int id) {
        return getString(id);
    }
    public static String lookupString26(int id) {
        return getString(id);
    }
    public static String lookupString27(int id) {
        return getString(id);
    }
    public static String lookupString28(int id) {
        return getString(id);
    }
    public static String lookupString29(int id) {
        return getString(id);
    }
    public static String lookupString30(int id) {
        return getString(id);
    }
    public static String lookupString31(int id) {
        return getString(id);
    }
    public static String lookupString32(int id) {
        return getString(id);
    }
    public static String lookupString33(int id) {
        return getString(id);
    }
    public static String lookupString34(int id) {
        return getString(id);
    }
    public static String lookupString35(int id) {
        return getString(id);
    }
    public static String lookupString36(int id) {
        return getString(id);
    }
    public static String lookupString37(int id) {
        return getString(id);
    }
    public static String lookupString38(int id) {
        return getString(id);
    }
    public static String lookupString39(int id) {
        return getString(id);
    }
    public static String lookupString40(int id) {
        return getString(id);
    }
    public static String lookupString41(int id) {
        return getString(id);
    }
    public static String lookupString42(int id) {
        return getString(id);
    }
    public static String lookupString43(int id) {
        return getString(id);
    }
    public static String lookupString44(int id) {
        return getString(id);
    }
    public static String lookupString45(int id) {
        return getString(id);
    }
    public static String lookupString46(int id) {
        return getString(id);
    }
    public static String lookupString47(int id) {
        return getString(id);
    }
}
