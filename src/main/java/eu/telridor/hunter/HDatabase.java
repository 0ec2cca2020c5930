/*
 * Keeps a fixed table of ten highscore rows that are created with placeholder values and then
 * overwritten by id, never inserted. open() must be called before fetching or updating, since both
 * use the database it stores.
 */
package eu.telridor.hunter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local top-10 table: rows 1..10 exist from creation and are overwritten in place.
 */
public class HDatabase extends SQLiteOpenHelper {

	private static final String TABLE = "highscores";
	private static final int ROWS = 10;

	private SQLiteDatabase db;

	public HDatabase(Context context) {
		this(context, "hunter_highscores.db");
	}

	public HDatabase(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, name TEXT, score INTEGER, round INTEGER, collected INTEGER)");
		// Ids 1 to 10 are pre-filled with 'AAA' and zeros, so updates with those ids find a row;
		// an update with any other id changes nothing.
		for (int id = 1; id <= ROWS; id++) {
			db.execSQL("INSERT INTO " + TABLE + " VALUES (" + id + ", 'AAA', 0, 0, 0)");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getWritableDatabase();
	}

	/**
	 * @return all rows, already moved to the first one
	 */
	public Cursor fetchAllHighscores() {
		// Ordered by _id, so the cursor walks the ten rows in id order.
		Cursor c = db.query(TABLE, null, null, null, null, null, "_id");
		c.moveToFirst();
		return c;
	}

	public void updateHighscore(int rowId, String name, int score, int round, int collected) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("score", score);
		values.put("round", round);
		values.put("collected", collected);
		db.update(TABLE, values, "_id=" + rowId, null);
	}
}
