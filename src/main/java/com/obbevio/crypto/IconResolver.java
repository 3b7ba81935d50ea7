/*
 * Picks icons for files and folders in a file listing. For an APK file, or for a folder directly
 * inside /Android/data, loadAppIcon reads the app's real icon as a Bitmap through the
 * PackageManager. Every other case gets a drawable resource id, chosen by file-name suffix or by
 * folder name. There are two icon tables: getFileIconSet and getFolderIconSet use the default
 * table when iconSetId is 0 and the alternate table otherwise. The icon methods return the boxed
 * Integer id as an Object, so callers must cast it; isImageFile and isVideoFile are separate
 * suffix tests, and every method is static with no shared state.
 */
package com.obbevio.crypto;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.b.util.SdkVersion;
import com.obbevio.R;
import com.obbevio.model.FileItem;

import java.io.File;

public class IconResolver{
	
	public static final String TAG = IconResolver.class.getSimpleName();
	
	/**
	 * Load the app icon of an APK file, or of the installed app whose
	 * data folder (inside /Android/data) is given
	 * @param ctx the current context
	 * @param f the application file
	 * @return the app icon, or null if it could not be loaded
	 */
	public static Bitmap loadAppIcon(final Context ctx, final File f)
	{
		Bitmap bmp = null;
		final boolean isAnExtension = false;
		if(isAnExtension)
		{
			bmp = null;
		}
		else
		{
			// Every failure inside this block is caught and turns into a null return. That covers
			// a package name that is not installed, a file that cannot be parsed as an APK, a root
			// folder whose parent is null, and an icon that is not a BitmapDrawable.
			try {
				
				final String appPath = f.getAbsolutePath();
				final PackageManager pm = ctx.getPackageManager();
				final PackageInfo packageInfo;
				// cp ends up holding the path of the APK to read: the installed APK for a data
				// folder, or the given file itself otherwise.
				String cp = null;
				
				/* A folder in /Android/data is named after the installed package */
				if(f.getParent().endsWith("/Android/data"))
				{
					// For f = /sdcard/Android/data/com.example.app, the parent ends with
					// /Android/data, so the folder name com.example.app is looked up as a package.
					// getPackageInfo throws NameNotFoundException if that package is not
					// installed, and the catch below absorbs it.
					packageInfo = pm.getPackageInfo(f.getName(), 0);
					final ApplicationInfo appInfo = packageInfo.applicationInfo;
					cp = appInfo.sourceDir;
				}
				else
				{
					// Any other path is treated as an APK file on disk; a non-APK file fails at
					// the parse below.
					cp = appPath;
				}
				
				// getPackageArchiveInfo parses the APK at cp and returns null if it cannot, so the
				// next line then throws a NullPointerException that the catch turns into a null
				// result.
				final PackageInfo archiveInfo = pm.getPackageArchiveInfo(cp, 0);
				final ApplicationInfo appInfo = archiveInfo.applicationInfo;
				
				// The sourceDir and publicSourceDir paths are pointed at cp so that loadIcon
				// resolves the icon from the APK being read. This step runs only when the SDK
				// level is at least FROYO (API 8).
				if(SdkVersion.getSdkVersion() >= Build.VERSION_CODES.FROYO) {
					appInfo.sourceDir = cp;
					appInfo.publicSourceDir = cp;
				}
				
				final Drawable icon = appInfo.loadIcon(pm);
				// The cast assumes a bitmap icon; an icon of any other Drawable type throws
				// ClassCastException, which ends in a null return.
				bmp = ((BitmapDrawable) icon).getBitmap();

			} catch (Exception e) {
				/* Icon could not be loaded, null is returned */
			}
			
		}

		return bmp;
	}
	
