/*
 * Exposes forty-seven static lookups, getLabel1 through getLabel47, and each one passes its int id
 * unchanged to StringResources.getString and returns that result as is. The class has no fields or
 * state of its own, so the calls need no setup or ordering here. Any caching, range checks or
 * failure behaviour for an id comes only from StringResources. The same id sent through different
 * getLabelN methods reaches the same lookup with the same argument.
 */
package unnamed;

/**
 * The shown methods gain nothing from extending StringResources, because every call names
 * StringResources explicitly. Static methods are not overridden, so a static getString declared in
 * LabelTable would only hide the parent's method, not replace the one these calls reach.
 */
public class LabelTable extends StringResources {
    /**
     * The id is passed on without any check here, so an id that StringResources cannot resolve
     * produces whatever that method returns or throws. For example, getLabel1(7) and getLabel30(7)
     * both make the same call, getString(7), and give the same result.
     */
    public static String getLabel1(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel2(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel3(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel4(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel5(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel6(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel7(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel8(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel9(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel10(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel11(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel12(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel13(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel14(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel15(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel16(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel17(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel18(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel19(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel20(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel21(int id) {
        return StringResources.getString(id);
    }

    /**
     * Same forwarding as getLabel1. The number in the method name is never added to or mixed into
     * the id, so it does not pick a different table or offset. getLabel22(3) asks for exactly id
     * 3.
     */
    public static String getLabel22(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel23(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel24(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel25(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel26(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel27(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel28(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel29(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel30(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel31(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel32(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel33(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel34(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel35(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel36(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel37(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel38(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel39(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel40(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel41(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel42(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel43(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel44(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel45(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel46(int id) {
        return StringResources.getString(id);
    }

    public static String getLabel47(int id) {
        // Like the others, this method is static, so it is called as LabelTable.getLabel47(id)
        // without an instance. A zero or negative id is passed on as given, and whether it is
        // accepted depends on StringResources alone.
        return StringResources.getString(id);
    }
}
