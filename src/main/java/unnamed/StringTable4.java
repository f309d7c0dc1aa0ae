/*
 * Provides forty-seven public static accessors, each of which passes its int index unchanged to
 * the inherited static lookup and returns that String as is. The class keeps no state of its own,
 * and its methods can be called in any order. Any range checking, caching or null result therefore
 * comes entirely from lookup, not from this class.
 */
package unnamed;

// Each accessor delegates to the string lookup inherited from NativeStrings.
public class StringTable4 extends NativeStrings {

    /**
     * The index is neither checked nor adjusted here, so an out-of-range or negative value reaches
     * lookup exactly as given, and whatever lookup does with it (return a value, return null or
     * throw) is passed straight back to the caller. For example, lookupString1(3) makes the single
     * call lookup(3) and returns its result.
     */
    public static String lookupString1(int index) { return lookup(index); }
    public static String lookupString2(int index) { return lookup(index); }
    public static String lookupString3(int index) { return lookup(index); }
    public static String lookupString4(int index) { return lookup(index); }
    public static String lookupString5(int index) { return lookup(index); }
    public static String lookupString6(int index) { return lookup(index); }
    public static String lookupString7(int index) { return lookup(index); }
    public static String lookupString8(int index) { return lookup(index); }
    public static String lookupString9(int index) { return lookup(index); }
    public static String lookupString10(int index) { return lookup(index); }
    public static String lookupString11(int index) { return lookup(index); }
    public static String lookupString12(int index) { return lookup(index); }
    public static String lookupString13(int index) { return lookup(index); }
    public static String lookupString14(int index) { return lookup(index); }
    public static String lookupString15(int index) { return lookup(index); }
    public static String lookupString16(int index) { return lookup(index); }
    public static String lookupString17(int index) { return lookup(index); }
    public static String lookupString18(int index) { return lookup(index); }
    public static String lookupString19(int index) { return lookup(index); }
    /**
     * Every accessor has this same body, so the number in the name selects no different table or
     * offset. lookupString20(5) and lookupString1(5) both make the identical call lookup(5).
     */
    public static String lookupString20(int index) { return lookup(index); }
    public static String lookupString21(int index) { return lookup(index); }
    public static String lookupString22(int index) { return lookup(index); }
    public static String lookupString23(int index) { return lookup(index); }
    public static String lookupString24(int index) { return lookup(index); }
    public static String lookupString25(int index) { return lookup(index); }
    public static String lookupString26(int index) { return lookup(index); }
    public static String lookupString27(int index) { return lookup(index); }
    public static String lookupString28(int index) { return lookup(index); }
    public static String lookupString29(int index) { return lookup(index); }
    public static String lookupString30(int index) { return lookup(index); }
    public static String lookupString31(int index) { return lookup(index); }
    public static String lookupString32(int index) { return lookup(index); }
    public static String lookupString33(int index) { return lookup(index); }
    public static String lookupString34(int index) { return lookup(index); }
    public static String lookupString35(int index) { return lookup(index); }
    public static String lookupString36(int index) { return lookup(index); }
    public static String lookupString37(int index) { return lookup(index); }
    public static String lookupString38(int index) { return lookup(index); }
    public static String lookupString39(int index) { return lookup(index); }
    public static String lookupString40(int index) { return lookup(index); }
    public static String lookupString41(int index) { return lookup(index); }
    public static String lookupString42(int index) { return lookup(index); }
    public static String lookupString43(int index) { return lookup(index); }
    public static String lookupString44(int index) { return lookup(index); }
    public static String lookupString45(int index) { return lookup(index); }
    public static String lookupString46(int index) { return lookup(index); }
    /**
     * Being static, these calls are bound at compile time to the lookup visible from this class. A
     * subclass that declared its own static lookup would hide it rather than change what these
     * accessors call, so new behaviour has to go into the inherited method itself.
     */
    public static String lookupString47(int index) { return lookup(index); }
}
