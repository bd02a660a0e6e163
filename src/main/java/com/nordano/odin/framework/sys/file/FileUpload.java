/*
 * Two upload overloads share the servlet request, response, config, an int size limit and an
 * absolute path, return an untyped map and may throw AppException.
 */
package com.nordano.odin.framework.sys.file;

import com.nordano.odin.framework.AppException;

import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface FileUpload {
    public Map<?, ?> upload(HttpServletRequest request, HttpServletResponse response, ServletConfig config, int maxSize, String absolutePath) throws AppException;
    
    /**
     * Also takes a name array.
     */
    public Map<?, ?> upload(HttpServletRequest request, HttpServletResponse response, ServletConfig config, int maxSize, String absolutePath, String[] newFileName) throws AppException;
}
