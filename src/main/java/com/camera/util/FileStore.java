/*
 * Reads and writes byte files in three places: a folder under external storage named by baseDir,
 * the app's private internal storage reached through the Context, and remote URLs read fully into
 * memory. It also unpacks gzip-compressed tar files and zip archives into a directory. Every
 * extractor passes each entry's resolved path through requireInsideDir before writing, so an entry
 * name that resolves outside the output directory stops extraction with an IOException. Most
 * methods catch their own exceptions and report failure by returning null or by writing nothing,
 * so callers must check for null rather than expect exceptions.
 */
package com.camera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xeustechnologies.jtar.TarEntry;
import org.xeustechnologies.jtar.TarInputStream;

public final class FileStore {
	
	/**
	 * Folder joined between the external storage root and a file name; its leading and trailing
	 * slashes make root + "/MediaVault/" + "a.jpg" a valid path.
	 */
	String baseDir = "/MediaVault/";
	
	public FileStore() {
		super();
	}

	public final void saveLastGenTime(Context context) {
	}

	/**
	 * Reads a whole file into an array sized by available(). It returns null when the file does
	 * not exist or when opening or reading fails, and the error is printed to standard output.
	 */
	public static byte[] readFileBytes(String fileName) {
		final File file = new File(fileName);
		byte[] bytes = null;
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(fileName);
				bytes = new byte[fis.available()];
				fis.read(bytes);
				fis.close();
			} catch (FileNotFoundException ffe) {
				System.out.println("StoreImages.retriveAudioData()"
						+ ":FileNotfoundException::" + ffe.getLocalizedMessage());
			} catch (IOException ioe) {
				System.out.println("StoreImages.retriveAudioData()::IOException::"
						+ ioe.getLocalizedMessage());
			}
		}
		return bytes;
	}
	
	/**
	 * Writes dataToSave under the external baseDir folder, but only when storage is mounted and no
	 * file of that name exists yet. IOExceptions are printed, not thrown.
	 */
	public final void saveExternalFile(String file, byte[] dataToSave) {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath()+baseDir;
		boolean mExternalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		FileOutputStream fout = null;
		if(mExternalStorageAvailable) {
			try {
				File f = new File(root+file);
				// The empty branch falls through to writing. An existing file returns early, so
				// repeated saves of the same name keep the first content.
				if(!f.exists()) {
					// do nothing
				} else
					return;
				// Creates the baseDir folder on first use; without it, opening the
				// FileOutputStream below would fail.
				new File(root).mkdirs();
				fout = new FileOutputStream(root+file, false);
				fout.write(dataToSave);
				fout.flush();
				fout.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// fout is already closed when writing succeeded; this close covers the path where
				// write or flush threw.
				try {
					if(fout!=null)
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns the whole file from the external baseDir folder, or null if storage is not mounted,
	 * the file is missing, or reading throws.
	 */
	public final byte[] readExternalFile(String file) {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath()+baseDir;
		boolean mExternalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		byte[] result = null;
		if(mExternalStorageAvailable) {
			try {
				File f = new File(root+file);
				if(f.exists()) {
					FileInputStream ins = new FileInputStream(root+file);
					result = new byte[ins.available()];
					ins.read(result);
					ins.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * True only when external storage is mounted and the file exists under baseDir; an unmounted
	 * card always reports false.
	 */
	public final boolean externalFileExists(String file) {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath()+baseDir;
		boolean exists = false;
		boolean mExternalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(mExternalStorageAvailable) {
			File f = new File(root+file);
			if(f.exists()) {
				exists = true;
			}
		}
		return exists;
	}
	
	/**
	 * Deletes the file under baseDir without checking the storage state. A missing file is ignored
	 * because delete's boolean result is discarded.
	 */
	private void deleteExternalFile(String file) {
		try {
			String root = Environment.getExternalStorageDirectory().getAbsolutePath() + baseDir;
			File file1 = new File(root+file);
			file1.delete();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Writes to the app-private files directory with MODE_PRIVATE, replacing any existing file of
	 * that name. Every failure is swallowed, so callers cannot tell whether the save happened.
	 */
	public static void saveInternalFile(String filename, byte[] dataToSave, Context context) {
		try {
			FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			fos.write(dataToSave);
			fos.close();
		} catch (FileNotFoundException fnfe) {
		} catch (Exception ioe) {
		}
	}

	/**
	 * Reads an app-private file whole into a buffer sized by available(). It returns null if the
	 * file is missing, because buffer is assigned only after a successful open.
	 */
	public static byte[] readInternalFile(String filename, Context context) {

		byte[] buffer = null;
		try {
			
			InputStream fis = context.openFileInput(filename);
			int size = fis.available();
			buffer = new byte[size];
			fis.read(buffer);
			fis.close();
		} catch (FileNotFoundException fnfe) {
		} catch (Exception ex) {
		}
		return buffer;
	}

	/**
	 * Decodes an internal file read by readInternalFile. A missing file leaves buffer null, so
	 * buffer.length throws; undecodable bytes make decodeByteArray return null, so setDensity
	 * throws. The catch turns both cases into a null return.
	 */
	public static Bitmap loadBitmap(String fname, Context context) {
		Bitmap bitmap = null;
		try {
			byte[] buffer = readInternalFile(fname, context);

			bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
			// Marks the bitmap as DENSITY_DEFAULT (160 dpi), so drawing scales it as a
			// medium-density image whatever the device density.
			bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);

		} catch (Exception ex) {
		}

		return bitmap;

	}

	/**
	 * Builds the path from getFilesDir, the directory openFileOutput writes to, so it removes
	 * files saved by saveInternalFile. Failures are ignored.
	 */
	public static void deleteInternalFile(String file, Context context) {
		try {
			String path = context.getFilesDir() + "/";
			File f = new File(path + file);
			f.delete();
		} catch (Exception e) {
		}
	}

	/**
	 * Same effect as deleteInternalFile, but the Context resolves the private files path.
	 */
	private static void removeInternalFile(String file, Context context) {
		try {
			context.deleteFile(file);
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the response body one byte at a time into a growable buffer that starts at 50 bytes,
	 * holding the whole body in memory. A malformed URL or a connection error yields null.
	 */
	public static byte[] downloadBytes(String filePath) {
		byte[] byteArray = null;
		
		try {
			URL url = new URL(filePath);
			URLConnection conneciton = url.openConnection();
			InputStream is = conneciton.getInputStream();
			BufferedInputStream inStream = new BufferedInputStream(is);
			org.apache.http.util.ByteArrayBuffer baf = new org.apache.http.util.ByteArrayBuffer(50);
			int current = 0;
			while ((current = inStream.read()) != -1) {
				baf.append((byte) current);

			}
			byteArray = baf.toByteArray();
			if (is != null)
				is.close();
			inStream.close();
			baf.clear();
		} catch (Exception e) {
		}
		return byteArray;
	}
	
	/**
	 * Like downloadBytes, but unwraps a gzip-compressed response and reads it in 8192-byte chunks.
	 * A body that is not gzip makes the GZIPInputStream constructor throw, which yields null.
	 */
	private static byte[] downloadGzipBytes(String filePath)
	{
		GZIPInputStream inStreamGzip = null;
		byte[] byteArray = null; 
		InputStream is =null;
		BufferedInputStream inStream = null;
		org.apache.http.util.ByteArrayBuffer baf = null;
		try {
		
			URL url = new URL(filePath);
			URLConnection conneciton = url.openConnection();
			is = conneciton.getInputStream();
			inStreamGzip = new GZIPInputStream(is);
			inStream = new BufferedInputStream(inStreamGzip);
			baf = new org.apache.http.util.ByteArrayBuffer(50);
			int i = 0;
			byte[] bytes =  new byte [8192];
			while ((i = inStream.read(bytes)) != -1) {
				baf.append(bytes,0, i);
				bytes =  new byte [8192];
			}
			byteArray = baf.toByteArray();
		} catch (Exception e) {
		}finally{
			try {
				if(inStreamGzip!=null)
				inStreamGzip.close();
			} catch (Exception e1) {
			}
			try {
			if(is!=null)
				is.close();
			} catch (Exception e1) {
			}
			try {
				inStream.close();
				} catch (Exception e1) {
				}
				
			
			if(baf!=null)
			baf.clear();
		}
		
		return byteArray;
	}
	
	/**
	 * Unpacks a .tar.gz file by layering file, gzip, buffering and tar streams, then writes every
	 * entry under outDir. Unlike the zip helpers it propagates IOExceptions, including the one
	 * requireInsideDir raises for an entry that escapes outDir.
	 */
	public static void extractTarGz(String outDir, String filePath) throws IOException {
		File file = new File(filePath);
		
		FileInputStream fin= new FileInputStream(file);
		GZIPInputStream gzis = new GZIPInputStream(fin);
		BufferedInputStream bis = new BufferedInputStream(gzis);
		
		TarInputStream tis = new TarInputStream(bis);
		extractTarEntries(tis, outDir);
		fin.close();
		gzis.close();
		bis.close();
		tis.close();
	}
	
	/**
	 * Loops until getNextEntry returns null. Each entry is checked against outDir before anything
	 * is created. Directories are made with mkdirs, and a file overwrites any existing file once
	 * its parent folders exist.
	 */
	private static void extractTarEntries(TarInputStream tis, String outDir) throws IOException {
		while (true) {
			TarEntry entry = tis.getNextEntry();
			if(entry == null)
				break;
			int BUFFER = 2048;
			byte[] data = new byte[BUFFER];
			requireInsideDir(new File(outDir + "/"), new File(outDir+"/"+entry.getName()));
			if(entry.isDirectory()) {
				new File(outDir+"/"+entry.getName()).mkdirs();
				continue;
			} else {
				// For the name a/b/c.txt, di is 3, so folder a/b is created first. A top-level
				// name gives -1 and needs no folders.
				int di = entry.getName().lastIndexOf('/');
				if (di != -1) {
					new File(outDir+"/"+entry.getName().substring(0, di)).mkdirs();
				}
			}
			
			FileOutputStream fos = new FileOutputStream(outDir+"/"+entry.getName());
			BufferedOutputStream dest = new BufferedOutputStream(fos);
			int count;
			// tis.read returns -1 at the end of the current entry, not of the whole archive, so
			// this loop copies exactly one file.
			while ( (count = tis.read(data)) != -1) {  
			       dest.write(data, 0, count);  
			} 
			dest.flush();  
		    dest.close(); 
		    fos.close();
		}
	}
	
	/**
	 * Compares canonical paths, which resolve .. segments and symbolic links, so an entry named
	 * ../x under /data/out resolves to /data/x and is rejected. The separator is appended to the
	 * prefix so that a sibling such as /data/outside does not count as inside /data/out. The
	 * directory itself is accepted.
	 */
	private static File requireInsideDir(File dir, File target) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		if (!targetPath.equals(dirPath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Archive entry is outside of the target directory: " + target.getPath());
		}
		return target;
	}
	
	/**
	 * Overwrites filePath with fileContent. Open and write failures are ignored; only a failing
	 * close is printed.
	 */
	private static void writeFile(String filePath, byte[] fileContent)
	{
		FileOutputStream fos=null;
		
		try{
			fos=new FileOutputStream(filePath,false);
			
			fos.write(fileContent);
			fos.flush();
		}catch(FileNotFoundException fe)
		{
			
		}catch(Exception e)
		{
			
		}finally{
			try{
				if(fos!=null)fos.close();
			}catch(IOException io)
			{
				io.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Extracts a zip file into destination, creating only its last folder level when missing
	 * (mkdir, not mkdirs). Entries whose target already exists are skipped, so present files are
	 * never overwritten. An entry that escapes destination ends extraction through the caught
	 * IOException.
	 */
	public static void unzipFile( String source, String destination) {

		BufferedOutputStream dest = null;
		FileInputStream fis = null;
		final int BUFFER = 4096;
		try {
			fis = new FileInputStream(source);
			BufferedInputStream buffi = new BufferedInputStream(fis);
			ZipInputStream zis = new ZipInputStream(buffi);
			ZipEntry ze = null;
			File file = new File(destination);
			if(!file.exists())
			   file.mkdir();
			
			while ((ze = zis.getNextEntry()) != null) {
				String name = ze.getName();
				final File fi = new File(destination+"/"+name);
				requireInsideDir(new File(destination + "/"), fi);
				if(fi.exists())
					continue;
				if(ze.isDirectory()) {
					fi.mkdirs();
					continue;
				}
				byte data[] = new byte[BUFFER];
				// Creates parent folders because a zip may list a file before its directory entry,
				// or without one.
				fi.getParentFile().mkdirs();
				FileOutputStream fos = new FileOutputStream(fi);
				dest = new BufferedOutputStream(fos, BUFFER);
				int count = 0;
				// zis.read returns -1 at the end of the current entry, and getNextEntry then moves
				// to the next entry.
				while ((count = zis.read(data, 0, BUFFER)) != -1) {
					dest.write(data, 0, count);
				}
				
				dest.flush();
				dest.close();
				fos.close();
				
			}
			
			zis.close();
			fis.close();
			buffi.close();
			

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				dest.close();
				fis.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Extracts an in-memory zip into the app-private directory from ctx.getDir, which creates that
	 * directory if needed. Entries whose target already exists are skipped.
	 */
	private static void unzipBytes( byte[] fileBytes, String destDir, Context ctx) {
		ByteArrayInputStream fis = null;
		BufferedOutputStream dest = null;
		BufferedInputStream buffi = null;
		final int BUFFER_SIZE = 4096;
		try {
			fis = new ByteArrayInputStream(fileBytes);
			buffi = new BufferedInputStream(fis);
			ZipInputStream zis = new ZipInputStream(buffi);
			ZipEntry ze = null;
			File file = ctx.getDir(destDir, Context.MODE_PRIVATE);
			while ((ze = zis.getNextEntry()) != null) {
					
					String entryName = ze.getName();
					File toExtract = new File(file, entryName);
					requireInsideDir(file, toExtract);
					if(toExtract.exists())
						continue;
					
					int count;
					byte data[] = new byte[BUFFER_SIZE];
					FileOutputStream fos = new FileOutputStream(toExtract);
					dest = new BufferedOutputStream(fos, BUFFER_SIZE);
					while ((count = zis.read(data, 0, BUFFER_SIZE)) != -1) {
						dest.write(data, 0, count);
					}

					dest.flush();
					dest.close();
					fos.close();
					// Cleared after each entry so the finally block does not close an already
					// closed stream.
					dest = null;
			}
			zis.close();
			fis.close();
			buffi.close();
		}  catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				dest.close();
				fis.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Extracts a zip into outputDir, overwriting existing files byte by byte, and swallows any
	 * failure. The entry path is plain concatenation, so outputDir must end with a separator:
	 * "out/" plus "a.txt" gives out/a.txt, but "out" gives outa.txt.
	 */
	private static void unzipArchive(String archive, String outputDir) {
		try {
			File file = new File(outputDir);
			if(!file.isDirectory())
				file.mkdirs();
			FileInputStream fin = new FileInputStream(archive);
			ZipInputStream zin = new ZipInputStream(fin);
			try {
				ZipEntry ze = null;
				while ((ze = zin.getNextEntry()) != null) {
					
					String path = outputDir + ze.getName();
					requireInsideDir(file, new File(path));
					
					if(ze.isDirectory()) {
						File dirs = new File(path);
						if(!dirs.isDirectory())
							dirs.mkdirs();
						continue;
					}
					
					FileOutputStream fout = new FileOutputStream(path, false);
					try {
						for (int c = zin.read(); c != -1; c = zin.read()) {
							fout.write(c);
						}
						zin.closeEntry();
					} finally {
						fout.close();
					}
				}
			} finally {
				fin.close();
				zin.close();
			}
		} catch (Exception e) {
		}
	}
	
}