	/**
	 * Load the corresponding file format icon
	 * @param f the current file
	 * @return the corresponding file icon resource id
	 */
	public static Object getFileIcon(final FileItem f)
	{
		// Suffix checks use endsWith and are case-sensitive, so "photo.JPG" keeps the grey
		// placeholder while "photo.jpg" gets the jpg icon. Every tested suffix starts with a dot
		// and none is the tail of another (".gzip" does not end with ".gz", ".svcd" does not end
		// with ".vcd"), so at most one branch can match and the order of checks does not change
		// the result.
		final String fileName = f.getName();
		
		/* Use a grey document icon as placeholder */
		Integer picture = R.drawable.file_grey;
		
		/* Icon resolver for all types of Images */
		if(fileName.endsWith(".jpeg"))
			picture = R.drawable.file_metro_image_jpeg;
		else if(fileName.endsWith(".jpg"))
			picture = R.drawable.file_metro_image_jpg;
		else if(fileName.endsWith(".png"))
			picture = R.drawable.file_metro_image_png;
		else if(fileName.endsWith(".bmp"))
			picture = R.drawable.file_metro_image_bmp;
		else if(fileName.endsWith(".gif"))
			picture = R.drawable.file_metro_image_gif;
		else if(fileName.endsWith(".psd"))
			picture = R.drawable.file_metro_image;
		else if(fileName.endsWith(".tiff"))
			picture = R.drawable.file_metro_image_tiff;
		
		/* Icon resolver for all types of Audio */
		else if(fileName.endsWith(".mp3"))
			picture = R.drawable.file_metro_audio_mp3;
		else if(fileName.endsWith(".ogg"))
			picture = R.drawable.file_metro_audio_ogg;
		else if(fileName.endsWith(".wav"))
			picture = R.drawable.file_metro_audio_wav;
		else if(fileName.endsWith(".wma"))
			picture = R.drawable.file_metro_audio_wma;
		else if(fileName.endsWith(".flac"))
			picture = R.drawable.file_metro_audio_flac;
		else if(fileName.endsWith(".aac"))
			picture = R.drawable.file_metro_audio;
		else if(fileName.endsWith(".aiff"))
			picture = R.drawable.file_metro_audio;
		else if(fileName.endsWith(".ape"))
			picture = R.drawable.file_metro_audio;
		else if(fileName.endsWith(".mpc"))
			picture = R.drawable.file_metro_audio;
		else if(fileName.endsWith(".vqf"))
			picture = R.drawable.file_metro_audio;
		
		/* Icon resolver for all types of Video */
		else if(fileName.endsWith(".mpeg"))
			picture = R.drawable.file_metro_video_mpeg;
		else if(fileName.endsWith(".mpeg4"))
			picture = R.drawable.file_metro_video_mpeg;
		else if(fileName.endsWith(".avi"))
			picture = R.drawable.file_metro_video_avi;
		else if(fileName.endsWith(".3gp"))
			picture = R.drawable.file_metro_video_3gp;
		else if(fileName.endsWith(".divx"))
			picture = R.drawable.file_metro_video;
		else if(fileName.endsWith(".xvid"))
			picture = R.drawable.file_metro_video;
		else if(fileName.endsWith(".wmv"))
			picture = R.drawable.file_metro_video_wmv;
		else if(fileName.endsWith(".vcd"))
			picture = R.drawable.file_metro_video;
		else if(fileName.endsWith(".svcd"))
			picture = R.drawable.file_metro_video;
		else if(fileName.endsWith(".swf"))
			picture = R.drawable.file_metro_video;
		else if(fileName.endsWith(".vob"))
			picture = R.drawable.file_metro_video;
		else if(fileName.endsWith(".mov"))
			picture = R.drawable.file_metro_video_mov;
		else if(fileName.endsWith(".mp4"))
			picture = R.drawable.file_metro_video_mp4;
		else if(fileName.endsWith(".mkv"))
			picture = R.drawable.file_metro_video;
		
		/* Icon resolver for all types of Documents */
		else if(fileName.endsWith(".txt"))
			picture = R.drawable.file_metro_document_txt;
		else if(fileName.endsWith(".pdf"))
			picture = R.drawable.file_metro_document_pdf;
		else if(fileName.endsWith(".html"))
			picture = R.drawable.file_metro_document_html;
		else if(fileName.endsWith(".xhtml"))
			picture = R.drawable.file_metro_document_html;
		else if(fileName.endsWith(".doc") || fileName.endsWith(".docx"))
			picture = R.drawable.file_metro_document_doc;
		
		/* Icon resolver for all types of Archives */
		else if(fileName.endsWith(".zip") || fileName.endsWith(".gz"))
			picture = R.drawable.file_archive_zip;
		else if(fileName.endsWith(".7zip"))
			picture = R.drawable.file_archive_7zip;
		else if(fileName.endsWith(".gzip"))
			picture = R.drawable.file_archive_gzip;
		else if(fileName.endsWith(".rar"))
			picture = R.drawable.file_archive_rar;
		else if(fileName.endsWith(".tar"))
			picture = R.drawable.file_archive_tar;
		else if(fileName.endsWith(".arj"))
			picture = R.drawable.file_archive_arj;
		else if(fileName.endsWith(".cab"))
			picture = R.drawable.file_archive_cab;
		
		/* Icon resolver for all types of Applications */
		else if(fileName.endsWith(".apk"))
			picture = R.drawable.file_metro_apk;
		
		/* Icon resolver for all types of Scripts */
		else if(fileName.endsWith(".xml"))
			picture = R.drawable.file_script_xml;
		else if(fileName.endsWith(".css"))
			picture = R.drawable.file_script_css;
		else if(fileName.endsWith(".js"))
			picture = R.drawable.file_script_js;
		else if(fileName.endsWith(".php"))
			picture = R.drawable.file_script_php;
		else if(fileName.endsWith(".asp"))
			picture = R.drawable.file_script_asp;
		else if(fileName.endsWith(".cgi"))
			picture = R.drawable.file_script_cgi;
		
		// The id is returned boxed; an unmatched name such as "notes.md" returns file_grey.
		return picture;

	}
	
