/*
 * Generates a DSA key pair and keeps both halves for callers to read through the getters.
 * generatorKey builds a KeyPairGenerator, passes the seed string's bytes to a SecureRandom,
 * initialises the generator with the current keysize and stores the new private and public key,
 * replacing any earlier pair. A setKeysize call therefore only affects pairs generated afterwards,
 * and the setters let a caller install keys directly.
 */
package com.nordano.odin.framework.security.commform;

import com.nordano.odin.framework.AppException;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

/**
 * DSA(数字签名标准)工具类
 *
 */
public class DSAUtil {
    
    /** 密钥长度 */
    private int keysize =2048;
    /** 密钥对生成器 */
    private KeyPairGenerator keyPairGenerator = null;
    /** 私钥 */
    private PrivateKey privateKey = null;
    /** 公钥 */
    private PublicKey publicKey = null;
    
    /**
     * 测试程序
     * @param args 程序参数
     * @throws AppException 系统引发的定义类异常,在这包括加密异常
     */
    public static void main (String[] args) throws AppException {
        DSAUtil dsa = new DSAUtil();
        // Generates a pair with the default keysize of 2048 bits.
        dsa.generatorKey("sionline");
        System.out.println(""+dsa.getPrivateKey());
        System.out.println(""+dsa.getPublicKey());
    }
    
    /**
     * 生成密钥
     * @param seed 随机数种子,为某些特定字符串
     * @return boolean 密钥是否生成成功
     * @throws AppException 系统引发的定义类异常,在这包括加密异常
     */
    public boolean generatorKey (String seed) throws AppException {
        boolean ok = true;
        try {
            keyPairGenerator = KeyPairGenerator.getInstance("DSA");
            SecureRandom random = new SecureRandom();
            random.setSeed(seed.getBytes());
            // A keysize the provider does not support makes initialize throw
            // InvalidParameterException, which is unchecked and passes the catch below.
            keyPairGenerator.initialize(keysize, random);
			
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            // Both fields come from the same pair, so they match after this call; the setters can
            // later change either one alone.
            privateKey = keyPair.getPrivate();
            publicKey = keyPair.getPublic();			
        }
        catch (NoSuchAlgorithmException e) {
            ok = false;
            throw new AppException("生成密钥失败！",e);
        }
        // Returns true whenever it is reached; failure is reported only through the AppException.
        return ok;

    }
    
    public String signData(String data,PublicKey pk){
    
        return "";
    }
    
    /**
     * 将字节数组写成十六进制字符串
     * @param bytes 字节数组
     * @return String 十六进制字符串
     */
    private String byte2hex(byte[] bytes) {
        String hex = "";
        String stmp = "";
        for (int n = 0; n < bytes.length; n++) {
            // Masks the signed byte to 0–255 and zero-pads single digits, giving colon-separated
            // uppercase pairs such as "0A:FF".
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
     * 获得私钥
     * @return PrivateKey 私钥
     */
    public PrivateKey getPrivateKey() {
        return this.privateKey;
    }

    /**
     * 设置私钥
     * @param privatekey 私钥
     */
    public void setPrivateKey (PrivateKey privatekey) {
        this.privateKey = privatekey;
    }
    /**
     * 获得公钥
     * @return PublicKey 公钥
     */
    public PublicKey getPublicKey() {
        return this.publicKey;
    }

    /**
     * 设置公钥
     * @param publickey 公钥
     */
    public void setPublicKey (PublicKey publickey) {
        this.publicKey = publickey;
    }
}
