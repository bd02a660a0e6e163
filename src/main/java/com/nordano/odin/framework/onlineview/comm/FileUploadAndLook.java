/*
 * Saves an uploaded multipart file under a folder built from a root path plus module and business
 * sub-folders, writing every byte shifted up by one, and records the upload as a WpfAttachment row
 * through a Hibernate session. For downloads, the shift is reversed into a temp folder and the
 * copy is streamed back. compUpload builds the folder and checks the request and response, then
 * calls uploadToComp. uploadToComp re-reads the form fields, rebuilds the folder, checks size and
 * path containment, writes the file and calls saveAttachment. The two upload methods share
 * filePath and fileSize, setting them and reading them back through the getters.
 */
package com.nordano.odin.framework.onlineview.comm;

import com.nordano.odin.framework.onlineview.bean.FileUploadDTO;
import com.nordano.odin.framework.onlineview.entity.WpfAttachment;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.batch.file.CommonsFileDownLoadImp;
import com.nordano.odin.framework.sys.batch.file.FileDownLoad;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.hibernate.Session;

public class FileUploadAndLook {

	/**
	 * Both upload methods overwrite these fields; uploadToComp then reads filePath as the save
	 * folder and fileSize as the limit in megabytes.
	 */
	private String filePath = "";
	private int    fileSize = 0;

	private  String ftpLocalEncoding = "GBK";

	public String getFtp_local_encoding() {
		return ftpLocalEncoding;
	}

	public void setFtp_local_encoding(String ftpLocalEncoding) {
		this.ftpLocalEncoding = ftpLocalEncoding;
	}


	public FileUploadAndLook() {

	}

	public FileUploadAndLook(String filePath, int fileSize) {
		super();
		this.filePath = filePath;
		this.fileSize = fileSize;
	}

	public String getFile_path() {
		return filePath;
	}

	public void setFile_path(String filePath) {
		this.filePath = filePath;
	}

	public int getFile_size() {
		return fileSize;
	}

	public void setFile_size(int fileSize) {
		this.fileSize = fileSize;
	}

	private String getFileType(String filename){
		String fileType = "";
		String extName = filename.split(".")[1];			
		if(extName.toLowerCase().equals("ppt")){
			fileType = "ppt";
		}else if(extName.toLowerCase().equals("xsl")){
			fileType = "excel";
		}else{
			fileType = "";
		}
		return fileType;
	}

	/**
	 * Keeps the text before the last dot, so "a.tar.gz" gives "a.tar"; a name with no dot is
	 * returned whole.
	 */
	private String getBaseName(String filename){
		int dot = filename.lastIndexOf('.');
		return dot == -1 ? filename : filename.substring(0, dot);
	}

	/**
	 * Keeps the text after the last dot, so "a.tar.gz" gives "gz"; a name with no dot gives "",
	 * and the stored name then ends in a bare dot.
	 */
	private String getExtension(String filename){
		int dot = filename.lastIndexOf('.');
		return dot == -1 ? "" : filename.substring(dot + 1);
	}
	/**
	 * 得到文件的名字,需要判断是window系统还是Linux系统
	 * @param filename
	 * @return
	 * @throws Exception
	 */
	public String getRealName(String filename) throws Exception {
		// Backslash is tried before slash, so "C:\docs\a.txt" gives "a.txt". A name with neither
		// separator throws, which uploadToComp catches so that it keeps the name as sent.
		int index = filename.lastIndexOf('\\');
		if (index == -1) {
			index = filename.lastIndexOf('/');//如果没有，表示Linux系统
		}
		if(index==-1){
			throw new Exception("文件转换出错！");
		}
		return filename.substring(index + 1);
	}

