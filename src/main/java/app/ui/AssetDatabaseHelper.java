/*
 * Opens a SQLite database shipped in the app's assets, copying it into the app's database
 * directory the first time and carrying guessed flags and game states over from an older database
 * file. The constructor stores the asset name and two directory paths in static fields, then calls
 * openDatabase. openDatabase probes for the file. If the probe fails, it lets SQLiteOpenHelper
 * create the file, then runs migrateProgress, which reads the old progress into memory, overwrites
 * the file with the asset bytes and writes the progress back by row position. The opened handle is
 * cached in the database field, while the paths are static, so every instance shares the values
 * set by the most recent constructor call.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import util.PathBuilder;

public class AssetDatabaseHelper extends SQLiteOpenHelper {
	public SQLiteDatabase database;

	public static String assetDbName;
	public static String dataDirPath;
	public static String dbDirPath;
	public final Context appContext;
	
	public AssetDatabaseHelper(Context context, String assetDbName) {
		super(context, assetDbName, null, 1);
		this.appContext = context;
		AssetDatabaseHelper.assetDbName = assetDbName;
		// Fixed data path, used by dbFilePath only below API 28.
		AssetDatabaseHelper.dataDirPath = String.format("//data//data//%s//databases//", context.getPackageName());
		// Only the directory of this path is kept; the cut at the last '/' turns
		// ".../databases/testname" into ".../databases/".
		AssetDatabaseHelper.dbDirPath = context.getDatabasePath("testname").getAbsolutePath();
		AssetDatabaseHelper.dbDirPath = AssetDatabaseHelper.dbDirPath.substring(0, AssetDatabaseHelper.dbDirPath.lastIndexOf("/")) + "/";
		// Opening, and on first run copying and migrating, happens inside the constructor.
		this.openDatabase();
	}

	// Copies the bundled database from the assets and carries the user's progress over from the newest older database file found
	public final void migrateProgress() throws IOException {
		// Old progress is held in memory because the asset copy below overwrites the file it may
		// have been read from.
		ArrayList<Integer> Flora_is_guessed = null;
		ArrayList<String> Flora_current_game_state = null;
		// One slot per DbNames.tables entry; a null slot means that table has nothing to carry
		// over.
		ArrayList<Integer>[] tables_is_guessed = new ArrayList[DbNames.tables.length];
		ArrayList<String>[] tables_current_game_state = new ArrayList[DbNames.tables.length];
		SQLiteDatabase old_db = null;
		// Starts true, but if no old file opens the progress lists stay null and nothing is
		// written back.
		boolean copyGameStates = true;
		try {
			// Scans from the last entry to the first and stops at the first file that opens, so
			// the highest index wins; a file that fails to open is skipped by the catch.
			for (int i = DbNames.databaseFiles.length - 1; i >= 0; i--) {
				try {
					old_db = SQLiteDatabase.openDatabase(this.dbFilePath(DbNames.databaseFiles[i]), null, SQLiteDatabase.OPEN_READWRITE);
					if (old_db == null)
						continue;
					// States are copied only when the found file comes after "null.db" in the
					// list: with "null.db" at index 2, a file at index 3 copies states and one at
					// index 1 does not. If "null.db" is absent, indexOf gives -1 and every file
					// copies them.
					copyGameStates = i > Arrays.asList(DbNames.databaseFiles).indexOf("null.db");
				} catch (Exception e) {
					Log.e(AssetDatabaseHelper.class.toString(), "Error while opening old db or There is no old db");
					continue;
				}
				// Reached only after a successful open.
				break;
			}
			if (old_db != null) {
				// Ordered by f_id so that list position i-1 lines up with id i in the write-back;
				// a failure here falls to the outer catch, which logs and still goes on to the
				// copy.
				Cursor cur = old_db.rawQuery("select f_is_guessed, f_current_game_state from Flora order by f_id", null);
				cur.moveToFirst();
				// An empty table leaves both lists null, so no Flora write-back happens.
				if (!cur.isAfterLast()) {
					Flora_is_guessed = new ArrayList<>();
					Flora_current_game_state = new ArrayList<>();
					do {
						Flora_is_guessed.add(cur.getInt(0));
						Flora_current_game_state.add(cur.getString(1));
					}
					while (cur.moveToNext());
				}
				cur.close();

				for (int i = 0; i < DbNames.tables.length; i++) {
					// A separate try per table means a table missing from the old file only nulls
					// its own slot.
					try {
						cur = old_db.rawQuery("select f_is_guessed, f_current_game_state from " + DbNames.tables[i] + " order by f_id", null);
						cur.moveToFirst();
						if (!cur.isAfterLast()) {
							tables_is_guessed[i] = new ArrayList<Integer>();
							tables_current_game_state[i] = new ArrayList<String>();
							do {
								tables_is_guessed[i].add(cur.getInt(0));
								tables_current_game_state[i].add(cur.getString(1));
							}
							while (cur.moveToNext());
						} else {
							tables_is_guessed[i] = null;
							tables_current_game_state[i] = null;
						}
						cur.close();
					} catch (Exception e) {
						tables_is_guessed[i] = null;
						tables_current_game_state[i] = null;
					}


				}
				old_db.close();
			}
		}
		catch (Exception e) {
			Log.e(AssetDatabaseHelper.class.toString(), "Error while work with old db");
		}
		// The copy runs whatever happened above, replacing the file in 1 KB chunks; an IOException
		// here propagates to openDatabase.
		InputStream in = this.appContext.getAssets().open(assetDbName);
		OutputStream out;
		out = new FileOutputStream(this.dbFilePath(assetDbName));
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		out.close();
		in.close();
		if (Flora_is_guessed != null && Flora_current_game_state != null) {
		   try {
				SQLiteDatabase db = null;
				try {
					db = SQLiteDatabase.openDatabase(this.dbFilePath(AssetDatabaseHelper.assetDbName), null, SQLiteDatabase.OPEN_READWRITE);
				} catch (Exception e) {
					Log.e(AssetDatabaseHelper.class.toString(), "Error while opening new db");
				}
			if (db != null) {
				// Matching is by position only: the third row read sets f_id = 3. Zero flags are
				// skipped, so the asset's own value stays.
				for (int i = 1; i <= Flora_is_guessed.size(); i++) {
					if (Flora_is_guessed.get(i - 1) != 0)
						db.execSQL("update Flora set f_is_guessed = " + Flora_is_guessed.get(i - 1) + " where f_id = " + i);
				}
				if (copyGameStates) {
					for (int i = 1; i <= Flora_current_game_state.size(); i++) {
						// Null or empty states are skipped; the state is bound as an argument, not
						// concatenated.
						if (Flora_current_game_state.get(i - 1) != null && !Flora_current_game_state.get(i - 1).equals(""))
							db.execSQL("update Flora set f_current_game_state = ? where f_id = " + i, new Object[]{Flora_current_game_state.get(i - 1)});
					}
				}
				db.close();
			}
		   } catch (Exception e) {
			   Log.e(AssetDatabaseHelper.class.toString(), "Error while copying progress of the user in new db");
			   // Returning here skips the per-table loop below.
			   return;
		   }
		}
		// Each table opens and closes the new file on its own.
		for (int i = 0; i < DbNames.tables.length; i++) {
			try {
				if (tables_is_guessed[i] != null && tables_current_game_state[i] != null) {
					SQLiteDatabase db = null;
					try {
						db = SQLiteDatabase.openDatabase(this.dbFilePath(AssetDatabaseHelper.assetDbName), null, SQLiteDatabase.OPEN_READWRITE);
					} catch (Exception e) {
						Log.e(AssetDatabaseHelper.class.toString(), "Error while opening new db");
					}
					if (db != null) {
						for (int j = 1; j <= tables_is_guessed[i].size(); j++) {
							if (tables_is_guessed[i].get(j - 1) != 0)
								db.execSQL("update " + DbNames.tables[i] + " set f_is_guessed = " + tables_is_guessed[i].get(j - 1) + " where f_id = " + j);
						}
						if (copyGameStates) {
							for (int j = 1; j <= tables_current_game_state[i].size(); j++) {
								if (tables_current_game_state[i].get(j - 1) != null && !tables_current_game_state[i].get(j - 1).equals(""))
									db.execSQL("update " + DbNames.tables[i] + " set f_current_game_state = ? where f_id = " + j, new Object[]{tables_current_game_state[i].get(j - 1)});
							}
						}
						db.close();
					}
				}
			} catch (Exception e) {
				Log.e(AssetDatabaseHelper.class.toString(), "Error while copying progress of the user in new db");
				// A failure on one table ends the method, so later tables are not migrated.
				return;
			}
		}
	}
	
	// From API 28 the directory comes from getDatabasePath, before that from the fixed data path
	public final String dbFilePath(String dbName) {
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? PathBuilder.build(new StringBuilder(), AssetDatabaseHelper.dbDirPath, dbName) : PathBuilder.build(new StringBuilder(), dataDirPath, dbName);
	}
	
	public SQLiteDatabase openDatabase() {
		String dBfilePath = this.dbFilePath(AssetDatabaseHelper.assetDbName);
		// The handle is opened once; later calls return the cached one.
		if (this.database == null) {
			boolean exist = false;

			SQLiteDatabase checkDB = null;

			try {
				// A read-only open acts as the existence check: if it fails, checkDB stays null.
				checkDB = SQLiteDatabase.openDatabase(this.dbFilePath(AssetDatabaseHelper.assetDbName), null, SQLiteDatabase.OPEN_READONLY);
			} catch (SQLException e) {
				Log.e(AssetDatabaseHelper.class.toString(), "Error while checking db");
			}

			if (checkDB != null) {
				checkDB.close();
			}

			exist = checkDB != null;

			if (!exist) {
				// Lets SQLiteOpenHelper create the database directory and file under the asset
				// name before migrateProgress overwrites it.
				this.getReadableDatabase();
				try {
					this.migrateProgress();
				} catch (IOException e) {
					Log.e(AssetDatabaseHelper.class.toString(), "Copying error");
					// Thrown as an Error, so handlers that catch Exception do not stop it.
					throw new Error("Error copying database!");
				}
			}
			else {
				Log.i(AssetDatabaseHelper.class.toString(), "Database already exists");
			}
			// Opens the path computed at the start, which now holds the copied or existing file.
			this.database = SQLiteDatabase.openDatabase(dBfilePath, null, SQLiteDatabase.OPEN_READWRITE);
		}

		return this.database;
	}

	/**
	 * Empty because the schema and rows come from the asset copy.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Closes the cached handle as well as the helper's own connection.
	 */
	@Override
	public synchronized void close() {
		if (this.database != null) {
			this.database.close();
		}
		super.close();
	}

	@Override
	public void onOpen(SQLiteDatabase database) {
		super.onOpen(database);
		// Write-ahead logging is turned off on each connection the helper opens.
		database.disableWriteAheadLogging();
	}

	/**
	 * Empty; the version passed to the constructor is always 1.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
