/*
 * An enum-like set of computer commands, each pairing a name with an int. Refresh takes its int
 * from the native Refresh_get(), and each later constant takes the next value from the swigNext
 * counter, so the values run consecutively from Refresh. swigToEnum() maps an int back to its
 * constant.
 */
package net.caltebex.ssox.mobile;

public final class XComputerCommand {
  public final static XComputerCommand Refresh = new XComputerCommand("Refresh", SSOX_mobile_wrapJNI.Refresh_get());
  /**
   * For example, if Refresh_get() returned 5, Shutdown would get 6, Reboot 7, and so on up to
   * Unlock at 11.
   */
  public final static XComputerCommand Shutdown = new XComputerCommand("Shutdown");
  public final static XComputerCommand Reboot = new XComputerCommand("Reboot");
  public final static XComputerCommand Logon = new XComputerCommand("Logon");
  public final static XComputerCommand Logoff = new XComputerCommand("Logoff");
  public final static XComputerCommand Lock = new XComputerCommand("Lock");
  public final static XComputerCommand Unlock = new XComputerCommand("Unlock");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static XComputerCommand swigToEnum(int swigValue) {
    // The fast path works when a value equals its array position; with Refresh at 0, value 3 picks
    // Logon directly. Otherwise a linear scan runs, and a value that matches nothing throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + XComputerCommand.class + " with value " + swigValue);
  }

  private XComputerCommand(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private XComputerCommand(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private XComputerCommand(String swigName, XComputerCommand swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static XComputerCommand[] swigValues = { Refresh, Shutdown, Reboot, Logon, Logoff, Lock, Unlock };
  /**
   * This initializer runs after all the constants above are built, so resetting the counter
   * changes none of their values.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
