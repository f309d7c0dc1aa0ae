package unnamed;

// Every accessor is inherited from NativeStrings and gives the same result for the same number.
public class StringLookup2 extends NativeStrings {
}
