/*
 * Holds five fixed arrays of styleable attribute ids as static constants, with no methods or
 * state.
 */
package attrids;

/** Contains the constant values and arrays required for styleable attributes. */
public abstract class StyleableIds {
  public static final int[] attrSetOne = {16843173, 16843551, 16844359, 2130968621, 2130968762};

  public static final int[] attrSetTwo = {2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737,
      2130968738, 2130968739};

  public static final int[] attrSetThree = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968730, 2130968740,
      2130968741, 2130968742, 2130968896};

  public static final int[] attrSetFour = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
      16843275, 16844048, 16844049, 16844050, 16844051};

  /**
   * Its first value also opens attrSetOne; the two arrays are separate objects.
   */
  public static final int[] attrSetFive = {16843173, 16844052};
}
