/*
 * Unpacks and builds zip archives whose entry names use the GBK charset, and deletes directory
 * trees. unZip walks every entry, checks each entry's resolved path against the target folder
 * before writing, and either skips or replaces files already there. createZip walks a file or
 * folder depth first through addToZip, naming each entry by its path below the root. deleteAllFile
 * removes a tree bottom up and, if the top cannot be removed, renames it aside instead.
 */
package com.nordano.odin.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipException;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

/**
 * 解压缩文件
 */
public class GZipUtil{

    /**
     * When isReplace is false, existing files are kept and their entries skipped; when true they
     * are deleted and written again. Entry names are read as GBK, matching what createZip writes.
     */
    public static void unZip(String zipPath, String descDir,boolean isReplace) throws Exception{
        try{
            File pathFile = new File(descDir);
            if(!pathFile.exists()){
                pathFile.mkdirs();
            }

            ZipFile zip = null;
            OutputStream out = null;
            InputStream in = null;
            ZipEntry entry = null;
            File outFile = null;
            // The archive is opened before the inner try, so an open failure skips the finally
            // that closes it.
            zip = new ZipFile(zipPath,"GBK");
            try{
            for(Enumeration entries = zip.getEntries();entries.hasMoreElements();){
                entry = (ZipEntry) entries.nextElement();
                String zipEntryName =  entry.getName();
                if(entry.isDirectory()){
                    outFile = new File(pathFile, zipEntryName);
                    // The path check runs before any mkdirs or write, so an entry that escapes
                    // descDir throws before touching the disk.
                    checkEntryTarget(pathFile, outFile, zipEntryName);
                    if(!outFile.exists()){
                        outFile.mkdirs();
                    }
                }else{
                    outFile = new File(pathFile, zipEntryName);
                    checkEntryTarget(pathFile, outFile, zipEntryName);
                    // If the delete fails the file still exists, so the next test skips the entry
                    // instead of overwriting it.
                    if(outFile.exists()&&isReplace){
                        outFile.delete();
                    }
                    if(outFile.exists()){
                        continue;
                    }
                    // Parent folders are created here because an archive need not hold a directory
                    // entry for every folder.
                    if(!outFile.getParentFile().exists()){
                    	outFile.getParentFile().mkdirs();
                    }
                    
                    try{
                    	in = zip.getInputStream(entry);
                    	out = new FileOutputStream(outFile);
                    	StreamUtil.copyReadStream(in, out);
                    }finally{                        
                    	if(in!=null){
                    		in.close();
                    	}
                    	if(out!=null){
                    		out.close();
                    	}
                    	in = null;
                        out = null;
                    }
                }
            }
            }finally{
                // Closing here runs even when checkEntryTarget throws partway through, leaving any
                // files already written in place.
                zip.close();
            }
        }catch (ZipException e){
        	e.printStackTrace();
			throw e;
        }catch (IOException e){
        	e.printStackTrace();
			throw e;
        }

    }

    

    /**
     * Compares canonical paths, so "..", "." and, where the platform resolves them, links are
     * settled first. With base /data/out, entry "../x" resolves to /data/x and throws. The
     * separator is appended because a plain prefix test would let /data/outer/x pass as inside
     * /data/out.
     */
    private static void checkEntryTarget(File baseDir, File target, String entryName) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if(!targetPath.equals(basePath) && !targetPath.startsWith(prefix)){
            throw new ZipException("Zip entry is outside of the target directory: " + entryName);
        }
    }

    public static void createZip(File file,File zipFile) throws Exception {
        ZipOutputStream zipOS = null;
        try{
            zipOS = new ZipOutputStream(new FileOutputStream(zipFile));
            // GBK here matches the charset unZip reads names with, so non-ASCII names survive a
            // round trip.
            zipOS.setEncoding("GBK");
            addToZip(file,"",zipOS);
        } catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}finally{
            // close also completes the archive, so it runs in finally even when addToZip fails; a
            // close failure is printed and rethrown.
            try {
                if(zipOS!=null){
                    zipOS.close();
                }
            }   catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
        }
    }
    
    public static void createZip(String src,String descZip) throws Exception {
    	createZip(new File(src), new File(descZip));
    }


    /**
     * dirKey holds the entry-name prefix built so far. Zipping folder "docs" that holds "a.txt"
     * yields the entry "docs/a.txt"; a single file is stored under its bare name. Only files get
     * entries, so empty folders do not appear, and a path that does not exist adds nothing.
     */
    private static void addToZip(File oriFile,String dirKey,ZipOutputStream zipOS) throws IOException {
        if(oriFile.exists()){
        	if(oriFile.isDirectory()){
        		String dirKeyTemp = dirKey + (oriFile.getName())+"/" ;
        		File[] files = oriFile.listFiles();
        		for(File curFile:files){
        			addToZip(curFile,dirKeyTemp,zipOS);
        		}
        	}else{
        		FileInputStream in = null;
        		try{
        			in = new FileInputStream(oriFile);
                    ZipEntry entry = new ZipEntry(dirKey+oriFile.getName());
                    zipOS.putNextEntry(entry);                    
                    StreamUtil.copyReadStream(in,zipOS,oriFile.length());
        		} catch (FileNotFoundException e) {
        			e.printStackTrace();
        			throw e;
        		} catch (IOException e) {
        			e.printStackTrace();
        			throw e;
        		}finally{
        			try {
        				if(in!=null){
        					in.close();
        				}
        			}catch (IOException e) {
        				e.printStackTrace();
        				throw e;
        			}
                }       		
        	}
        }        	
    }
    
    public static void deleteAllFile(String path){
    	deleteAllFile(new File(path));
    }
    
    public static void deleteAllFile(File dir){
    	if(dir == null){
    		return;
    	}
    	// Renaming puts a tree that could not be fully removed out of the way, so a new one can be
    	// made under the old name.
    	if(!deleteRecursively(dir)){ 
    		// Directory "tmp" becomes "<current millis>$tmp" in the same parent folder.
    		String newName = System.currentTimeMillis() + "$" + dir.getName();
    		dir.renameTo(new File(dir.getParentFile(),newName)); 
    	} 
    }

	/**
	 * The result reflects only whether f itself was removed; a child that stays behind shows up as
	 * a failed delete of its parent. A path that is neither file nor folder, such as a missing
	 * one, returns true.
	 */
	private static boolean deleteRecursively(File f) {
		boolean result = true;
		if (f.isFile()) {
			result = f.delete();
		} else if (f.isDirectory()) {
			File[] files = f.listFiles();
			if (files != null && files.length > 0) {
				for (File cur : files) {
					deleteRecursively(cur);
				}
			}
			result = f.delete();
		}
		return result;
	}
    
    
    public static void main(String[] args) {
        String zipPath = "G:\\workplan\\学习资料\\Ext 3.0 中文API.zip";   //zip文件路径

        String descDir = "G:\\workplan\\";    		//压缩包解压路径
        
        try {
            // isReplace is false, so files already in descDir are left as they are.
            unZip(zipPath,descDir,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
