package app.ui;

/**
 * One of the maker's other apps, as OtherAppsAdapter shows it: the name (may hold HTML), the
 * store package id and the logo's file name on the server.
 */
public class OtherAppData {
    public String name;
    public String packageId;
    public String imageFile;

    public OtherAppData(String name, String packageId, String imageFile) {
        this.name = name;
        this.packageId = packageId;
        this.imageFile = imageFile;
    }
}
