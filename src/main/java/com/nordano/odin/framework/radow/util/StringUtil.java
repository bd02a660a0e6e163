package com.nordano.odin.framework.radow.util;

import java.util.Date;

/**
 * 增加对 String 操作的工具类 
 */

public class StringUtil {

  /**
   * utf-8汉字类型转换
   */
  public static String toUtf8String(String s) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c >= 0 && c <= 255) {
        sb.append(c);
      } else {
        byte[] b;
        try {
          b = Character.toString(c).getBytes("utf-8");
        } catch (Exception ex) {
          System.out.println(ex);
          b = new byte[0];
        }
        for (int j = 0; j < b.length; j++) {
          int k = b[j];
          if (k < 0)
            k += 256;
          sb.append("%" + Integer.toHexString(k).toUpperCase());
        }
      }
    }
    return sb.toString();
  }

  /**
   * public static String toString(Object arg) 根据对象的类型将其转化为String类型
   * 
   * @param arg -- Object对象
   * @return -- String类型
   */
  public static String toString(Object arg) {
    if (arg == null)
      return null;
    else if (ObjectUtil.getType(arg).equals("Date"))
      return DateUtil.toString((Date) arg);
    else
      return arg.toString();
  }

  /**
   * public static int arrayIndexOf(String[] array,String value) 在字符串数组中查找特定值的位置
   * 
   * @param array -- 要查找的字符串数组
   * @param value -- 要查找的值
   * @return -- 返回该值所在的位置下标
   */
  public static int arrayIndexOf(String[] array, String value) {
    for (int i = 0; i < array.length; i++) {
      if (array[i].equals(value))
        return i;
    }
    return -1;
  }

  /**
   * public static int arrayIndexOfIgnorCase(String[] array,String value) 在字符串数组
   * 中查找特定值的位置,忽略大小写
   * 
   * @param array -- 要查找的字符串数组
   * @param value -- 要查找的值
   * @return -- 返回该值所在的位置下标
   */
  public static int arrayIndexOfIgnorCase(String[] array, String value) {
    for (int i = 0; i < array.length; i++) {
      if (array[i].equalsIgnoreCase(value))
        return i;
    }
    return -1;
  }

  /**
   * public static int arrayIndexStartWith(String[] array,String value)
   * 在字符串数组中查找特定值的位置,
   * 
   * @param array -- 要查找的字符串数组
   * @param value -- 要查找的前缀
   * @return -- 返回该值所在的位置下标
   */
  public static int arrayIndexStartWith(String[] array, String value) {
    for (int i = 0; i < array.length; i++) {
      if (array[i].startsWith(value))
        return i;
    }
    return -1;
  }

  /**
   * public static String arrayToString(String[] array) 将String[]转换为{array[0],array[1]...}
   * String
   * 
   * @param array -- String[]
   * @return -- {array[0],array[1]...}
   */
  public static String arrayToString(String[] array) {
    StringBuffer b1 = new StringBuffer("{");
    for (int i = 0; i < array.length; i++) {
      if (i > 0)
        b1.append(",");
      b1.append(array[i]);
    }
    b1.append("}");
    return b1.toString();
  }

  /**
   * public static String[] stringToArray(String value) 将{array[0],array[1]...}
   * 转换为String[]格式
   * 
   * @param value -- {array[0],array[1]...}格式的String
   * @return -- String[]
   */
  public static String[] stringToArray(String value) {
    return value.replace("[", "").replace("]", "").replace("{", "").replace("}", "").replace("\"",
        "").split(",");
  }
  
  /**
   * public static String toFirstUpperCase(String value) 将首字母转换为大写其它字母保持不变
   * 
   * @param value -- 输入字符串
   * @return -- 输出字符串
   */
  public static String toFirstUpperCase(String value) {
    if (value == null || value.equals(""))
      return value;
    return value.substring(0, 1).toUpperCase() + value.substring(1);
  }

  /**
   * public static String toFirstUpperOtherLowerCase(String value)
   * 将首字母转换为大写其它字母转化为小写
   * 
   * @param value -- 输入字符串
   * @return -- 输出字符串
   */
  public static String toFirstUpperOtherLowerCase(String value) {
    if (value == null || value.equals(""))
      return value;
    return value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
  }
  
  /**
   * 按字节截取字符串，如中文字符编码中占用2个字节
   * 
   * @param str
   * @param from 开始位置
   * @param to 结束位置
   */
  public static String substringByte(String str, int from, int to) {
    StringBuffer sb = new StringBuffer();
    int ct = 0;
    if (str == null) return "";
    char[] tmp = str.toCharArray();
    for (int i = 0; i < tmp.length; i++) {
      if(ct >= to) break;
      if (ct >= from) sb.append(tmp[i]);
      ct += String.valueOf(tmp[i]).getBytes().length;
    }
    return sb.toString();
  }

  public static String substringByte(String str, int from) {
    return substringByte(str, from, Integer.MAX_VALUE);
  }
  
  /**
   * 字符串转化为boolean值
   */
  public static Boolean strToBool(String cond) {
    String remainCond = cond;
    while(remainCond.indexOf("(", 0) >= 0){
      int cnt = 0;
      int begin = 0;
      String subCond = remainCond;
      // 找到最内层的括号
      while((cnt=subCond.indexOf("(", 0)) >=0) {
        cnt = subCond.indexOf("(", 0);
        subCond = subCond.substring(cnt + 1, subCond.length());
        begin += cnt;
      }
      subCond = subCond.substring(0, subCond.indexOf(")", 0));
      Boolean tem = evaluateCondition(subCond);
      remainCond = remainCond.replace("(" + subCond + ")", tem.toString());
      if(remainCond.indexOf(")", 0) <= 0) {
        boolean any = false;
        for (String part : remainCond.split("\\|+")) if (part.indexOf("false") < 0) any = true;
        remainCond = String.valueOf(any);
      }
    } 
    return Boolean.parseBoolean(remainCond);
  }
  
  private static boolean evaluateCondition(String cond) {
    boolean isStr = false;
    if(cond.indexOf("'")>=0) {
      isStr = true;
      cond = cond.replace("'", "");
    }
    
    if(cond.indexOf(">=", 1)>0) {
      int i = cond.indexOf(">=", 1);
      if(ObjectUtil.equals(cond.substring(0, i).trim(), cond.substring(i + 2, cond.length()).trim()))return true;
      else if(isStr){
        if(cond.substring(0, i).trim().compareTo(cond.substring(i + 2, cond.length()).trim())>=0) return true;
        else return false;
      }
      else {
        if(Double.valueOf(cond.substring(0, i)) >= Double.valueOf(cond.substring(i + 2, cond.length())))
          return true;
        else return false;
      }
    }
    else if(cond.indexOf("<=", 1)>0){
      int i = cond.indexOf("<=", 1);
      if(ObjectUtil.equals(cond.substring(0, i).trim(), cond.substring(i + 2, cond.length()).trim()))return true;
      else if(isStr){
        if(cond.substring(0, i).trim().compareTo(cond.substring(i + 2, cond.length()).trim())<=0) return true;
        else return false;
      }
      else {
        if(Double.valueOf(cond.substring(0, i)) <=Double.valueOf(cond.substring(i + 2, cond.length())))
          return true;
        else return false;
      }
    }
    else if(cond.indexOf('=',1)>0){
      int i = cond.indexOf('=',1);
      if(ObjectUtil.equals(cond.substring(0, i).trim(), cond.substring(i + 1, cond.length()).trim()))return true;
      else return false;
    }
    else if(cond.indexOf("<>", 1)>0){
      int i = cond.indexOf("<>", 1);
      if(ObjectUtil.equals(cond.substring(0, i).trim(), cond.substring(i + 2, cond.length()).trim()))return false;
      else return true;
    }
    else if(cond.indexOf("like", 1)>0){
      int i = cond.indexOf("like", 1);
      if(cond.substring(0, i).trim().startsWith(cond.substring(i + 4, cond.length()).trim()))return true;
      else  return false;
    }
    else if(cond.indexOf('>',1)>0){
      int i = cond.indexOf('>',1);
      if(isStr){
        if(cond.substring(0, i).trim().compareTo(cond.substring(i + 1, cond.length()).trim())>0) return true;
        else return false;
      }
      else {
        if(Double.valueOf(cond.substring(0, i)) >Double.valueOf(cond.substring(i + 1, cond.length())))
          return true;
        else return false;
      }
    }
    else if(cond.indexOf('<',1)>0){
      int i = cond.indexOf('<',1);
      if(isStr){
        if(cond.substring(0, i).trim().compareTo(cond.substring(i + 1, cond.length()).trim())<0) return true;
        else return false;
      }
      else {
        if(Double.valueOf(cond.substring(0, i))<Double.valueOf(cond.substring(i + 1, cond.length())))
          return true;
        else return false;
      }
    }
    else if(cond.indexOf('|',1)>0){
      int i = cond.indexOf('|',1);
      return (Boolean.valueOf(cond.substring(0, i)) || Boolean.valueOf(cond.substring(i+2).trim()));
    }
    else if(cond.indexOf('&',1)>0){
      int i = cond.indexOf('&',1);
      return (Boolean.valueOf(cond.substring(0, i)) && Boolean.valueOf(cond.substring(i+2).trim()));
    }
    else{
      return false;
    }
  }
  
  /**
   * 计算字符串中某个字符的个数
   */
  public static int stringCnt(String str, char ch) {
    int count = 0;
    for (int i = 0; i < str.length(); i++) {
      if (ObjectUtil.equals(str.charAt(i), ch)) {
        count++;
      }
    }
    return count;
  }
  
  /**
   * <p>Left pad a String with a specified String, trucation string longer than max length.</p>
   *
   * <p>Pad to a size of <code>size</code>.</p>
   *
   * @param str  the string to pad out
   * @param size  the size to pad to
   * @param padStr  the string to pad out
   * @return left padded String, cut to the last <code>size</code> characters
   */
  public static String leftPad(String str, int size, String padStr) {
    StringBuffer sb = new StringBuffer(str);
    if(ObjectUtil.equals(padStr, "")) padStr = " ";
    while(sb.length() < size) sb.insert(0, padStr);
    return sb.substring(sb.length() - size);
  }

  public static String leftPad(String str, int size) {
    return leftPad(str, size, null);
  }
  
  /**
   * <p>Right pad a String with a specified String, trucation string longer than max length.</p>
   *
   * <p>Pad to a size of <code>size</code>.</p>
   *
   * @param str  the string to pad out
   * @param size  the size to pad to
   * @param padStr  the string to pad out
   * @return right padded String, cut to <code>size</code> characters
   */
  public static String rightPad(String str, int size, String padStr) {
    StringBuffer sb = new StringBuffer(str);
    if(ObjectUtil.equals(padStr, "")) padStr = " ";
    while(sb.length() < size) sb.append(padStr);
    sb.setLength(size);
    return sb.toString();
  }
  
  public static String rightPad(String str, int size) {
    return rightPad(str, size, null);
  }
  
  /**
   * 右侧补齐到9位长度
   */
  public static String upAab001(String aab001) {
    int size=9;
    return StringUtil.rightPad(aab001, size);
  }
  
  public static void main(String[] args) {
    System.out.println(StringUtil.leftPad("10006207", 9));
  }
}
