/*
 * An enum-like set of computer states whose ints all come from native getters, so the numbering is
 * decided natively. XComputer sends a status with swigValue() and reads one back with
 * swigToEnum().
 */
package net.caltebex.ssox.mobile;

public final class XComputerStatus {
  public final static XComputerStatus Unknown = new XComputerStatus("Unknown", SSOX_mobile_wrapJNI.Unknown_get());
  public final static XComputerStatus Loggedout = new XComputerStatus("Loggedout", SSOX_mobile_wrapJNI.Loggedout_get());
  public final static XComputerStatus Unlocked = new XComputerStatus("Unlocked", SSOX_mobile_wrapJNI.Unlocked_get());
  public final static XComputerStatus Locked = new XComputerStatus("Locked", SSOX_mobile_wrapJNI.Locked_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static XComputerStatus swigToEnum(int swigValue) {
    // The direct index is used only when the int equals its position in swigValues, for example if
    // Unknown_get() returns 0. Otherwise all four constants are scanned, and a value that matches
    // none throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + XComputerStatus.class + " with value " + swigValue);
  }

  private XComputerStatus(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private XComputerStatus(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private XComputerStatus(String swigName, XComputerStatus swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static XComputerStatus[] swigValues = { Unknown, Loggedout, Unlocked, Locked };
  /**
   * This initializer runs after the four constants are built, so resetting the counter alters none
   * of their values.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
