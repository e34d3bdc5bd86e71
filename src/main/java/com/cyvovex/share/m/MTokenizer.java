package com.cyvovex.share.m;

import com.cyvovex.share.format.FormatUtils;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * A StringTokenizer for M delimited records.  Java's StringTokenizer
 * ignores two delimiters in a row; this one returns an empty field
 * between them and strips double quotes from the fields.
 */
public class MTokenizer extends StringTokenizer{
    /**
     * Starts true so a leading delimiter yields an empty first field: "|a" gives "" then a.
     */
    private boolean lastReadWasDelimiter = true;
    private int tokenCount;
    private String delimiter;   
    
    public MTokenizer(String record, String delimiter){
        // Delimiters come back as tokens so empty fields can be detected. StringTokenizer splits
        // on each character of delimiter, while getFieldCount counts whole occurrences, so the two
        // agree only for one-character delimiters.
        super(record, delimiter, true);
        tokenCount = getFieldCount(record, delimiter);
        this.delimiter = delimiter;
    }
    
    public String nextToken(){
    	String ret, s = "";
    	try{
            ret = super.nextToken();
        } catch(NoSuchElementException e){
            // Past the end this returns an empty string instead of throwing.
            if (tokenCount > 0) tokenCount--;
            return s;
        }
        // A delimiter right after a field is only a separator and is skipped. A second delimiter
        // in a row stands for an empty field, so "a||b" gives a, "", b.
        if (ret.equals(delimiter)){
           if (lastReadWasDelimiter){
               ret = "";
               lastReadWasDelimiter = true;
           } else{  // try again
              // A trailing delimiter leaves nothing more to read, which stands for
              // an empty last field.
              try{
                  ret = getSecondToken();
              } catch(NoSuchElementException e){
                  ret = "";
                  lastReadWasDelimiter = true;
              }
            }
        } else lastReadWasDelimiter = false;
        tokenCount--;
        s = FormatUtils.replace(new StringBuffer(ret),"\"","").toString();
        return s;
    }
    
    public Object nextElement(){
        return nextToken();
    }
    
    private String getSecondToken(){
    	String ret = super.nextToken();
    	if ( ret.equals(delimiter) ){
    		ret = ""; lastReadWasDelimiter = true;
    	} else lastReadWasDelimiter = false;
    	return ret;
    }
    
    public int countTokens(){
        return tokenCount;
    }
    
    public boolean hasMoreTokens(){
        return hasMoreElements();
    }
    
    public boolean hasMoreElements(){
        // Driven by the field count, not by the tokens left in the underlying tokenizer.
        return tokenCount > 0;
    }
    
    /**
     * Counts the fields of a record: one more than the number
     * of delimiters in it.
     * @param record the String to count fields in.
     * @param delimitter to split fields.
     * @return number of fields.
     */
	public static int getFieldCount(String record, String delimitter){
		int tokenCount = 1;
		int  next  = 0;
		while(true){
			next = record.indexOf(delimitter,next);
			if(next < 0) break;
			tokenCount ++;
			// Advances by one, which matches the one-character delimiters this tokenizer handles.
			next ++;
		}
		return tokenCount;
	}

    
    /**
     * Populate an MString with the return value of this
     * MTokenizer's nextToken.
     * @param record the String to tokenize into MStrings.
     * @param delimitter to split MStrings.
     * @return MStrings (MString[]).
     */
	public static MString[] getFields(String record, String delimitter){
		MTokenizer mt = new MTokenizer(record, delimitter);
		int tokens = mt.countTokens();
		MString ret[] = new MString[tokens];
		for(int i=0; i<tokens; i++){
			try {
				ret[i] = new MString(mt.nextToken());
			} catch (NoSuchElementException e) {
				ret[i] = new MString();
			}
		}
		return ret;
	}

}
