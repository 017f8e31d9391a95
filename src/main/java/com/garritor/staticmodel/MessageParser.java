/*
 * Pulls values out of XML-like message text by plain string searching rather than an XML parser.
 * Each method finds an opening tag and a closing tag after it, takes the text or an attribute
 * value between them, then cuts the message past the match and searches again until no pair
 * remains. Every method except parsTagContaint12 catches any exception and returns what it had
 * gathered, so malformed input gives a partial or empty result instead of an error.
 */
package com.garritor.staticmodel;

import java.util.Vector;

/**
 * Parses the XML data from recieved messages
 */
public class MessageParser {

	/**
	 * Parses the part after the first slash as an int, so "widget/12" gives 12 and "7" gives 7 (no
	 * slash: indexOf is -1, plus 1 is 0); null, non-numeric text or "a/" give -100.
	 */
	public static int getWidgetIdFrmContentType(String contentType) {
		int widgetId = -100;
		try {
			contentType = contentType.substring(contentType.indexOf("/") + 1, contentType.length());
			widgetId = Integer.parseInt(contentType);
		} catch (Exception e) {

		}
		return widgetId;

	}

	public static void main(String[] args) {

	}

	/**
	 * Reads attribute containtTagName from each tagName element: for <bookmark id="5" x="1"> and
	 * "id", the header from the attribute on is id="5" x="1", the part between "=" and the first
	 * space is "5" with its quotes, and dropping the first and last character yields 5. If the
	 * message has no "<tagName", the first substring gets index -1 and throws, since nothing here
	 * catches it.
	 */
	public Vector<String> parsTagContaint12(String message1, String tagName, String containtTagName) {
		Vector<String> contantVec = new Vector<String>();
		String message = message1.substring(message1.indexOf("<" + tagName));
		while (message.indexOf("<" + tagName) != -1 && message.indexOf("</" + tagName + ">", message.indexOf("<" + tagName)) != -1) {

			int from = message.indexOf(">");
			int to = message.indexOf("</" + tagName + ">", from) + ("</" + tagName + ">").length();

			String headerTag = message.substring(1, from);
			if (headerTag.contains(tagName)) {
				String bookmarkId = headerTag.substring(headerTag.indexOf(containtTagName)).trim();
				if (bookmarkId.indexOf(" ") != -1) {
					bookmarkId = bookmarkId.substring(bookmarkId.indexOf("=") + 1, bookmarkId.indexOf(" "));
				} else {
					bookmarkId = bookmarkId.substring(bookmarkId.indexOf("=") + 1);
				}
				contantVec.addElement(bookmarkId.substring(1, bookmarkId.length() - 1));
			} else {
				// The first tag left in the text was another element, so the text is moved forward
				// to the next "<tagName" and rescanned.
				message = message.substring(message.indexOf("<" + tagName));
				continue;
			}

			message = message.substring(to);

		}
		return contantVec;
	}

	/**
	 * Matches only the bare "<tagName>" form; "<a>1</a><a>null</a><a>2</a>" with "a" gives [1, 2],
	 * since the literal text null is skipped.
	 */
	public Vector<String> parsTagsInVector(String message, String tagName) {
		Vector<String> contantVec = new Vector<String>();
		try {
			while (message.indexOf("<" + tagName + ">") != -1 && message.indexOf("</" + tagName + ">", message.indexOf("<" + tagName + ">")) != -1) {

				int from = message.indexOf("<" + tagName + ">");
				int to = message.indexOf("</" + tagName + ">", from);
				String contant = message.substring(from + ("<" + tagName + ">").length(), to);
				if (contant == null || contant.equals("null")) {
				} else {
					contantVec.addElement(contant);
				}
				message = message.substring(to);
			}
		}

		catch (Exception ex) {
			ex.printStackTrace();
		}

		return contantVec;
	}

