/*
 * Turns integer string ids into text for many kinds of interface and naming roles, each through a
 * one-line static method that hands the id to the inherited getString and returns its result
 * unchanged. The class keeps no state of its own, so its methods need no setup and can be called
 * in any order.
 */
package unnamed;

/**
 * Static accessors that each look up a string by id through {@link StringResources#getString(int)}.
 */
public class LocalizedStrings extends StringResources {

    /**
     * The id is passed on exactly as given, with no range check, so zero or negative ids reach
     * getString unchanged and whatever it does with them applies here too.
     */
    public static String resolveTitle(int _code) { return getString(_code); }
    public static String resolveHeading(int _code) { return getString(_code); }
    public static String resolveSubtitle(int _code) { return getString(_code); }
    public static String resolveDescription(int _code) { return getString(_code); }
    public static String resolveSummary(int _code) { return getString(_code); }

    /**
     * The role in the method name does not pick a different table or add a prefix:
     * resolveNotice(5) and resolveError(5) both end up calling getString(5).
     */
    public static String resolveNotice(int _code) { return getString(_code); }
    public static String resolveWarning(int _code) { return getString(_code); }
    public static String resolveError(int _code) { return getString(_code); }
    public static String resolveHint(int _code) { return getString(_code); }
    public static String resolveLabelText(int _code) { return getString(_code); }

    /**
     * Nothing is cached between calls, so each call repeats the lookup through getString.
     */
    public static String resolveButtonText(int _code) { return getString(_code); }
    public static String resolveMenuItem(int _code) { return getString(_code); }
    public static String resolveDialogTitle(int _code) { return getString(_code); }

    public static String resolveFieldName(int _code) { return getString(_code); }
    public static String resolveFormLabel(int _code) { return getString(_code); }
    public static String resolveTooltip(int _code) { return getString(_code); }
    public static String resolveFooter(int _code) { return getString(_code); }

    public static String resolveBanner(int _code) { return getString(_code); }
    public static String resolveCaption(int _code) { return getString(_code); }
    public static String resolveStatusText(int _code) { return getString(_code); }
    public static String resolveEmptyText(int _code) { return getString(_code); }

    /**
     * A new role needs only another one-line delegate of this same shape, and no other method in
     * this class has to change.
     */
    public static String resolveColumnName(int _code) { return getString(_code); }
    public static String resolveRowName(int _code) { return getString(_code); }
    public static String resolvePlaceholder(int _code) { return getString(_code); }
    public static String resolveAction(int _code) { return getString(_code); }

    public static String resolveGroupName(int _code) { return getString(_code); }
    public static String resolveSectionName(int _code) { return getString(_code); }
    public static String resolvePageTitle(int _code) { return getString(_code); }

    /**
     * The unqualified getString call resolves to the static method inherited from StringResources,
     * so these accessors follow whatever lookup that class performs.
     */
    public static String resolveItemName(int _code) { return getString(_code); }
    public static String resolveCountryName(int _code) { return getString(_code); }
    public static String resolveCityName(int _code) { return getString(_code); }
    public static String resolveRegionName(int _code) { return getString(_code); }
    public static String resolveLanguageName(int _code) { return getString(_code); }
    public static String resolveCurrencyName(int _code) { return getString(_code); }
    public static String resolveUnitName(int _code) { return getString(_code); }

    public static String resolveToolName(int _code) { return getString(_code); }
    public static String resolveProductName(int _code) { return getString(_code); }
    public static String resolveAccountName(int _code) { return getString(_code); }
    public static String resolveUserName(int _code) { return getString(_code); }
    public static String resolveOwnerName(int _code) { return getString(_code); }
    public static String resolveFileName(int _code) { return getString(_code); }
    public static String resolveFolderName(int _code) { return getString(_code); }
    public static String resolveProjectName(int _code) { return getString(_code); }
    public static String resolveTeamName(int _code) { return getString(_code); }
    public static String resolveOrgName(int _code) { return getString(_code); }
    public static String resolveDeptName(int _code) { return getString(_code); }
    /**
     * Like every accessor above, this one returns getString's result as is, so a null from
     * getString would reach the caller unchanged.
     */
    public static String resolveRoleName(int _code) { return getString(_code); }

}
