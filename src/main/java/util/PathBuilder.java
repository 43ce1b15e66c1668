package util;

public class PathBuilder {
    // Appends the directory and the file name to the builder, e.g. ".../databases/" + "flora3.db"
    public static String build(StringBuilder builder, String dir, String name) {
        return builder.append(dir).append(name).toString();
    }
}
