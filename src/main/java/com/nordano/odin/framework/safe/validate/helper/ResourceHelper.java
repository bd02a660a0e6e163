/*
 * Computes a hash for a web-application resource: the bytes are read from the servlet context held
 * by SafeControlCenter, Base64-encoded by ByteToStringUtil, and that text is hashed by
 * HashCodeUtil.
 */
package com.nordano.odin.framework.safe.validate.helper;

import com.nordano.odin.framework.privilege.util.HashCodeUtil;
import com.nordano.odin.framework.safe.SafeControlCenter;
import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.util.ByteToStringUtil;
import com.nordano.odin.framework.safe.util.FileUtil;

import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 *  对资源内容的验证
 */
public final class ResourceHelper {
    private static Logger logger = Logger.getLogger(ResourceHelper.class);
    
    /**
     * 私有构造函数，禁止外部实例化
     */
    private ResourceHelper() {

    }
    
    /**
     * 根据资源名称得到该资源的Hash验证码
     * @param resourceName
     * @return
     * @throws SysSafeException
     */
    public static String getResHashCodeByName(String resourceName) throws SysSafeException{
    	SafeControlCenter.getInstance();
    	// ServletContext.getResourceAsStream returns null for a path with no resource, and that
    	// null goes straight to FileUtil.read.
    	InputStream is=SafeControlCenter.getServletContext().getResourceAsStream(resourceName);
    	return HashCodeUtil.getObjectHashCode(ByteToStringUtil.byteToBase64Str(FileUtil.read(is)));
    }
    
}
