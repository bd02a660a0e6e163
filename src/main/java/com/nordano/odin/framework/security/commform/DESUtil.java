/*
 * Encrypts and decrypts text with DES, using a key built from the bytes of a seed string instead
 * of a generated one. encryptData and decryptData each call generatorKey first, which builds the
 * key only while secretKey is null, so one key serves later calls until setSeed clears it or
 * setPrivatekey replaces it. Text is turned into GBK bytes before encryption and the ciphertext is
 * carried as Base64 text; decryption reverses these steps.
 */
package com.nordano.odin.framework.security.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.safe.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES(数据加密标准)工具类
 *
 */
public class DESUtil {

    /** 密钥长度 */
    private int keysize = 56;
    /** 对称密钥生成器 */
    private KeyGenerator keyGenerator = null;
    /** 对称密钥 */
    private SecretKey secretKey = null;
    
    /** 生成密钥所用的种子 */
    private String seed = "CHANGEME";
    
    /**
     * 构造函数
     */
    public DESUtil() {
        
    }
    
    /**
     * 构造函数
     * @param seed 加密文件的密钥
     */
    public DESUtil(String seed) {
        // Only the seed is stored; the key is built on the first encrypt, decrypt or generatorKey
        // call.
        this.seed =seed;
    }
    
    /**
     * 测试程序
     * @param args 程序参数
     * @throws AppException 系统引发的定义类异常,在这包括加密异常
     */
    public static void main (String[] args) throws AppException {
        String message = "";
        DESUtil des = new DESUtil();
        des.generatorKey();
        System.out.println(""+message);
        System.out.println(""+des.encryptData(message));
        System.out.println(""+des.decryptData(""));
        String esessage = des.encryptData(message).replaceAll("","");
        String esessages = esessage.substring(0,esessage.length()-2);
        System.out.println(esessages);
    }
    
    /**
     * 生成密钥
     * @param seed 未使用,密钥由seed属性生成
     * @return boolean 密钥是否生成成功
     * @throws AppException 系统引发的定义类异常,在这包括加密异常
     */
    public boolean generatorKey(String seed) throws AppException {
        boolean ok = true;
        if(this.secretKey==null){
        	// The seed's bytes in the platform default charset become the raw key, so the same
        	// seed under a different default charset can give a different key; the method argument
        	// plays no part.
        	this.secretKey = new SecretKeySpec(this.seed.getBytes(), "DES");
        }
		return ok;
    }
    
    /**
     * 生成密钥
     * @return boolean 密钥是否生成成功
     * @throws AppException 系统引发的定义类异常,在这包括加密异常
     */
    public boolean generatorKey() throws AppException {
        boolean ok = true;
        if(this.secretKey==null)
        	this.secretKey = new SecretKeySpec(this.seed.getBytes(), "DES");
		return ok;
    }
    
    /**
     * 加密数据
     * @param data 数据
     * @return String 加密后的字符串
     * @throws AppException 系统引发的定义类异常,在这包括加密异常
     */
    public String encryptData (String data) throws AppException {
        String estring = "";
        // Ensures a key exists; a key installed through setPrivatekey is used as it is and is not
        // rebuilt from the seed.
        generatorKey(seed);
        try {
            // Plain "DES" takes the provider's default mode and padding (ECB with PKCS5 padding on
            // the standard JDK provider), so 5 GBK bytes become 8 cipher bytes and 8 become 16.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, this.secretKey);
			byte[] encryptByte = cipher.doFinal(data.getBytes("GBK"));
			estring = Base64.encode(encryptByte);
        }
        catch (NoSuchAlgorithmException e) {
        	throw new AppException("加密文件失败！",e);
        }
        catch (NoSuchPaddingException e) {
        	throw new AppException("加密文件失败！",e);
        }
        catch (InvalidKeyException e) {
            throw new AppException("加密文件失败！",e);
        }
        catch (IllegalBlockSizeException e) {
            throw new AppException("加密文件失败！",e);
        }
        catch (BadPaddingException e) {
            throw new AppException("加密文件失败！",e);
        }
        catch (UnsupportedEncodingException e) {
            throw new AppException("加密文件失败！",e);
        }
        return estring;
    }
    
    /**
     * 解密数据
     * @param edata 加密后的数据
     * @return String 解密后的数据
     * @throws AppException 系统引发的定义类异常,在这包括加密异常
     */
    public String decryptData (String edata) throws AppException {
        String ddata = "";
        generatorKey(seed);
        try {
            // Must use the same transformation and key as encryptData; a different key usually
            // fails the padding check and lands in the BadPaddingException branch.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, this.secretKey);
			byte[] decryptByte1 = Base64.decode(edata);
            byte[] decryptByte = cipher.doFinal(decryptByte1);
            ddata = new String(decryptByte, "GBK");
        }
        catch (NoSuchAlgorithmException e) {
            throw new AppException("解密文件失败！",e);
        }
        catch (NoSuchPaddingException e) {
            throw new AppException("解密文件失败！",e);
        }
        catch (InvalidKeyException e) {
            throw new AppException("解密文件失败！",e);
        }
        catch (IllegalBlockSizeException e) {
        	// Decoded input whose length is not a multiple of 8 bytes ends up here, the only
        	// branch that also prints the stack trace.
        	e.printStackTrace();
            throw new AppException("解密文件失败！",e);
        }
        catch (BadPaddingException e) {
            throw new AppException("解密文件失败！",e);
        }
        catch (UnsupportedEncodingException e) {
            throw new AppException("解密文件失败！",e);
        }
        return ddata;
    }
    
    /**
     * 将字节数组写成十六进制字符串
     * @param bytes 字节数组
     * @return String 十六进制字符串
     */
    public String byte2hex(byte[] bytes) {
        String hex = "";
        String stmp = "";
        // Example: the bytes 0x0A and 0xFF give "0A:FF", with colons only between bytes.
        for (int n = 0; n < bytes.length; n++) {
            // Masking with 255 turns the signed byte into 0–255, so -1 prints as ff instead of a
            // sign-extended ffffffff.
            stmp = (Integer.toHexString(bytes[n] & 255));
            if (stmp.length() == 1){
                hex = hex + "0" + stmp;
            }else{
                hex = hex + stmp;
            }
            if (n < bytes.length - 1){
                hex = hex + ":";
            }
        }
        return hex.toUpperCase();
    }

    /**
     * 获得密钥长度
     * @return int 密钥长度
     */
    public int getKeysize() {
        return this.keysize;
    }

    /**
     * 设置密钥长度
     * @param keysize 密钥长度
     */
    public void setKeysize(int keysize) {
        this.keysize =keysize;
    }

    /**
     * 获得密钥
     * @return SecretKey 密钥
     */
    public SecretKey getPrivatekey() {
        return this.secretKey;
    }

    /**
     * 设置密钥
     * @param privatekey 密钥
     */
    public void setPrivatekey (SecretKey privatekey) {
        // Replaces the seed-derived key; it stays in use until setSeed clears it.
        this.secretKey = privatekey;
    }
    
    /**
     *
     * 获得种子
     *
     * @return seed 种子
     */
    public String getSeed() {
		return seed;
	}
    /**
     *
     * 设置种子
     *
     * @param seed 种子
     */
	public void setSeed(String seed) {
		this.seed = seed;
		// Dropping the cached key makes the next generatorKey call rebuild it from the new seed;
		// without this the old key would go on being used.
		this.secretKey = null;
	}
}
