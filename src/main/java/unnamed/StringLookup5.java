/*
 * Exposes one lookup, an inherited static method, under many public static names, from getString0
 * to getString46. Every accessor takes an int index and returns what lookup gives for it
 * unchanged, so callers get the same result whichever accessor they use. The class holds no fields
 * and no state, and its methods can be called in any order.
 */
package unnamed;

// Each accessor delegates to the inherited string lookup.
public class StringLookup5 extends NativeStrings {
  /**
   * The number in the method name never reaches the call, so getString0(3) and getString46(3) both
   * return lookup(3).
   */
  public static String getString0(int index) {
    // No range or sign check happens here, so what a negative or too-large index does is up to
    // lookup.
    return lookup(index);
  }

  public static String getString1(int index) {
    return lookup(index);
  }

  public static String getString2(int index) {
    return lookup(index);
  }

  public static String getString3(int index) {
    return lookup(index);
  }

  public static String getString4(int index) {
    return lookup(index);
  }

  public static String getString5(int index) {
    return lookup(index);
  }

  public static String getString6(int index) {
    return lookup(index);
  }

  public static String getString7(int index) {
    return lookup(index);
  }

  public static String getString8(int index) {
    return lookup(index);
  }

  public static String getString9(int index) {
    return lookup(index);
  }

  public static String getString10(int index) {
    return lookup(index);
  }

  public static String getString11(int index) {
    return lookup(index);
  }

  public static String getString12(int index) {
    return lookup(index);
  }

  public static String getString13(int index) {
    return lookup(index);
  }

  public static String getString14(int index) {
    return lookup(index);
  }

  public static String getString15(int index) {
    return lookup(index);
  }

  public static String getString16(int index) {
    return lookup(index);
  }

  public static String getString17(int index) {
    return lookup(index);
  }

  public static String getString18(int index) {
    return lookup(index);
  }

  public static String getString19(int index) {
    return lookup(index);
  }

  public static String getString20(int index) {
    return lookup(index);
  }

  /**
   * getString22 comes before getString21 in the source, but order has no effect on static methods,
   * and the suffixes still run 0 to 46 with no gaps.
   */
  public static String getString22(int index) {
    return lookup(index);
  }

  /**
   * Same body as its neighbours; only the name differs, so renaming or removing one affects only
   * callers that use that exact name.
   */
  public static String getString21(int index) {
    return lookup(index);
  }

  public static String getString23(int index) {
    return lookup(index);
  }

  public static String getString24(int index) {
    return lookup(index);
  }

  public static String getString25(int index) {
    return lookup(index);
  }

  public static String getString26(int index) {
    return lookup(index);
  }

  public static String getString27(int index) {
    return lookup(index);
  }

  public static String getString28(int index) {
    return lookup(index);
  }

  public static String getString29(int index) {
    return lookup(index);
  }

  public static String getString30(int index) {
    return lookup(index);
  }

  public static String getString31(int index) {
    return lookup(index);
  }

  public static String getString32(int index) {
    return lookup(index);
  }

  public static String getString33(int index) {
    return lookup(index);
  }

  public static String getString34(int index) {
    return lookup(index);
  }

  public static String getString35(int index) {
    return lookup(index);
  }

  public static String getString36(int index) {
    return lookup(index);
  }

  public static String getString37(int index) {
    return lookup(index);
  }

  public static String getString38(int index) {
    return lookup(index);
  }

  public static String getString39(int index) {
    return lookup(index);
  }

  public static String getString40(int index) {
    return lookup(index);
  }

  public static String getString41(int index) {
    return lookup(index);
  }

  public static String getString42(int index) {
    return lookup(index);
  }

  public static String getString43(int index) {
    return lookup(index);
  }

  public static String getString44(int index) {
    return lookup(index);
  }

  public static String getString45(int index) {
    return lookup(index);
  }

  /**
   * This is the last accessor; another one needs only the same one-line body, since nothing else
   * in the class refers to these methods.
   */
  public static String getString46(int index) {
    return lookup(index);
  }
}
