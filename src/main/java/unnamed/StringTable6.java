/*
 * Exposes forty-seven public static methods that each pass an int key straight to the inherited
 * resolveString and return its String. No state is held and no method calls another, so calls may
 * come in any order and need no instance. Every body is the same single delegation, so the result
 * for a given key depends only on that key and on resolveString, not on which numbered method is
 * chosen. Nothing here checks the key or handles a failed lookup; that is left entirely to
 * resolveString.
 */
package unnamed;

/**
 * String resource class; every method delegates to the inherited string lookup.
 */
 public class StringTable6 extends StringResources {
    /**
     * Resolve text 1
     */
     public static String resolveText1(int storageKey) {
        // The key goes through unchanged with no range or sign check, so a key of -1 or
        // Integer.MAX_VALUE reaches resolveString exactly as given, and whatever resolveString
        // does with such a key is what the caller sees.
        return resolveString(storageKey);
    }
    /**
     * Resolve text 2
     */
     public static String resolveText2(int storageKey) {
        // For any key k, resolveText2(k) makes exactly the same call as resolveText1(k), so
        // swapping one for the other at a call site changes nothing on this side of the lookup.
        return resolveString(storageKey);
    }
    /**
     * Resolve text 3
     */
     public static String resolveText3(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 4
     */
     public static String resolveText4(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 5
     */
     public static String resolveText5(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 6
     */
     public static String resolveText6(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 7
     */
     public static String resolveText7(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 8
     */
     public static String resolveText8(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 9
     */
     public static String resolveText9(int storageKey) {
        // No try block surrounds the call, so any exception thrown during the lookup propagates
        // straight out of this method to its caller.
        return resolveString(storageKey);
    }
    /**
     * Resolve text 10
     */
     public static String resolveText10(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 11
     */
     public static String resolveText11(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 12
     */
     public static String resolveText12(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 13
     */
     public static String resolveText13(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 14
     */
     public static String resolveText14(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 15
     */
     public static String resolveText15(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 16
     */
     public static String resolveText16(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 17
     */
     public static String resolveText17(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 18
     */
     public static String resolveText18(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 19
     */
     public static String resolveText19(int storageKey) {
        // No null check is made and no copy is made here, so if resolveString yields null, the
        // caller receives null.
        return resolveString(storageKey);
    }
    /**
     * Resolve text 20
     */
     public static String resolveText20(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 21
     */
     public static String resolveText21(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 22
     */
     public static String resolveText22(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 23
     */
     public static String resolveText23(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 24
     */
     public static String resolveText24(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 25
     */
     public static String resolveText25(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 26
     */
     public static String resolveText26(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 27
     */
     public static String resolveText27(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 28
     */
     public static String resolveText28(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 29
     */
     public static String resolveText29(int storageKey) {
        // The unqualified call binds at compile time to the static resolveString visible in this
        // class, which is the one inherited from StringResources. Static methods are hidden rather
        // than overridden, so a subclass of StringTable6 that declares its own resolveString does
        // not change what this call reaches.
        return resolveString(storageKey);
    }
    /**
     * Resolve text 30
     */
     public static String resolveText30(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 31
     */
     public static String resolveText31(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 32
     */
     public static String resolveText32(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 33
     */
     public static String resolveText33(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 34
     */
     public static String resolveText34(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 35
     */
     public static String resolveText35(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 36
     */
     public static String resolveText36(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 37
     */
     public static String resolveText37(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 38
     */
     public static String resolveText38(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 39
     */
     public static String resolveText39(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 40
     */
     public static String resolveText40(int storageKey) {
        // Being static, this needs no StringTable6 instance and can be called as
        // StringTable6.resolveText40(key) from anywhere the class is visible.
        return resolveString(storageKey);
    }
    /**
     * Resolve text 41
     */
     public static String resolveText41(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 42
     */
     public static String resolveText42(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 43
     */
     public static String resolveText43(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 44
     */
     public static String resolveText44(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 45
     */
     public static String resolveText45(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 46
     */
     public static String resolveText46(int storageKey) {
        return resolveString(storageKey);
    }
    /**
     * Resolve text 47
     */
     public static String resolveText47(int storageKey) {
        // This is the last of the delegates. A new one added after it behaves like the rest if it
        // has the same one-line body, since none of them keeps state or relies on the others.
        return resolveString(storageKey);
    }
}
