/*
 * Shared integer codes, mostly named after their value; ResultActions implements this interface,
 * so the codes are in scope there without qualification.
 */
package com.pridevan.util;

public interface ResultCodes {
	public static final int CODE_DEFAULT = 0;
	public static final int CODE_ONE = 1;
	public static final int CODE_THREE = 3;
	public static final int CODE_FOUR = 4;
	public static final int CODE_FIVE = 5;
	public static final int CODE_SIX = 6;
	public static final int CODE_SEVEN = 7;
	public static final int CODE_EIGHT = 8;
    public static final int CODE_THIRTEEN = 13;
	public static final int CODE_FOURTEEN = 14;
	public static final int CODE_FIFTEEN = 15;
	public static final int CODE_SIXTEEN = 16;
	public static final int CODE_SEVENTEEN = 17;
	public static final int CODE_TWENTY = 20;
	public static final int CODE_TWENTY_ONE = 21;
	public static final int CODE_TWENTY_TWO = 22;
	public static final int CODE_TWENTY_THREE= 23;
	public static final int CODE_TWENTY_FIVE = 25;
	public static final int CODE_TWENTY_SEVEN = 27;
	public static final int CODE_TWENTY_NINE = 29;
	public static final int CODE_THIRTY = 30;
	public static final int CODE_THIRTY_ONE = 31;
	public static final int CODE_THIRTY_TWO = 32;
	public static final int CODE_THIRTY_THREE = 33;
	public static final int CODE_THIRTY_FOUR = 34;
	/**
	 * openBookmarks compares its callingActivityId with this code, and only then rewrites each
	 * found item's stored value.
	 */
	public static final int CODE_BOOKMARK_MODE = 35;
	public static final int CODE_THIRTY_SIX = 36;
	public static final int CODE_THIRTY_SEVEN = 37;
	public static final int CODE_NINE_NINE_NINE_NINE = 9999;
	public static final int CODE_FIFTY = 50;
	public static final int CODE_FIFTY_ONE = 51;
	public static final int CODE_FIFTY_TWO = 52;
	public static final int CODE_FIFTY_THREE = 53;
	public static final int CODE_FIFTY_FOUR = 54;
	public static final int CODE_FIFTY_FIVE = 55;
	public static final int CODE_FIFTY_SIX = 56;
	public static final int CODE_FIFTY_SEVEN = 57;
	/**
	 * Values are distinct but not declared in order (99 comes before 58), so a new code must be
	 * checked against the whole list.
	 */
	public static final int CODE_NINETY_NINE = 99;
	public static final int CODE_FIFTY_EIGHT = 58;

}
