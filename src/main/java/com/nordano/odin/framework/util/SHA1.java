/*
 * Computes SHA-1 digests of text, hashed as UTF-8, or of a whole file, and returns them as
 * lowercase hex, two characters per byte, 40 in all.
 */
package com.nordano.odin.framework.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

/**
 * SHA1加密算法
 */
public class SHA1{
	/**
	 * 加密文本
	 * @param s
	 * @return
	 */
	public static String sha1(String s){
		  MessageDigest md = null;
		  try {
			md = MessageDigest.getInstance("SHA-1");
			md.update(s.getBytes("UTF-8"));
		  } catch (Exception e) {
			  System.out.print(e.getMessage());
		  }
		  byte[] messageDigest = md.digest();
		  String digestHex="";
		  for (int i=0;i<messageDigest.length;i++){
			  // OR with 0xffffff00 makes toHexString always return eight characters, and
			  // substring(6) keeps the last two, so byte 0x0A gives "ffffff0a", then "0a", and a
			  // leading zero is kept.
			  digestHex = digestHex +Integer.toHexString((0x000000ff & messageDigest[i]) | 0xffffff00).substring(6);
		  }
		  return digestHex;
	}
	/**
	 * 加密文件
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static String sha1(File file) throws IOException{
		  MessageDigest md = null;
		  RandomAccessFile ra = null;		  
		  ra = new RandomAccessFile(file,"r");
		  // The whole file goes into one array sized from its length, cast to int, and is filled
		  // by a single read call.
		  byte[] bt = new byte[(int) ra.length()]; 
		  ra.read(bt);
		  try {
			md = MessageDigest.getInstance("SHA-1");
			md.update(bt);
		  } catch (Exception e) {
			  ra.close();
			  System.out.print(e.getMessage());
		  }
		  ra.close();
		  byte[] messageDigest = md.digest();
		  String digestHex="";
		  for (int i=0;i<messageDigest.length;i++){
			  digestHex = digestHex +Integer.toHexString((0x000000ff & messageDigest[i]) | 0xffffff00).substring(6);
		  }
		  return digestHex;
		  }
	
	public static void main(String[] args) {
	    	String s= "sdafdsfkejwkjrkewji ewidsaj看电视剧福克斯的 时的疯狂的时飞：是短发的说法:\\sffds的萨菲进口粮食局使得飞的十份的飞 飞大幅 大幅的飞";
	    	for(int i=0;i<10;i++){
	    		// Doubling ten times leaves 1024 copies of the text before it is hashed.
	    		s = s+ s;
	    	}
	    	System.out.print(sha1(s));
	}

}
