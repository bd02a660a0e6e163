/*
 * Streams the image blob of the record named by the request's "id" parameter back to the client as
 * JPEG, writing the response body directly and returning a null forward.
 */
package com.nordano.odin.framework.sys.img;

import com.nordano.odin.framework.ActionSupport;
import com.nordano.odin.framework.sys.entity.SbdsTempimg;

import java.io.InputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ImgAction extends ActionSupport {
	public ActionForward loadPhotoById(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			SbdsTempimg photo = ImgManager.queryImgInfoById(request.getParameter("id"));
			ServletOutputStream out = response.getOutputStream();
			// With no image data, the output stream is closed with an empty body and no content
			// type.
			if(photo.getImg() != null) {
				response.setContentType("image/jpeg");
				InputStream is = photo.getImg().getBinaryStream();
				try {
					byte[] b = new byte[1024];
					int i = 0;
					// Copies in 1 KB chunks; read returns -1 at end of stream, and only the i
					// bytes read each time are written.
					while ((i = is.read(b)) != -1) {
						out.write(b, 0, i);
					}
					out.flush();
				} finally {
					is.close();
				}
			}
			out.close();
		} catch (Exception e) {
			// Errors are printed rather than rethrown, so the client gets whatever was written so
			// far.
			e.printStackTrace();
		}
		return null;
	}
}