	/**
	 * Load the corresponding folder icon from the chosen icon set
	 * @param f the current file
	 * @return the corresponding folder icon resource id
	 */
	public static Object getFolderIconSet(final FileItem f, final boolean isBlackIcon, final int iconSetId)
	{
		// Only iconSetId 0 selects the default set; any other value, including negatives, selects
		// the alternate set.
		final Object icon;
		if(iconSetId == 0)
			icon = getFolderIcon(f, isBlackIcon);
		else
			icon = getAltFolderIcon(f, isBlackIcon);
		
		return icon;
	}
	
	public static Object getFolderIcon(final FileItem f, final boolean isBlackIcon)
	{
		// R.drawable.file is never returned, because the final else always overwrites it. The link
		// test comes first, so a link with a non-null target gets the link icon even when
		// isBlackIcon is true. Otherwise isBlackIcon wins over every name match. For example, a
		// folder "Music" gives folder_music when isBlackIcon is false and folder_black when it is
		// true. Names are compared whole and without regard to case, so "DCIM" and "dcim" both
		// give folder_dcim; "sdcard" gets the link icon whether or not it is a link.
		final String fileName = f.getName();
		Integer picture = R.drawable.file;
		
		/* default folder ico name: folder */
		if(f.getLinkTarget() != null && f.isLink())
			picture = R.drawable.folder_black_link;
		else if(isBlackIcon)
			picture = R.drawable.folder_black;
		else if (fileName.equalsIgnoreCase("system"))
			picture = R.drawable.folder_system;
		else if (fileName.equalsIgnoreCase("app"))
			picture = R.drawable.folder_app;
		else if (fileName.equalsIgnoreCase("download"))
			picture = R.drawable.folder_download;	
		else if (fileName.equalsIgnoreCase("media") || fileName.equalsIgnoreCase("music") || fileName.equalsIgnoreCase("audio"))
			picture = R.drawable.folder_music;
		else if (fileName.equalsIgnoreCase("DCIM") || fileName.equalsIgnoreCase("pictures"))
			picture = R.drawable.folder_dcim;
		else if (fileName.equalsIgnoreCase("movie") || fileName.equalsIgnoreCase("movies") || fileName.equalsIgnoreCase("video"))
			picture = R.drawable.folder_movie;
		else if (fileName.equalsIgnoreCase("media"))
			picture = R.drawable.folder_media;
		else if (fileName.equalsIgnoreCase("my documents"))
			picture = R.drawable.folder_document;
		else if (fileName.equalsIgnoreCase("sdcard"))
			picture = R.drawable.folder_black_link;
		else if (fileName.equalsIgnoreCase("backup"))
			picture = R.drawable.folder_backup;
		else
			picture = R.drawable.folder;
		
		return picture;
	}
	
	public static Object getFileIconSet(final FileItem f, final int iconSetId)
	{
		// Same 0-versus-anything-else rule as getFolderIconSet, applied to the file tables.
		final Object icon;
		if(iconSetId == 0)
			icon = getFileIcon(f);
		else
			icon = getAltFileIcon(f);
		
		return icon;
	}
	
