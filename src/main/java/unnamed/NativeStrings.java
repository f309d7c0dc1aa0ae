/*
 * Every look-up below is a one-line static method that hands its id unchanged to StringSource.get
 * and returns that result with nothing added. There is no cache, range check or state in this
 * class. Which strings exist for which numbers, and what an unknown number gives, are decided only
 * by StringSource. Subclasses add no members, so a call such as LabelTable2.getPrefsName(n) or
 * StringTable5.prefix(n) runs the same code as the matching method here.
 */
package unnamed;

/**
 * Base of the numbered string tables. Every look-up form that a table or a caller uses is declared
 * here, and each passes its number unchanged to the one string source, so every accessor gives the
 * same result for the same number. {@link StringResources} extends this class, so the tables of
 * either base reach the same names.
 */
public class NativeStrings {
    /**
     * The id goes through untouched, so the result for a number depends only on StringSource.get,
     * never on which accessor name was used.
     */
    public static String at(int id) { return StringSource.get(id); }
    public static String decode(int id) { return StringSource.get(id); }
    public static String decodeEntry(int id) { return StringSource.get(id); }
    public static String decodeLabel(int id) { return StringSource.get(id); }
    public static String decodeString(int id) { return StringSource.get(id); }
    public static String decodeText(int id) { return StringSource.get(id); }
    public static String decrypt(int id) { return StringSource.get(id); }
    public static String decryptEntry(int id) { return StringSource.get(id); }
    public static String decryptLabel(int id) { return StringSource.get(id); }
    public static String decryptString(int id) { return StringSource.get(id); }
    public static String decryptText(int id) { return StringSource.get(id); }
    public static String entry(int id) { return StringSource.get(id); }
    public static String expand(int id) { return StringSource.get(id); }
    public static String fetch(int id) { return StringSource.get(id); }
    public static String fetchString(int id) { return StringSource.get(id); }
    public static String fetchText(int id) { return StringSource.get(id); }
    public static String find(int id) { return StringSource.get(id); }
    /**
     * get shares its name with StringSource.get, but this call names StringSource explicitly and
     * does not call itself.
     */
    public static String get(int id) { return StringSource.get(id); }
    public static String getAction(int id) { return StringSource.get(id); }
    public static String getCode(int id) { return StringSource.get(id); }
    public static String getEntry(int id) { return StringSource.get(id); }
    public static String getFeatureLabel(int id) { return StringSource.get(id); }
    public static String getFeatureName(int id) { return StringSource.get(id); }
    public static String getFlag(int id) { return StringSource.get(id); }
    public static String getItem(int id) { return StringSource.get(id); }
    public static String getKey(int id) { return StringSource.get(id); }
    public static String getLabel(int id) { return StringSource.get(id); }
    public static String getName(int id) { return StringSource.get(id); }
    public static String getPrefix(int id) { return StringSource.get(id); }
    public static String getPrefs(int id) { return StringSource.get(id); }
    public static String getPrefsName(int id) { return StringSource.get(id); }
    public static String getPropertyName(int id) { return StringSource.get(id); }
    public static String getSection(int id) { return StringSource.get(id); }
    public static String getServiceName(int id) { return StringSource.get(id); }
    /**
     * getString and the other accessors take only an int; no locale, format arguments or context
     * are involved.
     */
    public static String getString(int id) { return StringSource.get(id); }
    public static String getTag(int id) { return StringSource.get(id); }
    public static String getText(int id) { return StringSource.get(id); }
    public static String getValue(int id) { return StringSource.get(id); }
    public static String label(int id) { return StringSource.get(id); }
    public static String loadString(int id) { return StringSource.get(id); }
    public static String loadText(int id) { return StringSource.get(id); }
    public static String lookup(int id) { return StringSource.get(id); }
    public static String lookupEntry(int id) { return StringSource.get(id); }
    public static String lookupString(int id) { return StringSource.get(id); }
    /**
     * This accessor is the same as lookupString; the suffix in its name changes nothing in what it
     * returns.
     */
    public static String lookupString22(int id) { return StringSource.get(id); }
    public static String lookupText(int id) { return StringSource.get(id); }
    public static String message(int id) { return StringSource.get(id); }
    public static String name(int id) { return StringSource.get(id); }
    public static String prefix(int id) { return StringSource.get(id); }
    public static String read(int id) { return StringSource.get(id); }
    public static String readString(int id) { return StringSource.get(id); }
    public static String readText(int id) { return StringSource.get(id); }
    public static String resolve(int id) { return StringSource.get(id); }
    public static String resolveEntry(int id) { return StringSource.get(id); }
    public static String resolveString(int id) { return StringSource.get(id); }
    public static String resolveText(int id) { return StringSource.get(id); }
    public static String restore(int id) { return StringSource.get(id); }
    public static String reveal(int id) { return StringSource.get(id); }
    public static String string(int id) { return StringSource.get(id); }
    public static String stringAt(int id) { return StringSource.get(id); }
    public static String tag(int id) { return StringSource.get(id); }
    public static String text(int id) { return StringSource.get(id); }
    public static String textAt(int id) { return StringSource.get(id); }
    public static String unmask(int id) { return StringSource.get(id); }
    public static String unpack(int id) { return StringSource.get(id); }
    /**
     * Any new accessor has to keep this same one-line form, so that every name still gives the
     * same string for the same number.
     */
    public static String value(int id) { return StringSource.get(id); }
}
