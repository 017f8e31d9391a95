/*
 * Holds a list of ResultData and, index for index, a list of Boolean flags, plus a public static
 * instance field. setCount appends one false flag per counted result. markMatching turns on the
 * flag of each counted result whose source id equals the given id. clear releases every result
 * before it drops both lists.
 */
package com.pridevan.newUI;

import java.util.Vector;

public final class ResultCache {
	public ResultCache() {
		super();
		results = null;
		checkedFlags = null;
		count = 0;
		results = new Vector<ResultData>();
		checkedFlags = new Vector<Boolean>();
	}

	private void setCount(int i) {
		count = i;

		for (int j = 0; j < i; j++)
			checkedFlags.addElement(false);

	}

	private void addResult(ResultData resultData) {
		results.addElement(resultData);

	}

	private void markMatching(String s) {
		// There must be at least count results and flags: after setCount(3), results 0 to 2 are
		// read. A null id marks nothing.
		for (int i = 0; i < count; i++) {
			ResultData resultData = results.elementAt(i);
			if (s != null && resultData.getSourceId().equals(s))
				checkedFlags.setElementAt(true, i);
		}

	}

	private void setResults(Vector<ResultData> vector) {
		results = vector;
	}

	private Vector<ResultData> getResults() {
		return results;
	}

	public static ResultCache instance;
	Vector<ResultData> results;
	Vector<Boolean> checkedFlags;
	int count;

	public final void clear() {
		try {
			if (results != null) {
				for (int i = 0; i < results.size(); i++) {
					results.elementAt(i).clear();
				}
				results.removeAllElements();
			}
			results = null;
			if (checkedFlags != null) {
				checkedFlags.removeAllElements();
				checkedFlags = null;
			}
			checkedFlags = null;
		} catch (Exception e) {

		}

	}
}
