/*
 * Holds one promoted app's package, link, icon, title and description.
 */
package app.promo.ui;

public class AppInfo {
    public String packageName;
    public String appLink;
    public String nativeIcon;
    public String nativeTitle;
    public String nativeDesc;
}