	/**
	 * 上传到关联文件表
	 * @param compDTO
	 * @throws Exception
	 */
	public boolean compUpload(FileUploadDTO compDTO) throws Exception {
		StringBuffer sb = new StringBuffer("");        //文件路径

		String routePath = compDTO.getRoutePath();    //上传的跟路径，必须指定
		if (routePath == null || routePath.equalsIgnoreCase("")) {
			throw new Exception("请指定上传根路径！");
		}
		String moduleId = compDTO.getModulId();    //子文件夹名
		String bid = compDTO.getBusId();                //文件子文件夹名

		// A separator is added only when one is missing: "/data" with module "m1" and business id
		// "b7" gives "/data/m1/b7".
		if (!routePath.endsWith("\\") && !routePath.endsWith("/")) {
			sb.append(routePath + "/");
		} else {
			sb.append(routePath);
		}
		if (moduleId != null && !moduleId.equalsIgnoreCase("")) {
			sb.append(moduleId + "/");
		}
		if (bid != null && !bid.equalsIgnoreCase("")) {
			sb.append(bid);
		}
		// uploadToComp rebuilds and overwrites these two values after parsing the form fields, so
		// they only hold until that call.
		setFile_path(sb.toString());
		setFile_size(compDTO.getMax_size());
		HttpServletRequest request = compDTO.getRequest();
		HttpServletResponse response = compDTO.getResponse();
		if(request==null||response==null){
			throw new Exception("请求或响应为空！");
		}
		
			return uploadToComp(compDTO);       //文件上传
	}


