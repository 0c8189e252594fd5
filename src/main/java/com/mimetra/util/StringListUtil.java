/*
 * Returns a new list with each string upper-cased in the default locale; the input list is
 * unchanged, and a null element throws.
 */
package com.mimetra.util;

import java.util.ArrayList;

public class StringListUtil
{
    public static ArrayList<String> toUpperCaseList(ArrayList<String> list){
    	ArrayList<String> rt = new ArrayList<String>(list.size());
    	
    	for (String str : list)
		{
    		rt.add(str.toUpperCase());
		}
    	
    	return rt;
    }
}
