/*
 * Finds elements by plain string search rather than a full parser: findStartTag locates an opening
 * tag, and findElement walks forward counting nested openings of the same name against closings
 * until the depth is back to 0. getTagValue takes the first span found, and getTagValues repeats
 * the search from the end of each span.
 */
package com.pridevan.util;

import java.util.Vector;

/**
 * Reads the plain tag-text XML the app's server sends. A tag is found by name; nested elements of
 * the same name are matched to their own end tag, and the text between is returned as it stands
 * (no trimming, no entity decoding). Start tags may carry attributes.
 */
public final class XmlParser {

	/**
	 * The text inside the first element named tag, or null when xml is null or has no such
	 * element.
	 */
	public static String getTagValue(String xml, String tag) {
		if (xml == null || tag == null) {
			return null;
		}
		int[] span = findElement(xml, tag, 0);
		return span == null ? null : xml.substring(span[1], span[2]);
	}

	/**
	 * The text inside every element named tag, in document order. Elements nested in an earlier
	 * match are part of that match and are not listed again. Empty when there is none.
	 */
	public static Vector<String> getTagValues(String xml, String tag) {
		Vector<String> values = new Vector<String>();
		if (xml == null || tag == null) {
			return values;
		}
		int from = 0;
		int[] span;
		while ((span = findElement(xml, tag, from)) != null) {
			values.addElement(xml.substring(span[1], span[2]));
			// Resuming after the end tag skips nested matches and always moves forward, so the
			// loop ends.
			from = span[3];
		}
		return values;
	}

	/**
	 * The widget id in a content type such as "web/12" (the number after the last '/'), or -1
	 * when there is none.
	 */
	public static int parseWidgetId(String contentType) {
		if (contentType == null) {
			return -1;
		}
		// With no '/', lastIndexOf gives -1 and the whole string is parsed: "12" gives 12, while
		// "web/" leaves an empty string and so -1.
		String id = contentType.substring(contentType.lastIndexOf('/') + 1).trim();
		try {
			return Integer.parseInt(id);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Finds the first element named tag at or after from. Returns {start of the start tag, start
	 * of the text, end of the text, end of the end tag}, or null.
	 */
	private static int[] findElement(String xml, String tag, int from) {
		int start = findStartTag(xml, tag, from);
		if (start == -1) {
			return null;
		}
		int textStart = xml.indexOf('>', start) + 1;
		// findStartTag has already checked that a '>' follows, so indexOf cannot give -1 here.
		if (xml.charAt(textStart - 2) == '/') {
			// <tag/> holds an empty text
			return new int[] { start, textStart, textStart, textStart };
		}
		String endTag = "</" + tag + ">";
		int depth = 1;
		int pos = textStart;
		// For <a><a>x</a></a> the inner <a> raises depth to 2, the first </a> lowers it to 1 and
		// the second to 0, giving the text <a>x</a>.
		while (depth > 0) {
			int nextEnd = xml.indexOf(endTag, pos);
			if (nextEnd == -1) {
				// An element with no closing tag yields null, which also ends getTagValues even
				// when complete elements follow.
				return null;
			}
			int nextStart = findStartTag(xml, tag, pos);
			if (nextStart != -1 && nextStart < nextEnd) {
				pos = xml.indexOf('>', nextStart) + 1;
				// A nested <tag/> closes itself, so it does not add to the depth.
				if (xml.charAt(pos - 2) != '/') {
					depth++;
				}
			} else {
				depth--;
				if (depth == 0) {
					return new int[] { start, textStart, nextEnd, nextEnd + endTag.length() };
				}
				pos = nextEnd + endTag.length();
			}
		}
		return null;
	}

	/** Position of the next "<tag>", "<tag/>" or "<tag attr...>" at or after from, or -1. */
	private static int findStartTag(String xml, String tag, int from) {
		String open = "<" + tag;
		int pos = xml.indexOf(open, from);
		while (pos != -1) {
			int after = pos + open.length();
			if (after < xml.length()) {
				char c = xml.charAt(after);
				// The character after the name must end it, so a search for a skips <ab>, and </a>
				// never starts with <a; a start tag with no '>' after it is passed over.
				if ((c == '>' || c == '/' || Character.isWhitespace(c)) && xml.indexOf('>', after) != -1) {
					return pos;
				}
			}
			pos = xml.indexOf(open, after);
		}
		return -1;
	}
}
