package app.ui;

/**
 * Table and file names of the quiz database. Activities implement it to read the names
 * unqualified.
 */
public interface DbNames {
    // Pack tables besides Flora whose progress migrates to a new database file
    String[] tables = {"Fruits", "Vegetables"};
    // Pack tables by pack number
    String[] F1 = {"Fruits", "Vegetables"};
    // Older database files, oldest first; AssetDatabaseHelper takes progress from the newest found
    String[] databaseFiles = {"flora1.db", "flora2.db"};
}
