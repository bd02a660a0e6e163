/*
 * Keeps one menu data string per thread in a ThreadLocal, so getMenuData returns only what the
 * same thread last set.
 */
package com.nordano.odin.framework.comm;

public class TreeMenuData {
   
	private static final ThreadLocal menuDataHolder = new ThreadLocal();   
	 
    protected TreeMenuData() {   
    } 
    
    public static String getMenuData() {
        return (String)menuDataHolder.get();
    }

    public static void setMenuData(String menudata) {
    	menuDataHolder.set(menudata);
    }   

}
