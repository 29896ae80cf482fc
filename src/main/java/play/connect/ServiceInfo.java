/*
 * Holds a service's class name, stored as its name, and whether that service is exported.
 */
package play.connect;

public final class ServiceInfo {
  public final String name;
  public final boolean exported;

  public ServiceInfo(String tag, String className, int minRequiredVersionCode, boolean exported) {
    this.name = className;
    this.exported = exported;
  }
}
