/*
 * Unpacks the WebContent/ entries of a library jar into the web application root when the servlet
 * context starts, and provides single-file copy, recursive copy by path-segment substitution, and
 * recursive delete. WITHOUT_FILE_IDXNAME is shared static state: canBeDeleted rejects any path
 * containing one of its comma-separated substrings, and copyFile, copyDirFile and delAllFile skip
 * those paths. replaceDirFile deletes the target tree before copying into it. Most failures are
 * printed and reported as false rather than thrown.
 */
package com.nordano.odin.framework.util.commform;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class FileUtil implements ServletContextListener {

	/**
	 * Empty means nothing is excluded; otherwise a comma-separated list of substrings, each
	 * matched anywhere in a path with a trailing backslash added.
	 */
	public static String WITHOUT_FILE_IDXNAME = "";

	// 将jar包中WebContent/下的内容解压到目标目录
	public static boolean unJarFile(String jarName, String topath) {
		JarInputStream in = null;
		String toFile = System.getProperty("file.separator");
		try {
			in= new JarInputStream(new FileInputStream(jarName));
			JarEntry entry = null;
			int begin = 0;
			int end = 0;
			while ((entry = in.getNextJarEntry()) != null) {
				String tmpName = entry.getName();
				if (tmpName.startsWith("WebContent/")) {
					if(!tmpName.equals("WebContent/")){
						// Strips the 11-character "WebContent/" prefix, so "WebContent/js/a.js"
						// becomes "js/a.js".
						String tmpFileName = tmpName.substring(11);
						// 查找最后一个"/"的位置，得到所在目录
						while (begin != -1) {
							// Ends with end at the last slash: for "js/lib/a.js" the slashes are
							// at 2 and 6, so end is 6 and the directory is "js/lib"; with no slash
							// end stays 0 and the directory is topath itself.
							begin = tmpFileName.indexOf("/", begin + 1);
							if (begin != -1) {
								end = begin;
							}
						}
						String filePath = topath + "/"
								+ tmpFileName.substring(0, end);
						// begin and end are shared across entries; without this reset begin would
						// still be -1, the search loop would not run and end would keep the
						// previous entry's value.
						begin = 0;
						end = 0;
						// Entry names always use "/", so they are converted to the platform
						// separator.
						File file = new File(filePath.replace("/", toFile));
						if (!file.exists()) {
							file.mkdirs();
						}
						// Directory entries only need their folders created.
						if (entry.isDirectory()) {
							continue;
						}
						filePath = topath + "/" + tmpFileName;
						File mkfile = new File(filePath.replace("/", toFile));
						System.out.println(mkfile.getAbsoluteFile() + "---");
						mkfile.createNewFile();
						FileOutputStream out = new FileOutputStream(mkfile);
						byte[] temp = new byte[8192];
						int size = 0;
						// The jar stream's read returns data only for the current entry and stops
						// at its end.
						while ((size = in.read(temp)) > 0) {
							out.write(temp, 0, size);
						}
						out.close();
					}
				}
			}
			in.close();
			// True even when the jar has no WebContent/ entries.
			return true;
		} catch (Exception e) {
			try {
				e.printStackTrace();
				if (in != null) {
					in.close();
				}
			} catch (IOException e1) {
				return false;
			}
			return false;
		}

	}

	/**
	 * Returns false if the source is missing, is a directory, is unreadable, or the target exists
	 * and isOverride is false. If the target path is excluded by canBeDeleted it returns true
	 * without copying.
	 */
	public static boolean copyFile(File oldPath, File newPath, boolean isOverride) {
		if (!oldPath.exists()) {
			System.out.println("文件不存在");
			return false;
		}
		if (!oldPath.isFile()) {
			System.out.println("不能够复制文件夹");
			return false;
		}
		if (!oldPath.canRead()) {
			System.out.println("不能够读取需要复制的文件");
			return false;
		}
		if(canBeDeleted(newPath.toString()) == true){
			// Creates missing parent folders so the output stream can be opened.
			if (!newPath.getParentFile().exists()) {
				newPath.getParentFile().mkdirs();
			}
			if (newPath.exists()) {// 文件存在时
				if (isOverride == true) {// 覆盖文件
					newPath.delete();
				} else {
					return false;
				}
			}
			FileInputStream fi = null;
			FileOutputStream fo = null;
			try {
				fi = new FileInputStream(oldPath);
				fo = new FileOutputStream(newPath);
				byte[] bt = new byte[1024];
				int c;
				while ((c = fi.read(bt)) > 0) {
					fo.write(bt, 0, c);// 将内容写到新文件当中
				}
				fi.close();
				fo.close();

				return true;

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				// Also closes the streams when opening or copying fails part way.
				closeQuietly(fi);
				closeQuietly(fo);
			}
		}else{
			return true;
		}
		
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean copyFile(String oldPathFile, String newPathFile) {
		// Always overwrites an existing target.
		return copyFile(new File(oldPathFile), new File(newPathFile), true);
	}

	public static void copyDirFile(File f, String oldFloder, String newFloder) {
		// Files are mapped by replacing oldFloder wrapped in File.separator in their paths, so the
		// folder name must sit between separators. For example, C:\a\src\x.js with src to dst
		// becomes C:\a\dst\x.js.
		// Excluded paths are skipped together with their subtrees.
		if (canBeDeleted(f.toString()) == true) {
			if (f.isDirectory()) {
				 
				File[] files = f.listFiles();
				if (files.length > 0) {
					for (int i = 0; i < files.length; i++) {
						// Depth-first; each child is checked against the exclusion list again.
						copyDirFile(files[i], oldFloder, newFloder);
					}
				} 
			} else {
				// Prints each source and destination pair before copying.
				System.out.println(f.toString() + "-"
						+ f.toString().replace(File.separator + oldFloder + File.separator,
								File.separator + newFloder + File.separator));
				copyFile(f.toString(), f.toString().replace(
						File.separator + oldFloder + File.separator, File.separator + newFloder + File.separator));
			}
		}
	}

	/**
	 * Empties the folder, then deletes it; the delete succeeds only if nothing excluded was left
	 * inside.
	 */
	public static void delFolder(String folderPath) {
		try {
			delAllFile(folderPath); // 删除完里面所有内容
			String filePath = folderPath.toString();
			File myFilePath = new File(filePath);
			myFilePath.delete(); // 删除空文件夹
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false for a missing path or a plain file, and true only if at least one subdirectory
	 * was processed, so a folder holding only files still yields false.
	 */
	public static boolean delAllFile(String path) {
		boolean flag = false;
		File file = new File(path);
		if (!file.exists()) {
			return flag;
		}
		if (!file.isDirectory()) {
			return flag;
		}
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			// Avoids a doubled separator when path already ends with one.
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			// The exclusion check always joins with a backslash, whatever the platform separator.
			if (canBeDeleted(path + "\\" + tempList[i]) == true) {
				if (temp.isFile()) {// 文件时
					temp.delete();// 删除文件
				}
				if (temp.isDirectory()) {// 文件夹时
					delAllFile(path + File.separator + tempList[i]);
					// delFolder empties the subtree again and then removes the now-empty folder.
					delFolder(path + File.separator + tempList[i]);
					flag = true;
				}
			}
		}
		return flag;
	}

	public static void replaceDirFile(File fileFrom, String oldFolder,
			String newFolder, String REPLACE_FILE_IDXNAME) {
		if (!ObjectUtil.equals(REPLACE_FILE_IDXNAME, "")) {
		}
		// A separator is appended so a folder at the end of the path still matches: C:\a\src
		// becomes C:\a\src\ and then C:\a\dst\.
		delFolder((fileFrom.toString() + File.separator).replace(File.separator + oldFolder + File.separator,
				File.separator + newFolder + File.separator));
		copyDirFile(fileFrom, oldFolder, newFolder);
	}

	public static void replaceDirFile(File fileFrom, String oldFolder,
			String newFolder) {
		// 删除目标文件夹
		delFolder((fileFrom.toString() + File.separator).replace(File.separator + oldFolder + File.separator,
				File.separator + newFolder + File.separator));
		// Copying after the delete leaves the target holding only the source's current,
		// non-excluded files.
		copyDirFile(fileFrom, oldFolder, newFolder);
	}

	public static boolean canBeDeleted(String path) {
		String f = path;
		// The trailing backslash lets an entry such as "\.svn\" match a final segment: C:\a\.svn
		// becomes C:\a\.svn\ and is rejected.
		f = f + "\\";
		String[] WITHOUT_FILE_IDX;
		if (ObjectUtil.equals(WITHOUT_FILE_IDXNAME, "") == true) {
			return true;
		} else {
			WITHOUT_FILE_IDX = WITHOUT_FILE_IDXNAME.split(",");
			for (int i = 0; i < WITHOUT_FILE_IDX.length; i++) {
				if (f.indexOf(WITHOUT_FILE_IDX[i]) != -1) {
					return false;
				}
			}
		}
		return true;
	}

	public static void main(String[] args)
			throws UnsupportedEncodingException {

		delFolder("d:\\tmp");
	}

	@Override
	public void contextDestroyed(ServletContextEvent arg0) {
		
	}

	/**
	 * getRealPath("/") ends with a separator, so for "/srv/app/" the jar is read from
	 * "/srv/app/WEB-INF/lib/..." and unpacked into "/srv/app".
	 */
	@Override
	public void contextInitialized(ServletContextEvent arg0) {
		// 加载基础JS
		String uniquePath = arg0.getServletContext().getRealPath("/");
		System.out.println("加载基础JS开始");
		uniquePath=uniquePath.replace("/", File.separator);
    	String jarPath = uniquePath + "WEB-INF/lib/odinex_publicweb.jar";
    	FileUtil.unJarFile(jarPath, uniquePath.substring(0, uniquePath.length()-1));
		System.out.println("加载基础JS结束");	
	}
}