	public static Object getAltFileIcon(final FileItem f)
	{
		// Uses the same case-sensitive suffix matching as getFileIcon, but here each audio and
		// video suffix has its own drawable instead of sharing a generic one. ".apk" maps to
		// ic_android, and an unmatched name falls back to R.drawable.file rather than file_grey.
		final String fileName = f.getName();
		Integer picture = R.drawable.file;
		
		/* Icon resolver for all types of Images */
		if(fileName.endsWith(".jpeg") || fileName.endsWith(".jpg"))
			picture = R.drawable.file_image_jpg;
		else if(fileName.endsWith(".png"))
			picture = R.drawable.file_image_png;
		else if(fileName.endsWith(".bmp"))
			picture = R.drawable.file_image_bmp;
		else if(fileName.endsWith(".gif"))
			picture = R.drawable.file_image_gif;
		else if(fileName.endsWith(".psd"))
			picture = R.drawable.file_image_psd;
		else if(fileName.endsWith(".tiff"))
			picture = R.drawable.file_image_tiff;
		
		/* Icon resolver for all types of Audio */
		else if(fileName.endsWith(".mp3"))
			picture = R.drawable.file_audio_mp3;
		else if(fileName.endsWith(".ogg"))
			picture = R.drawable.file_audio_ogg;
		else if(fileName.endsWith(".wav"))
			picture = R.drawable.file_audio_wav;
		else if(fileName.endsWith(".wma"))
			picture = R.drawable.file_audio_wma;
		else if(fileName.endsWith(".flac"))
			picture = R.drawable.file_audio_flac;
		else if(fileName.endsWith(".aac"))
			picture = R.drawable.file_audio_aac;
		else if(fileName.endsWith(".aiff"))
			picture = R.drawable.file_audio_aiff;
		else if(fileName.endsWith(".ape"))
			picture = R.drawable.file_audio_ape;
		else if(fileName.endsWith(".mpc"))
			picture = R.drawable.file_audio_mpc;
		else if(fileName.endsWith(".vqf"))
			picture = R.drawable.file_audio_vqf;
		
		/* Icon resolver for all types of Video */
		else if(fileName.endsWith(".mpeg"))
			picture = R.drawable.file_video_mpeg;
		else if(fileName.endsWith(".mpeg4"))
			picture = R.drawable.file_video_mpeg4;
		else if(fileName.endsWith(".avi"))
			picture = R.drawable.file_video_avi;
		else if(fileName.endsWith(".3gp"))
			picture = R.drawable.file_video_3gp;
		else if(fileName.endsWith(".divx"))
			picture = R.drawable.file_video_divx;
		else if(fileName.endsWith(".xvid"))
			picture = R.drawable.file_video_xvid;
		else if(fileName.endsWith(".wmv"))
			picture = R.drawable.file_video_wmv;
		else if(fileName.endsWith(".vcd"))
			picture = R.drawable.file_video_vcd;
		else if(fileName.endsWith(".svcd"))
			picture = R.drawable.file_video_svcd;
		else if(fileName.endsWith(".swf"))
			picture = R.drawable.file_video_swf;
		else if(fileName.endsWith(".vob"))
			picture = R.drawable.file_video_vob;
		else if(fileName.endsWith(".mov"))
			picture = R.drawable.file_video_mov;
		else if(fileName.endsWith(".mp4"))
			picture = R.drawable.file_video_mp4;
		else if(fileName.endsWith(".mkv"))
			picture = R.drawable.file_video_mkv;
		
		/* Icon resolver for all types of Documents */
		else if(fileName.endsWith(".txt"))
			picture = R.drawable.file_docs_txt;
		else if(fileName.endsWith(".pdf"))
			picture = R.drawable.file_docs_pdf;
		else if(fileName.endsWith(".html"))
			picture = R.drawable.file_docs_html;
		else if(fileName.endsWith(".xhtml"))
			picture = R.drawable.file_docs_xhtml;
		else if(fileName.endsWith(".doc") || fileName.endsWith(".docx"))
			picture = R.drawable.file_docs_doc;
		
		/* Icon resolver for all types of Archives */
		else if(fileName.endsWith(".zip") || fileName.endsWith(".gz"))
			picture = R.drawable.file_archive_zip;
		else if(fileName.endsWith(".7zip"))
			picture = R.drawable.file_archive_7zip;
		else if(fileName.endsWith(".gzip"))
			picture = R.drawable.file_archive_gzip;
		else if(fileName.endsWith(".rar"))
			picture = R.drawable.file_archive_rar;
		else if(fileName.endsWith(".tar"))
			picture = R.drawable.file_archive_tar;
		else if(fileName.endsWith(".arj"))
			picture = R.drawable.file_archive_arj;
		else if(fileName.endsWith(".cab"))
			picture = R.drawable.file_archive_cab;
		
		/* Icon resolver for all types of Applications */
		else if(fileName.endsWith(".apk"))
			picture = R.drawable.ic_android;
		
		/* Icon resolver for all types of Scripts */
		else if(fileName.endsWith(".xml"))
			picture = R.drawable.file_script_xml;
		else if(fileName.endsWith(".css"))
			picture = R.drawable.file_script_css;
		else if(fileName.endsWith(".js"))
			picture = R.drawable.file_script_js;
		else if(fileName.endsWith(".php"))
			picture = R.drawable.file_script_php;
		else if(fileName.endsWith(".asp"))
			picture = R.drawable.file_script_asp;
		else if(fileName.endsWith(".cgi"))
			picture = R.drawable.file_script_cgi;
		
		// The result is a boxed resource id, returned as an Object.
		return picture;
	}
	
