package unnamed;

// Every accessor is inherited from StringResources and gives the same result for the same number.
public class StringTable5 extends StringResources {
}
