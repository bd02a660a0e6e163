/*
 * Contract for a parser that gets the path of an uploaded file, the upload result map and the
 * request, and returns a boolean. BatchCommonServlet loads the implementation by class name and
 * passes it the first uploaded path.
 */
package com.nordano.odin.framework.sys.batchaccess;

import com.nordano.odin.framework.AppException;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public interface BatchParseFile {
	public final static Logger log = Logger.getLogger(BatchParseFile.class);

	public boolean parseFileAndSaveDB(String fileName,Map<?, ?> resultMap,HttpServletRequest request) throws AppException;
}