	public static boolean isImageFile(final String fileName) 
	{
		// This is a case-sensitive suffix test. ".psd" is not counted as an image here, even
		// though both icon tables give it an image icon.
		return (fileName.endsWith(".bmp") || fileName.endsWith(".gif") || fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") ||
			fileName.endsWith(".png") || fileName.endsWith(".tiff"));
	}
	
	public static boolean isVideoFile(final String fileName) 
	{
		// This list is broader than the video icon tables: ".asf", ".dat", ".rm" and ".mp4r" count
		// as video here but fall to the default file icon in getFileIcon and getAltFileIcon.
		return (fileName.endsWith(".3gp") || fileName.endsWith(".asf") || fileName.endsWith(".avi") || 
			    fileName.endsWith(".dat") || fileName.endsWith(".divx") || 
			    fileName.endsWith(".mkv") || fileName.endsWith(".mov") || fileName.endsWith(".mp4") || 
			    fileName.endsWith(".mp4r") || fileName.endsWith(".mpeg") || 
			    fileName.endsWith(".mpeg4") || fileName.endsWith(".rm") || 
			    fileName.endsWith(".vcd") || fileName.endsWith(".svcd") || fileName.endsWith(".swf") ||
			    fileName.endsWith(".vcd") || fileName.endsWith(".wmv") || fileName.endsWith(".vob") || 
			    fileName.endsWith(".xvid") );
	}

	public static Object getAltFolderIcon(final FileItem f, final boolean isBlackIcon) 
	{
		// Unlike getFolderIcon, this set has no link check, so isBlackIcon is the first test and
		// links look like ordinary folders. Names are again compared whole and without regard to
		// case: "Android" gives dir_android, "Backups" gives dir_backup, and anything unmatched
		// falls to dir, so R.drawable.file is never returned.
		final String fileName = f.getName();
		Integer picture = R.drawable.file;
		
		/* default folder ico name: folder */
		if(isBlackIcon)
			picture = R.drawable.dir_black;
		else if (fileName.equalsIgnoreCase("system"))
			picture = R.drawable.dir_system;
		else if (fileName.equalsIgnoreCase("app"))
			picture = R.drawable.dir_app;
		else if (fileName.equalsIgnoreCase("download"))
			picture = R.drawable.dir_download;
		else if (fileName.equalsIgnoreCase("media"))
			picture = R.drawable.dir_media;
		else if (fileName.equalsIgnoreCase("music") || fileName.equalsIgnoreCase("audio"))
			picture = R.drawable.dir_music;
		else if (fileName.equalsIgnoreCase("DCIM") || fileName.equalsIgnoreCase("pictures"))
			picture = R.drawable.dir_dcim;
		else if (fileName.equalsIgnoreCase("movie") || fileName.equalsIgnoreCase("movies") || fileName.equalsIgnoreCase("video"))
			picture = R.drawable.dir_movies;
		else if (fileName.equalsIgnoreCase("documents"))
			picture = R.drawable.dir_documents;
		else if (fileName.equalsIgnoreCase("backup") || fileName.equalsIgnoreCase("backups"))
			picture = R.drawable.dir_backup;
		else if (fileName.equalsIgnoreCase("favorite") || fileName.equalsIgnoreCase("favorites"))
			picture = R.drawable.dir_favorite;
	    else if (fileName.equalsIgnoreCase("android"))
	    	picture = R.drawable.dir_android;
		else
			picture = R.drawable.dir;
		
		// The result is a boxed resource id, returned as an Object.
		return picture;
	}
}