	/**
	 * Before each match, drops everything through the first "</bookmark_timestamp>" (21
	 * characters) or, if none, the first "</history_timestamp>" (20 characters); the value then
	 * runs from the first ">" left to the next closing tagName.
	 */
	public Vector<String> parsTagsInVector1(String message, String tagName) {

		Vector<String> contantVec = new Vector<String>();
		String message1 = message;

		try {
			while (message1.indexOf("<" + tagName) != -1 && message1.indexOf("</" + tagName + ">", message1.indexOf("<" + tagName)) != -1) {

				if (message1.indexOf("</bookmark_timestamp>") != -1) {
					message1 = message1.substring(message1.indexOf("</bookmark_timestamp>") + 21, message1.length());
				} else if (message1.indexOf("</history_timestamp>") != -1) {
					message1 = message1.substring(message1.indexOf("</history_timestamp>") + 20, message1.length());
				}

				int from = message1.indexOf(">");
				int to = message1.indexOf("</" + tagName + ">", from);
				String contant = message1.substring(from + 1, to);
				if (contant == null || contant.equals("null")) {
				} else {
					contantVec.addElement(contant);
				}
				message1 = message1.substring(to + ("</" + tagName + ">").length());
			}
		}

		catch (Exception ex) {
			ex.printStackTrace();
		}

		return contantVec;

	}

	/**
	 * Unlike parsTagsInVector, the opening tag may carry attributes: scanning starts at the first
	 * "<tagName" and each value runs from the first ">" to "</tagName>".
	 */
	public Vector<String> parsTagsInVector2(String message1, String tagName) {
		Vector<String> contantVec = new Vector<String>();
		try {
			String message = message1.substring(message1.indexOf("<" + tagName));
			while (message.indexOf("<" + tagName) != -1 && message.indexOf("</" + tagName + ">", message.indexOf("<" + tagName)) != -1) {

				int from = message.indexOf(">");
				int to = message.indexOf("</" + tagName + ">", from);
				String contant = message.substring(from + 1, to);
				if (contant == null || contant.equals("null")) {
				} else {
					contantVec.addElement(contant);
				}
				message = message.substring(to + ("</" + tagName + ">").length());
			}
		}

		catch (Exception ex) {
			ex.printStackTrace();
		}

		return contantVec;
	}

	/**
	 * For <item id="4" name="x"> with property "name", the text between "<item" and ">" is
	 * searched for name=" and the value up to the next quote, x, is collected.
	 */
	public Vector<String> parseAndGetProperty(String message, String tagName, String property) {
		Vector<String> contantVec = new Vector<String>();
		try {
			while (message.indexOf("<" + tagName) != -1 && message.indexOf("</" + tagName + ">") != -1) {

				String subMessage = message.substring(message.indexOf("<" + tagName));
				int fromSub = subMessage.indexOf("<" + tagName) + ("<" + tagName).length();
				int toSub = subMessage.indexOf(">");

				int from = subMessage.indexOf(">");
				int to = subMessage.indexOf("</" + tagName + ">", from);

				String tag = subMessage.substring(fromSub, toSub).trim();
				tag = tag.substring(tag.indexOf(property + "=\"") + (property + "=\"").length());
				contantVec.addElement(tag.substring(0, tag.indexOf("\"")));

				message = subMessage.substring(to);
			}
		}

		catch (Exception ex) {
			ex.printStackTrace();
		}

		return contantVec;

	}

	/**
	 * Only the first pair counts; returns null when either tag is missing and empty text for
	 * <t></t>.
	 */
	public String parseTag(String message, String tagName) {
		int from = 0;
		int to = 0;
		String foundValue = null;
		try {
			if (message.indexOf("<" + tagName + ">") != -1 && message.indexOf("</" + tagName + ">") != -1) {

				from = message.indexOf("<" + tagName + ">");
				to = message.indexOf("</" + tagName + ">");
				foundValue = message.substring(from + ("<" + tagName + ">").length(), to);
			}

		} catch (Exception ex) {

		}
		return foundValue;

	}

	/**
	 * Joins all contents with no separator, so "<t>a</t><t>null</t>" gives "axxx".
	 */
	public StringBuffer parseTags(String message, String tagName) {

		StringBuffer contant = new StringBuffer();

		try {

			while (message.indexOf("<" + tagName + ">") != -1 && message.indexOf("</" + tagName + ">", message.indexOf("<" + tagName + ">")) != -1) {

				int from = message.indexOf("<" + tagName + ">");
				int to = message.indexOf("</" + tagName + ">", from);
				String msg = message.substring(from + ("<" + tagName + ">").length(), to);
				if (msg.equals("null")) {
					msg = "xxx";
				}
				// Only the first "&apos;s" in each match is removed (7 characters), so
				// "John&apos;s car" becomes "John car".
				if (msg.indexOf("&apos;s") != -1) {
					msg = msg.substring(0, msg.indexOf("&apos;s")) + msg.substring(msg.indexOf("&apos;s") + 7);
				}

				contant.append(msg);
				message = message.substring(to);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return contant;

	}
}
