/*
 * Keeps one process-wide list of IDatabase objects, each identified by an integer id, and creates
 * them on demand.
 */
package com.bratevik.db;

import com.bratevik.db.impl.DatabaseImpl;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	private List<IDatabase> mListDB = new ArrayList<IDatabase>();
	private static DBManager instance = null;

	private DBManager() {
	}

	public static DBManager getInstance() {
		if (instance == null) {
			instance = new DBManager();
		}
		return instance;
	}

	public IDatabase createDatabase(int nDBId) {
		IDatabase pDB = new DatabaseImpl(nDBId);
		mListDB.add(pDB);
		return pDB;
	}

	/**
	 * Scans the list linearly and returns the first match. Because createDatabase does not check
	 * for duplicates, a second database created under the same id is never returned here.
	 */
	public IDatabase openDatabase(int nDBId) {
		for (IDatabase pDB : mListDB) {
			if (pDB == null) {
				continue;
			}
			if (pDB.getDBId() == nDBId) {
				return pDB;
			}
		}
		return null;
	}

	public IDatabase openOrCreateDatabase(int nDBId) {	
		// The lock makes the look-up-then-create step atomic among openOrCreateDatabase callers,
		// so concurrent callers get one database per id.
		synchronized(this){	
			IDatabase pDB = openDatabase(nDBId);
			if (pDB == null) {
				pDB = createDatabase(nDBId);
			}
			return pDB;
		}
	}
}
