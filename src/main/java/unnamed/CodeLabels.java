/*
 * Exposes static label lookups that pass an integer index unchanged to the inherited getString, so
 * all 47 methods give the same string for the same index whatever their names. The class holds no
 * state and needs no call order. Range checks, caching and failure behaviour all come from
 * getString in StringResources.
 */
package unnamed;

/**
 * Adds only static delegating methods to StringResources and declares no fields, so each result
 * depends only on the index passed and on getString.
 */
public class CodeLabels extends StringResources {

    /**
     * The index is passed through as given, with no offset taken from the number in the method
     * name: labelAt1(5) and labelAt47(5) both call getString(5).
     */
    public static String labelAt1(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt2(int ValueIndex) {
    return getString(ValueIndex);
    }
    public static String labelAt3(int ValueIndex) {
    return getString(ValueIndex);
    }
    public static String labelAt4(int ValueIndex) {
    return getString(ValueIndex);
    }
    public static String labelAt5(int ValueIndex) {
    return getString(ValueIndex);
    }
    public static String labelAt6(int ValueIndex) {
    return getString(ValueIndex);
    }
    public static String labelAt7(int ValueIndex) {
    return getString(ValueIndex);
    }
    public static String labelAt8(int ValueIndex) {
    return getString(ValueIndex);
    }
    public static String labelAt9(int ValueIndex) {
    return getString(ValueIndex);
    }
    /**
     * No method here catches exceptions, so anything getString throws for a given index reaches
     * the caller of labelAt10 unchanged.
     */
    public static String labelAt10(int ValueIndex) {
    return getString(ValueIndex);
    }
    public static String labelAt11(int ValueIndex) {
    return getString(ValueIndex);
    }
    public static String labelAt12(int ValueIndex) {
    return getString(ValueIndex);
    }
    public static String labelAt13(int ValueIndex) {
    return getString(ValueIndex);
    }
    public static String labelAt14(int ValueIndex) {
    return getString(ValueIndex);
    }
    public static String labelAt15(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt16(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt17(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt18(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt19(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt20(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt21(int ValueIndex) {
        return getString(ValueIndex);
    }
    /**
     * labelForCode22 has the same body as the labelAt methods around it despite its different
     * name, so it treats its argument as a plain index and does no extra mapping.
     */
    public static String labelForCode22(int ValueIndex) {
    return getString(ValueIndex);
    }
    public static String labelAt23(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt24(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt25(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt26(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt27(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt28(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt29(int ValueIndex) {
        return getString(ValueIndex);
    }
    /**
     * Like labelForCode22, this forwards its argument straight to getString, so labelForCode30(30)
     * returns the same result as labelAt1(30).
     */
    public static String labelForCode30(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt31(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt32(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt33(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt34(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt35(int ValueIndex) {
        return getString(ValueIndex);
    }
    /**
     * Uses the same pass-through as labelForCode22 and labelForCode30. Changing how any one of
     * these maps its argument would make it differ from the otherwise interchangeable methods.
     */
    public static String labelForCode36(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt37(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt38(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt39(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt40(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt41(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt42(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt43(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt44(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt45(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt46(int ValueIndex) {
        return getString(ValueIndex);
    }
    public static String labelAt47(int ValueIndex) {
        // Last of the 47 delegating methods; negative or large indexes are not checked here and
        // reach getString unchanged.
        return getString(ValueIndex);
    }

}
