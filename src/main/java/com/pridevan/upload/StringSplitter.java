package com.pridevan.upload;

public final class StringSplitter {
    
    /**
     * Counts all occurrences of a specified String in another String.
     */
    public static int countOccurrences(String stringToTest, String delimeter) {
        int occurrences = 0;
        int lastPos = 0;
        int pos = 0;
        while ((pos = stringToTest.indexOf(delimeter, lastPos)) != -1) {
            occurrences++;
            lastPos = pos + 1;
        }
        return occurrences;
    }
    
    /**
     * Needs at least splitCount delimiters in str, or substring throws. Each pass cuts before the
     * next delimiter, and the remainder fills the last slot: split("a,b,c", ",", 1) gives {"a",
     * "b,c"}.
     */
    public static String[] split(String str, String delim, int splitCount) {
        String[] result = new String[splitCount + 1];
        int len = delim.length();
        int idx = str.indexOf(delim);
        int i = 0;
        for (i = 0; i < splitCount; i++) {
            result[i] = str.substring(0, idx);
            str = str.substring(idx + len);
            idx = str.indexOf(delim);
        }
        result[splitCount] = str;
        return result;
    }
    
    /**
     * 
     * @param src
     * @param delimiter
     * @return A list of strings that were delimited by the specified delimeter.
     * src is the source string to split, delimiter is the delimeter string.
     * Returns: an array of strings computed by splitting src around matches of the delimiter.
     */
    private static String[] splitByDelimiter( String src, String delimiter ) {
        
        if( src == null ) {
            throw new IllegalArgumentException( "Input string cannot be null." );
        }
        if( delimiter == null || delimiter.length() <= 0 ) {
            throw new IllegalArgumentException( "Delimeter cannot be null or empty." );
        }
        // Only one leading delimiter is dropped, and a trailing one is ensured: "/a//b" with "/"
        // gives {"a", "", "b"}, and "" gives {""}.
        if( src.startsWith( delimiter ) ) { // starts with delimiter 
            src = src.substring( delimiter.length() );
        }

        if( !src.endsWith( delimiter ) ) {  // does not end with delimiter 
            
            src += delimiter;
        }
        String maskString = "";     // masking string

        int idx = 0;
        int from = 0;
        // This first pass only counts delimiters to size the array.
        while((idx = src.indexOf(delimiter, from)) != -1 ) {
            
            maskString += "1";
            from = idx + delimiter.length();
        }
        
        int arraySize = maskString.length();
        int tokenOffset = 0;
        int tokenLen = 0;
        int tokenCount = 0;
        String[] tokens = new String[arraySize];

        from = 0;
        while((idx = src.indexOf(delimiter, from)) != -1 ) {
            
            tokenOffset = from;
            tokenLen = idx - from;

            tokens[ tokenCount ] = src.substring(tokenOffset, tokenOffset + tokenLen);

            from = idx + delimiter.length();
            tokenCount++;
        }

        return tokens;
    }
}