	/**
	 * 上传到基础框架自带的附件表
	 * @param compDTO
	 * @throws Exception
	 */
	public boolean uploadToComp(FileUploadDTO compDTO) throws Exception {
		//上传
		HttpServletRequest request = compDTO.getRequest();
		HttpServletResponse response = compDTO.getResponse();
		// A request that is not multipart returns false before anything is parsed or written.
		boolean isMultipart = ServletFileUpload.isMultipartContent(request);
		if (isMultipart) {
			String postfileName = new String();    
			// Read before the form fields are applied, so a routePath posted in the form cannot
			// move the root used for the containment check below.
			String baseRoute = compDTO.getRoutePath();    //调用方指定的上传根路径
			DiskFileItemFactory spaceManager = new DiskFileItemFactory();
			ServletFileUpload upload = new ServletFileUpload(spaceManager);
			List<FileItem> list = null;
			try {
				list = upload.parseRequest(request);
			} catch (FileUploadException e) {
				e.printStackTrace();
				return false;
			}
			FileItem item = null;
			// Posted fields overwrite the caller's DTO values. When several file parts are sent,
			// only the last one is kept in item.
			for (FileItem file : list) {
				if (file.isFormField()) {
					String name = file.getFieldName();                      //表单控件的名字
					String value = file.getString();                        //表单控件的值
					if (name.equals("routePath")) {
						compDTO.setRoutePath(value);
					}
					if (name.equals("mid")) {
						compDTO.setModulId(value);
					}
					if (name.equals("bid")) {
						compDTO.setBusId(value);
					}
					if (name.equals("max_size")) {
						// A max_size value that is not numeric throws NumberFormatException out of
						// this method.
						compDTO.setMax_size(new Integer(value));
					}
					if (name.equals("userName")) {
						compDTO.setUserName(value);
					}
					if (name.equals("lookAreaJsp")) {
					}
				} else {
					item = file;
				}
			}
			//1. 生成文件全路径和名字
			StringBuffer sb = new StringBuffer("");
			String routePath = compDTO.getRoutePath();    //上传的跟路径，必须指定
			String moduleId = compDTO.getModulId();    //子文件夹名
			String bid = compDTO.getBusId();               //文件子文件夹名
			// When the caller gave no root, the posted routePath becomes the root, so the
			// containment check only limits mid and bid.
			String rootPath = (baseRoute != null && !baseRoute.equalsIgnoreCase("")) ? baseRoute : routePath;
			if (!routePath.endsWith("\\") && !routePath.endsWith("/")) {
				sb.append(routePath + "/");
			} else {
				sb.append(routePath);
			}
			if (moduleId != null && !moduleId.equalsIgnoreCase("")) {
				sb.append(moduleId + "/");
			}
			if (bid != null && !bid.equalsIgnoreCase("")) {
				sb.append(bid);
			}
			setFile_path(sb.toString());
			setFile_size(compDTO.getMax_size());
			//判断文件大小
			double size = item.getSize() / (1024 * 1024.0d);
			double sizeRound = roundSize(size);
			System.out.println(size);
			System.out.println(sizeRound);
			String savePath = getFile_path();    //保存地址
			if (savePath == null || savePath.equalsIgnoreCase("")) {
				throw new Exception("请指定上传路径！");
			}
			// Canonical paths are compared, so with root "/data" a save folder of "/data/../etc"
			// resolves to "/etc" and is rejected.
			if (!isInside(new File(rootPath), new File(savePath))) {
				throw new Exception("上传路径不正确！");
			}
			// A limit of zero or less is rejected before any comparison, because a DTO or form
			// that never set max_size would otherwise block every upload.
			int maxM= getFile_size();
			if(maxM<=0){
				throw new Exception("请设置正确的上传文件大小！");
			}
			if (sizeRound > maxM) {
				throw new Exception("上传文件大小不能超过" + maxM + "M!");
			}
			// A file part with an empty name, as sent when no file was chosen, returns false
			// without writing anything.
			if (!item.isFormField() && item.getName() != null && !item.getName().equals("")) {
				String filename = item.getName();                 //包含路径            
				//2. 得到要上传的文件名，并进行文件编码,每个文件采取不同的编码以保证安全性
				try{
					// Drops any client-side directory, so only the bare file name is used and
					// stored.
					filename = getRealName(filename);
				}catch(Exception e){
					;
				}
				
				String realPath = "";
				File f1 = new File(savePath);
				if (!f1.exists()) {
					f1.mkdirs();
				}
				String suff = getExtension(filename);
				String baseName = getBaseName(filename);
				// The stored name is a unique code, "_", the encoded base name, "." and the
				// extension; the original name is kept only in the attachment row.
				String uniqueNo = CodeCompile.getUniqueCode();
				String baseNameEncode = CodeCompile.encrypt(baseName);
				String new_filename = uniqueNo+"_" + baseNameEncode + "." + suff;
				String filepath = savePath + '/' + new_filename;
				// Checked again on the full file path, in case the extension or the encoded name
				// changes where the path resolves.
				if (!isInside(new File(savePath), new File(filepath))) {
					throw new Exception("上传路径不正确！");
				}
				InputStream in = item.getInputStream();

				try {
					// If the write fails, false is returned before any attachment row is created.
					saveEncrypted(in, filepath,item.getSize());                          //存储文件
				} catch (IOException exx) {
					exx.printStackTrace();
					return false;                       //存储出错
				}
				//3.存储附件信息
				compDTO.setUp_size(item.getSize());
				compDTO.setFileName(filename);
				compDTO.setPath(filepath);   //得到全路径
				saveAttachment(compDTO);                   //存储附件信息	
			} else {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 保存上传文件信息到附件表
	 * @param compDTO
	 */
	private void saveAttachment(FileUploadDTO compDTO) {
		// The row is saved and committed in one transaction. The uptime value is taken from the
		// DTO as is; this class never sets it.
		Session session = HBUtil.getHBSession().getSession();
		session.beginTransaction();
		WpfAttachment theDoc = new WpfAttachment();
		theDoc.setFid(CommUtil.getSequence("FID"));
		String moduleId = compDTO.getModulId();
		theDoc.setMid(moduleId);
		String bid = compDTO.getBusId();
		theDoc.setBid(bid);
		String filename = compDTO.getFileName();
		theDoc.setFilename(filename);
		theDoc.setFsize(compDTO.getUp_size());  
		String loca = compDTO.getPath();
		theDoc.setLoca(loca);
		String userName = compDTO.getUserName();
		theDoc.setUsername(userName);
		theDoc.setUptime(compDTO.getUptime());
		session.save(theDoc);
		session.getTransaction().commit();
	}

	/**
	 * 下载附件
	 * @param fid
	 * @param request
	 * @param response
	 */
	public void downloadAtta(long fid,HttpServletRequest request, HttpServletResponse response){
		// Looks up the row by fid, decodes the stored file into projectPath + "downTemp/", then
		// streams that copy with the original name as the download name.
		Session session = CommUtil.getSession();

		WpfAttachment theDoc = (WpfAttachment)session.createQuery(
				("from WpfAttachment where fid="+fid)).uniqueResult();

		String loca = theDoc.getLoca();
		theDoc.getFsize().longValue();    //文件大小
		String filename = theDoc.getFilename();
		//解密
		CommTool comTool = new CommTool();
		String projectPath = comTool.getProjectPath();
		String localPath = projectPath+"downTemp/";
		String localDecryFile = "";
		try {
			// decryFile returns only the bare stored name, so it is joined with localPath here.
			localDecryFile = decryFile(loca, localPath);
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		String localFile = localPath+localDecryFile;
		//下载

		FileDownLoad fileDownLoadImp = new CommonsFileDownLoadImp();
		fileDownLoadImp.downLoadFile(request,response,localFile, filename);
	}

	/**
	 * Paths are canonicalised, which resolves ".." and links. The base is given a trailing
	 * separator so that "/data2/x" is not counted as inside "/data".
	 */
	private boolean isInside(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	private URI toUri(String filePath) throws URISyntaxException {
		StringBuffer sb = new StringBuffer();
		if (!filePath.startsWith("file")) {
			sb.append("file:///");
		}
		sb.append(filePath.replaceAll("\\\\", "/"));
		return new URI(sb.toString());
	}

	/**
	 * 对文件大小进行保留N位小数点,这里位3
	 * @param size
	 * @return
	 */
	private double roundSize(double size) {
		// Rounds half up to three places, so 1.23456 gives 1.235. new BigDecimal(double) starts
		// from the exact binary value of the double.
		BigDecimal dec = new BigDecimal(size);
		dec = dec.setScale(3, BigDecimal.ROUND_HALF_UP);
		return dec.doubleValue();
	}

	/**
	 * Any existing file at the path is deleted first. The caller's length is narrowed to int to
	 * size the buffers, and one read fills the input buffer.
	 */
	private void saveEncrypted(InputStream in, String filepath,long length) throws IOException {
		File oldFile = new File(filepath);
		if (oldFile.exists()) {
			oldFile.delete();
		}
		byte[] bytesIn = new byte[new Long(length).intValue()];
		int readSize = in.read(bytesIn);
		byte[] bytesOut = new byte[new Long(length).intValue()];
		for (int i = 0; i < bytesIn.length; i++) {
			// The int sum is narrowed back to a byte, so 0x7F becomes 0x80 and 0xFF becomes 0x00.
			// decryFile and saveDecrypted subtract one to undo this.
			bytesOut[i] = (byte) ((bytesIn[i] == 255 ? 0 : bytesIn[i] + 1));
		}
		OutputStream out = new FileOutputStream(filepath);
		out.write(bytesOut);
		in.close();
		out.close();
	}

	/**
	 * 解密文件，解密文件放到指定的目录
	 * @param retrEncFileName
	 * @param baseFilePath 文件路径
	 * @return
	 * @throws Exception 
	 */
	public String decryFile(String retrEncFileName,String baseFilePath) throws Exception{
		// The buffer is sized from available(). The decoded copy keeps the stored file name and
		// goes under baseFilePath, or into the working directory when baseFilePath is empty; the
		// bare name is returned.
		InputStream in = new FileInputStream(retrEncFileName);
		OutputStream out = null;
		String retrFileName;
		try {
		int l = in.available();
		byte[] bytesOut = new byte[l];
		int readSize = in.read(bytesOut);
		byte[] bytesIn = new byte[l];
		for (int i = 0; i < bytesOut.length; i++) {
			// 0x00 maps to 0xFF, because the cast of 255 gives that byte, and every other byte
			// drops by one; this is the inverse of the upload mapping.
			bytesIn[i] = (byte) ((bytesOut[i] == 0 ? 255 : bytesOut[i] - 1));
		}
		// Throws if the stored path has no separator, and the finally block still closes both
		// streams.
		retrFileName = getRealName(retrEncFileName);
		if(baseFilePath!=null&&!baseFilePath.equalsIgnoreCase("")){
			String retrFileNameLast = baseFilePath+"/"+retrFileName;
			try{
				File file = new File(baseFilePath);
				if(!file.exists()){
					file.mkdirs();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			out = new FileOutputStream(retrFileNameLast);
		}else{
			out = new FileOutputStream(retrFileName);
		}
		out.write(bytesIn);
		} finally {
			try {
				in.close();
			} finally {
				if (out != null) {
					out.close();
				}
			}
		}
		return retrFileName;
	}

	/**
	 * Applies the same plus-one mapping as saveEncrypted, sized by available(), then reopens the
	 * written file. The caller must close the returned stream.
	 */
	private InputStream writeEncodedAndOpen(InputStream in, String filepath) throws IOException {
		int l = in.available();
		byte[] bytesIn = new byte[l];
		int readSize = in.read(bytesIn);
		byte[] bytesOut = new byte[l];
		for (int i = 0; i < bytesIn.length; i++) {
			bytesOut[i] = (byte) ((bytesIn[i] == 255 ? 0 : bytesIn[i] + 1));
		}
		OutputStream out = new FileOutputStream(filepath);
		out.write(bytesOut);
		in.close();
		out.close();
		return new FileInputStream(filepath);
	}

	/**
	 * 保持解密文件
	 * @param in
	 * @param filepath
	 * @return
	 * @throws Exception
	 */
	private String saveDecrypted(InputStream in, String filepath,long length) throws Exception {
		// Uses the same inverse mapping as decryFile, but the size comes from the caller and the
		// output path is given. IOExceptions are rethrown as plain Exception carrying only the
		// message.
		int l = new Long(length).intValue();
		System.out.println(l+"字节");
		byte[] bytesOut = new byte[l];
		try {
			//这句话执行后，in的值呗修改
			int readSize = in.read(bytesOut);
		} catch (IOException ex) {
			throw new Exception(ex.getMessage());
		}
		try {
			in.close();
		} catch (IOException ex) {

		}
		byte[] bytesIn = new byte[l];
		for (int i = 0; i < bytesOut.length; i++) {
			bytesIn[i] = (byte) ((bytesOut[i] == 0 ? 255 : bytesOut[i] - 1));
		}
		File outputFile = new File(filepath);
		if (outputFile.exists()) {
			outputFile.delete();
		}
		try {
			OutputStream out = new FileOutputStream(filepath);
			out.write(bytesIn);
			out.close();
		} catch (FileNotFoundException ex) {
			throw new Exception(ex.getMessage());
		} catch (IOException ex) {
			throw new Exception(ex.getMessage());
		}
		
		return filepath;
	}

	/**
	 * 保持不解密文件
	 * @param in
	 * @param filepath
	 * @return
	 * @throws Exception
	 */
	private String saveRaw(InputStream in, String filepath,long length)throws Exception {
		// Follows the same steps as saveDecrypted but writes the bytes unchanged, replacing any
		// existing file at the path.
		int l = new Long(length).intValue();
		System.out.println(l+"字节");
		byte[] bytesOut = new byte[l];
		try {
			int readSize = in.read(bytesOut);
		} catch (IOException ex) {
			throw new Exception(ex.getMessage());
		}
		try {
			in.close();
		} catch (IOException ex) {

		}
		File outputFile = new File(filepath);
		if (outputFile.exists()) {
			outputFile.delete();
		}
		try {
			OutputStream out = new FileOutputStream(filepath);
			out.write(bytesOut);
			out.close();
		} catch (FileNotFoundException ex) {
			throw new Exception(ex.getMessage());
		} catch (IOException ex) {
			throw new Exception(ex.getMessage());
		}
		
		return filepath;
	}
}
