/*
 * Exposes forty-seven static accessors that each take an integer id and return whatever
 * StringResources.resolve yields for it, adding no state, caching or checks of their own. The
 * accessors share no fields and need no call order, and each call stands alone. Two accessors
 * given the same id therefore return the same result as a direct resolve call with that id.
 */
package unnamed;

// Every accessor delegates to the same inherited string lookup.
public class StringLookupTable extends StringResources {

   /**
    * The id goes through untouched, so zero, negative or out-of-range values reach resolve as
    * given. Any null it returns or exception it throws passes straight to the caller.
    */
   public static String lookupEntry01(int id) {
      // The explicit StringResources qualifier binds this call at compile time to the parent's
      // static method. A static resolve later declared in this subclass would hide it only for
      // unqualified calls, not here.
      return StringResources.resolve(id);
   }

   /**
    * Interchangeable with lookupEntry01: for example lookupEntry02(5) and lookupEntry01(5) both
    * end as resolve(5).
    */
   public static String lookupEntry02(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry03(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry04(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry05(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry06(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry07(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry08(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry09(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry10(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry11(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry12(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry13(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry14(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry15(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry16(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry17(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry18(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry19(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry20(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry21(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry22(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry23(int id) {
      return StringResources.resolve(id);
   }

   /**
    * Like its neighbours, this accessor offers no fallback value, so a caller needing a default
    * must handle what resolve returns for an unknown id itself.
    */
   public static  String lookupEntry24(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry25(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry26(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry27(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry28(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry29(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry30(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry31(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry32(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry33(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry34(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry35(int id) {
      return StringResources.resolve(id);
   }

   /**
    * Swapping one accessor for another changes nothing at run time, since the method bodies differ
    * only in name.
    */
   public static  String lookupEntry36(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry37(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry38(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry39(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry40(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry41(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry42(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry43(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry44(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry45(int id) {
      return StringResources.resolve(id);
   }

   public static  String lookupEntry46(int id) {
      return StringResources.resolve(id);
   }

   /**
    * Being static, this and every other accessor can be called as
    * StringLookupTable.lookupEntry47(id) with no instance created.
    */
   public static  String lookupEntry47(int id) {
      return StringResources.resolve(id);
   }
}
