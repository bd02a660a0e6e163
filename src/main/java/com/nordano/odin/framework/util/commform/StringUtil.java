/*
 * Static string helpers: matching in comma lists, joining and searching arrays, padding and
 * slicing by byte length, a small boolean-expression evaluator, CLOB conversion, and GZIP plus
 * Base64 compression. lengthByte and substringByte count GBK bytes, while leftPadByte and
 * rightPadByte use the platform default charset. strToBool reduces each parenthesised group by
 * passing its body to strToBoolSim, and in and decodeExp both build on indexOfWithSplit. zipString
 * and unzipString form a round trip, and stringAsClobWithZip calls zipString before padding. No
 * state is shared, and every method is static apart from the comparator that arraySort uses.
 */
package com.nordano.odin.framework.util.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.hibernate.HUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.sql.Clob;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import oracle.sql.CLOB;

@SuppressWarnings("unchecked")
public class StringUtil{
	/**
	 * 将0-255以外的字符转为%XX形式的utf-8编码
	 */
	public static String toUtf8String(String s){
		// Chars 0 to 255 are copied as they are; any other char is written as its UTF-8 bytes,
		// each as % plus uppercase hex, so '中' (U+4E2D) becomes %E4%B8%AD.
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<s.length();i++){
			char c=s.charAt(i);
			if(c>=0 && c<=255){
				sb.append(c);
			} else {
				byte[] b;
				try {
					b=Character.toString(c).getBytes("utf-8");
				} catch(Exception ex){
					System.out.println(ex);
					b=new byte[0];
				}
				for(int j=0;j<b.length;j++){
					// Java bytes are signed, so 0xE4 reads as -28 and adding 256 restores 228
					// before the hex is formatted.
					int k=b[j];
					if(k<0)
						k+=256;
					sb.append("%"+Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
	}
	/**
	 * 日期按DateUtil.toString转换，其他对象调用toString()
	 */
	public static String toString(Object obj){
		if (obj==null)
			return null;
		String type= ObjectUtil.getType(obj);
		if(type.equals("Date")){
			return DateUtil.toString((java.util.Date)obj);
		}
		return obj.toString();
	}
	/**
	 * 例：indexOfWithSplit("1,22,3","3")返回5
	 */
	public static int indexOfWithSplit(String srcStr, String indexStr,String split){
		// Two nulls count as a match at 0, so in(null, null) is true; a single null gives -1.
		if((srcStr==null) && (indexStr==null))
			return 0;
		if((srcStr==null) || (indexStr==null))
			return -1;
		// Wrapping both strings in split lets only whole elements match: "2" is not found in
		// "1,22,3" because ",2," does not occur in ",1,22,3,". The extra leading separator shifts
		// both strings by the same amount, so the result is the element's start index in srcStr.
		return (split+srcStr+split).indexOf(split+indexStr+split);
	}
	/**
	 * 例：indexOfWithSplit("1,22,3","22")返回2
	 */
	public static int indexOfWithSplit(String srcStr, String indexStr){
		return indexOfWithSplit(srcStr, indexStr,",");
	}
	/**
	 * 例：in("1","1,22,3")返回true
	 */
	public static boolean in(String src,String listDest,String split){
		// The list is what gets searched, and src must equal one whole element; decodeExp uses "/"
		// as the split so that keys like "2/3" work.
		return (indexOfWithSplit(listDest,src,split )!=-1);
	}
	public static boolean in(String src,String listDest){
		return in(src,listDest,",");
	}
	/**
	 * Elements are compared with a[i].equals, so they must be non-null; a null array gives -1.
	 */
	public static int arrayIndexOf(String[] a,String s){
		if(a==null)
			return -1;
		for(int i=0;i<a.length;i++){
			if(a[i].equals(s))
				return i;
		}
		return -1;
	}
	public static int arrayIndexOfIgnorCase(String[] a,String s){
		for(int i=0;i<a.length;i++){
			if(a[i].equalsIgnoreCase(s))
				return i;
		}
		return -1;
	}
	/**
	 * Returns the first index at or after i whose element starts with s; an i past the end gives
	 * -1.
	 */
	public static int arrayIndexStartWith(String[] a,String s,int i){
		for(int j=i;j<a.length;j++){
			if(a[j].startsWith(s))
				return j;
		}
		return -1;
	}
	public static int arrayIndexStartWith(String[] a,String s){
		return arrayIndexStartWith(a,s,0);
	}
	public static String[] objetArrayToStringArray(Object[] as){
		if(as==null)
			return null;
		String[] a=new String[as.length];
		for(int i=0;i<as.length;i++)
			a[i]=toString(as[i]);
		return a;
	}
	public static String arrayToString(String[] a){
		if(a==null)
			return null;
		StringBuffer sb=new StringBuffer("{");
		for(int i=0;i<a.length;i++){
			if(i>0)
				sb.append(",");
			sb.append(a[i]);
		}
		sb.append("}");
		return sb.toString();
	}
	public static String arrayToSplitString(String[] a,String split){
		if(a==null)
			return null;
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<a.length;i++){
			if(i>0)
				sb.append(split);
			sb.append(a[i]);
		}
		return sb.toString();
	}
	public static String arrayToSplitString(String[] a){
		return arrayToSplitString(a,",");
	}
	/**
	 * 例:将"[1,2,3]"转为String类型的{"1","2","3"}
	 */
	public static String[] stringToArray(String a){
		if(a==null)
			return null;
		// Every bracket, brace and double quote is removed wherever it appears, not only at the
		// ends, before the split on commas; "" gives a one-element array holding "".
		return a.replace("[","").replace("]","").replace("{","").replace("}","").replace("\"","").split(",");
	}
	/**
	 * 将字符串首字母转为大写
	 */
	public static String toFirstUpperCase(String s){
		if ((s==null) || s.equals(""))
			return s;
		return s.substring(0,1).toUpperCase()+s.substring(1);
	}
	/**
	 * 将字符串首字母转为大写其他为小写
	 */
	public static String toFirstUpperOtherLowerCase(String s){
		if ((s==null) || s.equals(""))
			return s;
		return s.substring(0,1).toUpperCase()+s.substring(1).toLowerCase();
	}
	/**
	 * Walks the chars keeping a running GBK byte offset j. A char is kept when its starting offset
	 * is at least intStart, and the walk stops once j reaches intLen, so intLen is an end offset,
	 * not a length. For ("a中b", 1, 3): 'a' at offset 0 is skipped, '中' at 1 is kept and moves j to
	 * 3, which ends the loop, giving "中". A double-byte char that starts just before intLen is
	 * kept whole.
	 */
	public static String substringByte(String str, int intStart, int intLen) {
		StringBuffer result=new StringBuffer();
        // A null input gives "" rather than null.
        if(str == null) return "";
        char[] temp = str.toCharArray();
        int i = 0, j = 0;
        for(i = 0; i < temp.length && j < intLen; i++)
        {
            byte[] mybyte = null;
			try {
				mybyte = String.valueOf(temp[i]).getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (j>=intStart)
				result.append(temp[i]);
			j = j + mybyte.length;
        }
		return result.toString();
	}
	public static String substringByte(String str, int intStart) {
		// Uses the total GBK length as the end offset, so everything from byte intStart on is
		// kept.
		return substringByte(str, intStart, lengthByte(str));
	}
	/**
	 * 判断布尔表达式(如:strToBool("(1=1)&&(2=2)&&((1>=0)||(0<>1))")结果为true),可做数据库约束性判断用.
	 */
	public static Boolean strToBool(String str){
		String source=str;
		int i=0,j=0,k=0;
		// Each pass takes the text after the last '(' up to the first ')', which is the innermost
		// group, evaluates it with strToBoolSim and puts "true" or "false" in its place; identical
		// copies of that group are all replaced at once. For example, "(1=1)&&(2=2)" becomes
		// "(1=1)&&true", then "true&&true", and the final step finds no "false" and yields true.
		while (source.indexOf("(", 0)>=0){
			k=0;
			String s=source;
			while (s.indexOf("(", 0)>=0){
				i=s.indexOf("(", 0);
				s=s.substring(i+1,s.length());
				k+=i;
			}
			// With no ')' after the last '(' indexOf returns -1 and the substring call throws
			// StringIndexOutOfBoundsException.
			j=s.indexOf(")", 0);
			s=s.substring(0,j);
			Boolean b=strToBoolSim(s);
			source=source.replace("("+s+")", b.toString());
			j=source.indexOf(")", 0);
			// Once no ')' is left, the parts joined by '|' are read: the result is true when one
			// of them holds no "false". Text without '(' skips the loop and is true only if it
			// reads "true", ignoring case.
			if (j<=0){
				boolean any = false;
				for (String part : source.split("\\|+")) if (part.indexOf("false") < 0) any = true;
				source = String.valueOf(any);
			}
		}
		return Boolean.parseBoolean(source);
	}
	/**
	 * Operators are tested in a fixed order: ">=" and "<=" come before "=", and "=" comes before
	 * ">" and "<", so "a>=b" is never split on its "=" or ">". Each search starts at index 1 and
	 * needs a position above 0, so an operator char at the very start is not taken as the
	 * operator, and only the first operator matched is used.
	 */
	public static boolean strToBoolSim(String str){
		//判断相同字符还是字符数字
		String s=str;
		int i=0;
		boolean charin=false;
		// Any single quote removes all quotes and switches comparisons to String.compareTo.
		// Without quotes, the ordering operators parse both sides with Double.valueOf, which
		// throws NumberFormatException on non-numeric text.
		if (s.indexOf("'")>=0){
			charin=true;
			s=s.replace("'", "");
		}
		if (s.indexOf(">=", 1)>0){
			i=s.indexOf(">=", 1);
			// Equal trimmed sides pass before any parsing, so "a>=a" is true without needing
			// numbers.
			if (ObjectUtil.equals(s.substring(0, i).trim(), s.substring(i+2,s.length()).trim()))    //>=
				return true;
			if (charin){
				if (s.substring(0, i).trim().compareTo(s.substring(i+2,s.length()).trim())>=0)     //>=
					return true;
				else
					return false;
			} else
				if (Double.valueOf(s.substring(0, i))>=Double.valueOf(s.substring(i+2,s.length()))) //>=
					return true;
				else
					return false;

		} else if (s.indexOf("<=", 1)>0){
			i=s.indexOf("<=", 1);
			if (ObjectUtil.equals(s.substring(0, i).trim(), s.substring(i+2,s.length()).trim()))    //<=
				return true;
			if (charin){
				if (s.substring(0, i).trim().compareTo(s.substring(i+2,s.length()).trim())<=0)     //<=
					return true;
				else
					return false;
			}else
				if (Double.valueOf(s.substring(0, i))<=Double.valueOf(s.substring(i+2,s.length()))) //<=
					return true;
				else
					return false;
		} else if (s.indexOf('=', 1)>0){
			i=s.indexOf('=', 1);
			String leftStr=s.substring(0, i).trim();
			String rightStr=s.substring(i+1,s.length()).trim();
			// Besides plain equality, "1" and "true" match either way round, as do "0" and
			// "false"; so "false=0" is true.
			if (ObjectUtil.equals(leftStr, "1")&&ObjectUtil.equals(rightStr, "true")) //=
				return true;
			else if (ObjectUtil.equals(leftStr, "true")&&ObjectUtil.equals(rightStr, "1")) //=
				return true;
			else if (ObjectUtil.equals(ObjectUtil.nvl(leftStr,"0"), "0")&&ObjectUtil.equals(rightStr, "false")) //=
				return true;
			else if (ObjectUtil.equals(leftStr, "false")&&ObjectUtil.equals(ObjectUtil.nvl(rightStr,"0"), "0")) //=
				return true;
			else if (ObjectUtil.equals(leftStr,rightStr))    //=
				return true;
			return false;
		} else if (s.indexOf("<>", 1)>0){
			i=s.indexOf("<>", 1);    //<>
			if (ObjectUtil.equals(s.substring(0, i).trim(), s.substring(i+2,s.length()).trim()))
				return false;
			//右侧含中括号表达式时按不成立处理
			if (s.substring(i+2,s.length()).indexOf("[")<0)
				return true;
			else
				return false;
		} else if (s.indexOf("like", 1)>0){
			i=s.indexOf("like", 1);
			// This is a prefix test only, with no wildcards: "abcd like ab" is true and "ab like
			// abcd" is false.
			if (s.substring(0, i).trim().startsWith(s.substring(i+4,s.length()).trim())) //like
				return true;
			else
				return false;
		} else if (s.indexOf('>', 1)>0){
			i=s.indexOf('>', 1);    //>
			if (charin){   //>
				if (s.substring(0, i).trim().compareTo(s.substring(i+1,s.length()).trim())>0) //>
					return true;
				else
					return false;
			} else if ((s.indexOf("[")==-1)&&(Double.valueOf(s.substring(0, i))>Double.valueOf(s.substring(i+1,s.length())))) //>
				return true;
			else
				return false;
		} else if (s.indexOf('<', 1)>0){
			i=s.indexOf('<', 1);    //<
			if (charin){   //<
				if (s.substring(0, i).trim().compareTo(s.substring(i+1,s.length()).trim())<0) //<
					return true;
				else
					return false;
			} else if (Double.valueOf(s.substring(0, i))<Double.valueOf(s.substring(i+1,s.length()))) //<
				return true;
			else
				return false;
		} else if (s.indexOf('|', 1)>0){
			// Reached only when no comparison operator is found, as in "true||false" after
			// strToBool has reduced the groups; a part counts only if it reads "true", ignoring
			// case.
			String[] bParts=s.split("\\|\\|");
			for(String b:bParts){
				if (Boolean.valueOf(b.trim()))
					return true;
			}
			return false;
		} else if (s.indexOf('&', 1)>0){
			// Every part must read "true", ignoring case, so "true&&x" is false.
			String[] bParts=s.split("&&");
			for(String b:bParts){
				if (!Boolean.valueOf(b.trim()))
					return false;
			}
			return true;
		}
		// Text with no recognised operator, such as a bare "true", is false here.
		return false;
	}
	public static int stringCnt(String str,char cnt){
		int numStrings=0;
		for(int i=0;i<str.length();i++){
			 if(ObjectUtil.equals(Character.valueOf(str.charAt(i)), Character.valueOf(cnt))) {
				 numStrings++;
			 }
		}
		return numStrings;
	}
	/**
	 * 位数不足左侧补充相应的字符(按字节处理)(默认空格)
	 */
	public static String leftPadByte(String str, int length,String pad_str) {
		StringBuffer sb=new StringBuffer(str);
		// An empty pad would never advance i, so it is replaced by a space.
		if (ObjectUtil.equals(pad_str, "")){
			pad_str=" ";
		}
		int i=str.getBytes().length;
		int i_pad=pad_str.getBytes().length;
		// Whole copies of pad_str are put in front while they fit, and the last partial piece is
		// cut by the char count length-i. For ("ab", 5, "xy"): i=2 gives "xyab" with i=4, then
		// 4+2>5 so "x" goes in front, giving "xxyab". A string already at or over length comes
		// back unchanged.
		while(i<length){
			if (i+i_pad>length){
				sb.insert(0, pad_str.substring(0, length-i));
				break;
			}else{
				i+=i_pad;
				sb.insert(0,pad_str);
			}
		}
		return sb.toString();
	}
	public static String leftPadByte(String str, int length) {
		return leftPadByte(str,length,null);
	}
	/**
	 * 位数不足右侧补充相应的字符(按字节处理)(默认空格)
	 */
	public static String rightPadByte(String str, int length,String pad_str) {
		StringBuffer sb=new StringBuffer(str);
		if (ObjectUtil.equals(pad_str, "")){
			pad_str=" ";
		}
		int i=str.getBytes().length;
		int i_pad=pad_str.getBytes().length;
		// Same steps as leftPadByte but appending at the end, so ("ab", 5, "xy") gives "abxyx".
		while(i<length){
			if (i+i_pad>length){
				sb.append(pad_str.substring(0, length-i));
				break;
			}else{
				i+=i_pad;
				sb.append(pad_str);
			}
		}
		return sb.toString();
	}
	public static String rightPadByte(String str, int length) {
		return rightPadByte(str,length,null);
	}
	/**
	 * 位数不足左侧补充相应的字符
	 */
	public static String leftPad(String str, int length,String pad_str) {
		return org.apache.commons.lang.StringUtils.leftPad(str, length, pad_str);
	}
	public static String leftPad(String str, int length) {
		return org.apache.commons.lang.StringUtils.leftPad(str, length);
	}
	/**
	 * 位数不足右侧补充相应的字符
	 */
	public static String rightPad(String str, int length,String pad_str) {
		return org.apache.commons.lang.StringUtils.rightPad(str, length, pad_str);
	}
	public static String rightPad(String str, int length) {
		return org.apache.commons.lang.StringUtils.rightPad(str, length);
	}
	/**
	 * 根据代码查找相应的值(decode函数)
	 */
	public static String decode(String src, String... a){
		return ObjectUtil.decode(src, a);
	}
	/**
	 * 根据代码查找相应的值(decodeExp函数)<br/>
	 * exp为表达式如"1:一般企业,2:对公绿卡,3:普通绿卡"，key中可用"/"分隔多个代码<br/>
	 * 将其中key值为code的地方对应的键值返回<br/>
	 * 如：输入("2", "1:一般企业,2:对公绿卡,3:普通绿卡")<br/>
	 * 对应上面函数段返回为:对公绿卡<br/>
	 * 遇到不含冒号的元素时直接返回该元素，与实际key无关；都不匹配时返回null
	 */
	public static String decodeExp(String code, String exp){
		String[] elements=exp.split(",");		
		for(int i=0;i<elements.length;i++) {
			String[] expression=elements[i].split(":");
			if (expression.length==1)
				return expression[0];
			// Keys are matched as whole "/"-separated codes through in(), so for "2/3:B" both "2"
			// and "3" give "B"; anything after a second colon in an element is dropped.
			if (in(code,expression[0],"/")){
				return expression[1];
			}
		}
		return null;
	}
	public static String uuid(){
		// A random UUID with its dashes removed, which is 32 lowercase hex chars.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}
	public static String clobToString(Clob clob)throws AppException{
		try{
			String reString = "";
			Reader is = clob.getCharacterStream();
			BufferedReader  br = new BufferedReader(is);
			try {
			String s = br.readLine();
			StringBuffer sb = new StringBuffer();
			// readLine drops line terminators and none are added back, so a multi-line CLOB comes
			// back joined into one line.
			while (s != null) {
				sb.append(s);
				s = br.readLine();
			}		
			reString = sb.toString();
			return reString;
			} finally {
				br.close();
			}
		} catch(Exception e){
			// Any failure, including a null clob, is wrapped in AppException.
			throw new AppException("ClobToString出错",e);
		}
	}
	public static CLOB stringToClob(String s) throws AppException{
		try{
			java.sql.Statement stmt=HUtil.getHSession().connection().createStatement();
			try {
				// The temporary CLOB is created on the connection from HUtil.getHSession() and
				// lasts for that database session; only the statement is closed, so the caller can
				// still use the CLOB.
				CLOB tempClob=CLOB.createTemporary(stmt.getConnection(), false,CLOB.DURATION_SESSION);
				tempClob.setString(1,s);
				return tempClob;
			} finally {
				stmt.close();
			}
		}catch (Exception e) {
			throw new AppException("stringToClob出错",e);
		}
	}
	/**
	 * 长度在1000到2000之间的字符串右补空格到2001位
	 * @param src 需要进行转换的字符串
	 */
	public static String stringAsClob(String src){
		//当字符串长度在1000到2000之间时，将字符串长度作一个偏移
		int strlenth = src.length();
		if( strlenth>=1000 && strlenth<=2000 ) {
			return StringUtil.rightPad(src, 2001);
		}
		return src;
	}
	/**
	 * 长度大于500的字符串进行gzip压缩，原长度在1000到2000之间时再右补空格到2001位
	 * @param src 需要进行转换的字符串
	 */
	public static String stringAsClobWithZip(String src){
		int strlenth = src.length();
		if(strlenth>500) {
			src = zipString(src);
		}
		//如果原字符串长度在1000到2000之间，将字符串长度作一个偏移
		if( strlenth>=1000 && strlenth<=2000 ) {
			return StringUtil.rightPad(src, 2001);
		}
		
		return src;
	}
	/**
	 * 字符串长度（按GBK字节）
	 * @param str 需要计算长度的字符串
	 */
	public static int lengthByte(String str){
		// GBK gives 1 byte for each ASCII char and 2 for each Chinese char, so "a中" is 3; null or
		// an unsupported charset gives 0.
		if (str ==null) return 0;
		byte[] bytes = null;
		try {
			bytes = str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return 0;
		}
		return bytes.length;
	}
	/**
	 * 字符串压缩（返回base64后结果）
	 * @param str 需要进行转换的字符串
	 */
	public static String zipString(String str){
		try {
			ByteArrayInputStream bais =null;
			ByteArrayOutputStream byos =null;
			GZIPOutputStream zos =null;
			try{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				GZIPOutputStream gzip = new GZIPOutputStream(baos);
				// Encodes as GBK, which unzipString must match when decoding.
				byte [] bs = str.getBytes("GBK");
				gzip.write(bs);
				// Closing the GZIP stream writes its trailer, so toByteArray has to come after it
				// to hold complete data.
				gzip.close();
				baos.close();
				bs = baos.toByteArray();
				// The MIME encoder breaks lines every 76 chars, and the MIME decoder in
				// unzipString skips those breaks.
				return java.util.Base64.getMimeEncoder().encodeToString(bs);
			} finally {
				bais = null;
				byos = null;
				zos = null;				
			}
		} catch(Exception e) {
			//压缩失败时返回原字符串
			return str;
		}
	}
	public static String unzipString(String str){
		ByteArrayInputStream bais =null;
		ByteArrayOutputStream byos =null;
		GZIPInputStream zis =null;
		try {
			bais = new ByteArrayInputStream((java.util.Base64.getMimeDecoder().decode(str)));
			byos = new ByteArrayOutputStream();
			zis = new GZIPInputStream(bais);
			// Reads the decompressed data in 1024-byte chunks until read returns -1, then decodes
			// it as GBK to match zipString.
			byte[] tmpByte = new byte[1024];
			int ln = 0;
			while ((ln = zis.read(tmpByte)) != -1) {
				byos.write(tmpByte, 0, ln);
			}
			zis.close();
			bais.close();
			byos.close();     
			return new String(byos.toByteArray(),"GBK");
		} catch(Exception e) {
			//出现异常就认为原字符串不是压缩字符串
			return str;
		} finally{
			bais = null;
			byos = null;
			zis = null;
		}
	}
    /**
     * A null input becomes "" rather than null.
     */
    public static String trim(String str){
    	if (str==null)
    		return "";
    	else
    		return str.trim();
    }
	/**
	 * Orders keys by their Integer values in valueMap, smallest first; if either key is missing
	 * from the map, the pair counts as equal.
	 */
	static class ByValueComparator implements Comparator<String> {
	    HashMap<String, Integer> valueMap;	 
	    public ByValueComparator(HashMap<String, Integer> valueMap) {
	        this.valueMap=valueMap;
	    }
	 
	    public int compare(String key1, String key2) {
	    	if (!valueMap.containsKey(key1) || !valueMap.containsKey(key2))
	    		return 0;
	        if(valueMap.get(key1) > valueMap.get(key2)) {
	            return 1;
	        }else if(valueMap.get(key1).intValue() == valueMap.get(key2).intValue()){
	            return 0;
	        } else{
	            return -1;
	        }
	    }
	}
	/**
	 * Joins the values in HashSet iteration order, so the order is not fixed; an empty set gives
	 * "".
	 */
	public static String hashsetToString(HashSet<String> columnExpression){
		String result="";
		for (Iterator<String> it=columnExpression.iterator();it.hasNext();){
			result+=","+it.next();
		}
		if (!ObjectUtil.equals(result,""))
			result=result.substring(1);
		return result;
	}
	/*将传进来的hash按值的顺序把列名排成一个String[]数组返回
	 * 比如传进来hash
	 * {A[3]B[1]C[2]}
	 * 返回String[] a={"B","C","A"};
	 * 如果值为""直接跳过
	 * */
	public static String[] arraySort(HList hash) throws AppException{
		HashMap<String, Integer> sMap=new HashMap<String, Integer>();
		String[]  vs=hash.getColumnsArray();
		Integer orderNum=0;
		for (int i=0;i<vs.length;i++){
			orderNum=hash.getInt(vs[i]);
			if (!ObjectUtil.equals(orderNum, ""))
				sMap.put(vs[i], orderNum);
		}
		 List<String> keys = new ArrayList<String>(sMap.keySet());  
		 // Collections.sort is stable, so columns with equal values keep the HashMap's key order,
		 // which is itself unspecified.
		 Collections.sort(keys, new ByValueComparator(sMap));
		 String[] result=new String[keys.size()];
		 keys.toArray(result);
		 return result;
	}
	/**
	 * Prints true: the group body "false=0" matches the false-with-0 case in strToBoolSim, so the
	 * text becomes "true".
	 */
	public static void main(String[] args) {
		System.out.println(strToBool("(false=0)"));
	}
}
